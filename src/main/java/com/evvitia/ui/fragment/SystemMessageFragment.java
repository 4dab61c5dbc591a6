/*
 * Shows the system-message list in a pull-to-refresh view and loads it page by page with a string
 * key. setupViews builds the adapter, styles the list, registers this fragment as the refresh
 * callback and requests the first page with key "0". Each successful response stores its last_key
 * and has_more, and the adapter turns its comments into list items. A pull to refresh always
 * restarts from "0", while load-more reuses the stored key and only runs while has_more is true.
 * Success and failure both end the view's refreshing state.
 */
package com.evvitia.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.SendOrReceiveCommentEntity;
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

import java.util.ArrayList;

public class SystemMessageFragment extends QDBaseFragment implements QRefreshView.IRefreshCallBack {

    private QRefreshView mQRefreshView;
    private QDMyMsgAdapter mQDMyMsgAdapter;
    /**
     * Key for the next page, copied from the last response's last_key and passed back by
     * onLoadMore.
     */
    private String mCurrentPage;
    /**
     * Starts false, so load-more does nothing until a response has reported more data.
     */
    private boolean mHasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview_none_titlebar;
    }

    @Override
    protected void setupViews(View parentView) {
        mQRefreshView = (QRefreshView) parentView.findViewById(R.id.qRefreshView);

        // Five dp converted to pixels, used as the gap between rows.
        final int ITEM_INTERVAL = LocalDisplay.dp2px(5);
        mQDMyMsgAdapter = new QDMyMsgAdapter(getContext() , 3);
        mQRefreshView.setAdapter(mQDMyMsgAdapter);
        mQRefreshView.configRecyclerViewWithLinearStyle(true, ITEM_INTERVAL);

        // The background colour follows the night-mode flag in the config manager.
        if (getContext().getQDConfigManager().isNightMode()) {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(getContext() , R.color.night_mode_background));
        } else {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(getContext() , R.color.application_background));
        }

        mQRefreshView.setRefreshCallBack(this);

        // The first load uses key "0", the same key a pull to refresh uses.
        requestData("0");
    }

    @Override
    protected void setupData() {

    }

    /**
     * lastKey is "0" for the first page, or the key from the previous response for later pages.
     */
    private void requestData(final String lastKey) {
        EvvitiaCGI.defaultCGI().requestMessageOfSystem(lastKey, SendOrReceiveCommentEntity.class,
                new QDNetWorkCallBack<SendOrReceiveCommentEntity>() {
                    @Override
                    public void onSuccess(ReqEntity<SendOrReceiveCommentEntity> netParams, RespEntity<SendOrReceiveCommentEntity> data) {
                        SendOrReceiveCommentEntity responseMeta = data.getResponseMeta();
                        if (responseMeta != null) {
                            responseMeta.getResponse().getComments();
                            mCurrentPage = responseMeta.getResponse().getLast_key();
                            mHasMore = responseMeta.getResponse().isHas_more();

                            ArrayList<MyMsgFlowBean> buildItems
                                    = mQDMyMsgAdapter.translationWithCuriosity(responseMeta.getResponse().getComments());
                            // Cached responses and first-page requests replace the list through
                            // buildTopData. Only a live response to a later key appends through
                            // buildLoadMoreData.
                            if (!data.isCache() && !lastKey.equals("0")) {
                                if (lastKey.equals("0")) {
                                    mQDMyMsgAdapter.buildTopData(buildItems);
                                } else {
                                    mQDMyMsgAdapter.buildLoadMoreData(buildItems);
                                }
                            } else {
                                mQDMyMsgAdapter.buildTopData(buildItems);
                            }
                        }
                        // Runs even when responseMeta is null, and then passes on the has_more
                        // value from the previous response.
                        mQRefreshView.hasMoreLoadData(mHasMore);
                        mQRefreshView.onRefreshComplete();
                    }

                    @Override
                    public void onFail(ReqEntity<SendOrReceiveCommentEntity> netParams, RespError failData) {
                        // On failure the key and has_more are left unchanged, so the next
                        // load-more asks for the same page again.
                        mQRefreshView.onRefreshComplete();
                    }
                }).setRequestInvoker(this);
    }

    @Override
    protected String getPageTag() {
        return "我的消息-系统消息";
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
        // The flag stops further requests once the server has reported the end of the list.
        if (mHasMore) {
            requestData(mCurrentPage);
        }
    }

    @Override
    public void onDestroy() {
        mQDMyMsgAdapter.recycleVisibleItem();
        super.onDestroy();
    }
}
