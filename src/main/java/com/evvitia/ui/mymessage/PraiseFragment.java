/*
 * Shows the paged list of praises the user has received. setupViews binds the refresh view,
 * installs MyMessageVHGenerator and asks for the first page with key "0". Pull-to-refresh repeats
 * that, and load-more asks with the last key the server returned. Each response is stored in the
 * shared MyMessageData and turned into list items by converData, which either replace or extend
 * the list. A fresh first page also makes QDMessageManager fetch new-message counts.
 */
package com.evvitia.ui.mymessage;

import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.QDMessageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.PraisesOnMyEntity;
import com.evvitia.net.model.PraisesOnMyMeta;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.refresh.SingleColumnRefreshView;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PraiseFragment extends QDBaseFragment implements SingleColumnRefreshView.IRefreshCallBack {

    @Bind(R.id.qRefreshView)
    SingleColumnRefreshView<MyMessageItemData, Model.BaseViewHolder<MyMessageItemData>> mRefreshView;

    /**
     * Cast from mUIData in setupData. The request callbacks write the response into it, so it must
     * be set before any response arrives.
     */
    private MyMessageData mMessageData;
    /**
     * Paging key for the next load-more, taken from the last response's last_key; mHasMore decides
     * whether onLoadMore requests anything.
     */
    private String mCurrentPage;
    private boolean mHasMore;

    @Override
    protected void setupViews(View contentView) {
        // Binding must come first, since every later line uses mRefreshView.
        ButterKnife.bind(this, contentView);

        if (mActivity.getQDConfigManager().isNightMode()){
            mRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.night_mode_background));
        }else {
            mRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.application_background));
        }

        MyMessageVHGenerator generator = new MyMessageVHGenerator(mActivity.getLayoutInflater());
        mRefreshView.getLinearRecyclerView().setGenerator(generator);
        mRefreshView.setOnRefreshCallBack(this);
        requestData("0");
    }

    @Override
    protected void setupData() {
        mMessageData = (MyMessageData) mUIData;
    }

    private void requestData(final String lastKey) {
        EvvitiaCGI.defaultCGI().requestPraisesOnMy(lastKey, PraisesOnMyEntity.class, new QDNetWorkCallBack<PraisesOnMyEntity>() {
            @Override
            public boolean onStart() {
                return true;
            }

            @Override
            public void onSuccess(ReqEntity<PraisesOnMyEntity> request, RespEntity<PraisesOnMyEntity> respEntity) {
                mMessageData.praiseEntity = respEntity.getResponseMeta();
                if (mMessageData.praiseEntity != null) {
                    mCurrentPage = mMessageData.praiseEntity.getResponse().getLast_key();
                    mHasMore = mMessageData.praiseEntity.getResponse().isHas_more();
                    // A cached response or a first-page request replaces the whole list; only a
                    // fresh later page is appended.
                    if (respEntity.isCache() || lastKey.equals("0")) {
                        mRefreshView.setData(converData(mMessageData.praiseEntity.getResponse().getPraises(), true));
                    } else {
                        mRefreshView.addData(converData(mMessageData.praiseEntity.getResponse().getPraises(), false));

                    }
                }
                // The second argument is false only for a first-page request that came back with
                // no entity or no praises. For example, lastKey "0" with zero praises gives
                // hasMore(mHasMore, false); every other case passes true. With a null entity,
                // mHasMore keeps its earlier value.
                mRefreshView.hasMore(mHasMore, lastKey.equals("0") && (mMessageData.praiseEntity == null || mMessageData.praiseEntity.getResponse().getPraises().size() <= 0) ? false : true);
                // Its first page marks the list read on the server: the badges take what it still counts.
                if (!respEntity.isCache() && lastKey.equals("0")) {
                    MManagerCenter.getManager(QDMessageManager.class).getNewMessage();
                }

            }

            @Override
            public void onFail(ReqEntity<PraisesOnMyEntity> request, RespError error) {
                // A failed first page still replaces the list with the placeholder item and
                // switches paging off; a failed load-more keeps the items already shown.
                if (lastKey.equals("0")) {
                    mRefreshView.setData(converData(null, true));
                    mRefreshView.hasMore(false,false);
                }
                ToastUtil.showRequestErrorToast(error);
            }

            @Override
            public void onFinish() {
                mRefreshView.refreshComplete();
            }
        }).setRequestInvoker(this);
    }

    @Override
    public void onRefresh() {
        requestData("0");
    }

    @Override
    public void onLoadMore() {
        // Without a further page, no request is sent.
        if (mHasMore) {
            requestData(mCurrentPage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The cache flag marks a list that will replace the shown one. With the flag on, a null or
     * empty list becomes a single MyMessageItemData(2) item. With the flag off, a null or empty
     * list yields no items, so addData adds nothing.
     */
    private List<MyMessageItemData> converData(List<PraisesOnMyMeta> list, boolean cache) {
        List<MyMessageItemData> result = new ArrayList<>();
        if (cache && (list == null||list.size() == 0)) {
            result.add(new MyMessageItemData(2));
            return result;
        }

        if (list != null){
            for (PraisesOnMyMeta praisesOnMyMeta : list) {
                result.add(new MyMessageItemData(praisesOnMyMeta));
            }
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_message_parise;
    }

    @Override
    protected String getPageTag() {
        return "我的消息-点赞";
    }


}
