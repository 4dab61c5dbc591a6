/*
 * Shows the praises the user received in a pull-to-refresh list that pages by a key from the
 * server. setupViews builds the list and loads the first page with key "0". onRefreshBegin reloads
 * from "0", and onLoadMore asks for mCurrentPage only while the last response reported more pages.
 * The adapter converts each response, which is then either appended or used to replace the list.
 * The refresh view's loading state is ended on both success and failure.
 */
package com.evvitia.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.PraisesOnMyEntity;
import com.evvitia.ui.ItemViews.Adapter.QDMyMsgAdapter;
import com.evvitia.ui.ItemViews.FlowBeans.MyMsgFlowBean;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.views.QRefreshView;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;

/**
 * Description: 点赞消息
 */
public class PraiseFragment extends QDBaseFragment implements QRefreshView.IRefreshCallBack {

    private QRefreshView mQRefreshView;
    /**
     * last_key from the last response that had meta; onLoadMore sends it as the next key.
     */
    private String mCurrentPage;
    /**
     * has_more from the last response that had meta; it is unchanged when a response has none.
     */
    private boolean mHasMore;
    private QDMyMsgAdapter mQDMyMsgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview_none_titlebar;
    }

    @Override
    protected void setupViews(View view) {
        mQRefreshView = (QRefreshView) view.findViewById(R.id.qRefreshView);

        int margin = LocalDisplay.dp2px(5);
        mQDMyMsgAdapter = new QDMyMsgAdapter(getContext(),2);
        mQRefreshView.setAdapter(mQDMyMsgAdapter);
        mQRefreshView.configRecyclerViewWithLinearStyle(true, margin);
		
		
		if (getContext().getQDConfigManager().isNightMode()) {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_background));
        } else {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.application_background));
        }
		
		mQRefreshView.setRefreshCallBack(this);
        // Key "0" asks for the first page, and requestData treats it as a top-of-list load.
        requestData("0");

    }

    @Override
    protected void setupData() {

    }

    private void requestData(final String lastKey) {
        EvvitiaCGI.defaultCGI()
                .requestPraisesOnMy(lastKey, PraisesOnMyEntity.class, new QDNetWorkCallBack<PraisesOnMyEntity>() {
                    @Override
                    public void onSuccess(ReqEntity<PraisesOnMyEntity> netParams, RespEntity<PraisesOnMyEntity> data) {
                        PraisesOnMyEntity m = data.getResponseMeta();
                        if (null != m) {
                            mCurrentPage = m.getResponse().getLast_key();
                            mHasMore = m.getResponse().isHas_more();
                            ArrayList<MyMsgFlowBean> datas = mQDMyMsgAdapter.translationWithPraise(m.getResponse().getPraises());
                            // Only a network response to a follow-up key is appended; cached
                            // responses and "0" requests replace the list. For example, load more
                            // with key K from the network appends, while the same K from cache
                            // replaces.
                            if (!data.isCache() && !lastKey.equals("0")) {
                                mQDMyMsgAdapter.buildLoadMoreData(datas);
                            } else {
                                mQDMyMsgAdapter.buildTopData(datas);
                            }
                        }
                        // Reached even when meta is null, so the loading indicator always stops
                        // after a success callback.
                        mQRefreshView.hasMoreLoadData(mHasMore);
                        mQRefreshView.onRefreshComplete();
                    }

                    @Override
                    public void onFail(ReqEntity<PraisesOnMyEntity> netParams, RespError failData) {
                        ToastUtil.showRequestErrorToast(failData);
                        // Failure leaves mCurrentPage and mHasMore as they were, so the next load
                        // more repeats the same key.
                        mQRefreshView.onRefreshComplete();
                    }
                }).

                setRequestInvoker(this);
    }

    @Override
    protected String getPageTag() {
        return  "我的消息-点赞";
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onRefreshBegin() {
        requestData("0");
    }

    @Override
    public void onLoadMore() {
        // Pages only when the last response said more exist; mCurrentPage is that response's key.
        if (mHasMore) {
            requestData(mCurrentPage);
        }
    }

    @Override
    public void onDestroy() {
        // Adapter items are recycled before the base class tears down.
        mQDMyMsgAdapter.recycleVisibleItem();
        super.onDestroy();
    }
}
