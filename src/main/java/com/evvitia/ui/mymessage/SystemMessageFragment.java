/*
 * Shows the paged list of system messages, in the same way PraiseFragment shows praises.
 * setupViews binds the refresh view, installs MyMessageVHGenerator and requests the first page
 * with key "0". Refresh repeats that, and load-more passes the server's last key. Responses land
 * in MyMessageData.systemMessageEntity and are wrapped by converData, which then replace or extend
 * the list. A fresh first page also prompts QDMessageManager to fetch new-message counts.
 */
package com.evvitia.ui.mymessage;

import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.QDMessageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.SendOrReceiveCommentEntity;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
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

public class SystemMessageFragment extends QDBaseFragment implements SingleColumnRefreshView.IRefreshCallBack {

    @Bind(R.id.qRefreshView)
    SingleColumnRefreshView<MyMessageItemData, Model.BaseViewHolder<MyMessageItemData>> mRefreshView;

    /**
     * Set in setupData from mUIData; the callbacks below both write into it and read from it.
     */
    private MyMessageData mMessageData;
    /**
     * Last key from the most recent response, sent by onLoadMore while mHasMore is true.
     */
    private String mCurrentPage;
    private boolean mHasMore;

    @Override
    protected void setupViews(View contentView) {
        // Bind before anything else touches mRefreshView.
        ButterKnife.bind(this, contentView);

        if (mActivity.getQDConfigManager().isNightMode()){
            mRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.night_mode_background));
        }else {
            mRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.application_background));
        }

        MyMessageVHGenerator generator = new MyMessageVHGenerator(mActivity.getLayoutInflater());
        mRefreshView.getLinearRecyclerView().setGenerator(generator);
        mRefreshView.setOnRefreshCallBack(this);
        // The first page is requested as soon as the views exist; its key "0" is what the
        // callbacks test to recognise a first page.
        requestData("0");
    }

    @Override
    protected void setupData() {
        mMessageData = (MyMessageData) mUIData;
    }

    private void requestData(final String lastKey) {
        EvvitiaCGI.defaultCGI().requestMessageOfSystem(lastKey, SendOrReceiveCommentEntity.class, new QDNetWorkCallBack<SendOrReceiveCommentEntity>() {
            @Override
            public boolean onStart() {
                return true;
            }

            @Override
            public void onSuccess(ReqEntity<SendOrReceiveCommentEntity> request, RespEntity<SendOrReceiveCommentEntity> respEntity) {
                mMessageData.systemMessageEntity = respEntity.getResponseMeta();
                if (mMessageData.systemMessageEntity != null) {
                    mMessageData.systemMessageEntity.getResponse().getComments();
                    mCurrentPage = mMessageData.systemMessageEntity.getResponse().getLast_key();
                    mHasMore = mMessageData.systemMessageEntity.getResponse().isHas_more();
                    // Cached or first-page results replace the list; a fresh later page is
                    // appended.
                    if (respEntity.isCache() || lastKey.equals("0")) {
                        mRefreshView.setData(converData(mMessageData.systemMessageEntity.getResponse().getComments(), true));
                    } else {
                        mRefreshView.addData(converData(mMessageData.systemMessageEntity.getResponse().getComments(), false));

                    }
                }
                // Only a first-page request with no entity or no comments passes false as the
                // second argument. For example, lastKey "0" with an empty comment list gives
                // hasMore(mHasMore, false). When the entity is null, mHasMore is left unchanged.
                mRefreshView.hasMore(mHasMore, lastKey.equals("0") && (mMessageData.systemMessageEntity == null || mMessageData.systemMessageEntity.getResponse().getComments().size() <= 0) ? false : true);
                // Its first page marks the list read on the server: the badges take what it still counts.
                if (!respEntity.isCache() && lastKey.equals("0")) {
                    MManagerCenter.getManager(QDMessageManager.class).getNewMessage();
                }

            }

            @Override
            public void onFail(ReqEntity<SendOrReceiveCommentEntity> request, RespError error) {
                // Only a failed first page resets the list to the placeholder and turns paging
                // off. A failed later page keeps what is shown and only shows the error toast.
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
        // No request is made once the server has reported no further page.
        if (mHasMore) {
            requestData(mCurrentPage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * With cache set, a null or empty list becomes one MyMessageItemData(3) item. Without it,
     * empty input gives an empty list, so an appended page adds nothing. Each comment is wrapped
     * with the constructor that takes a feed and false.
     */
    private List<MyMessageItemData> converData(List<SendOrReceiveCommentFeed> list, boolean cache) {
        List<MyMessageItemData> result = new ArrayList<>();
        if (cache && (list == null || list.size() == 0)) {
            result.add(new MyMessageItemData(3));
            return result;
        }

        if (list != null){
            for (SendOrReceiveCommentFeed comment : list) {
                result.add(new MyMessageItemData(comment, false));
            }
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview_none_titlebar;
    }

    @Override
    protected String getPageTag() {
        return "我的消息-系统消息";
    }
}
