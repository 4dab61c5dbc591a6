/*
 * Shows the lab feed list with the same refresh and load-more base as the home feed. Each response
 * is ordered by LabFeedInsertSlave, stored in the shared MainData, and every item is marked to
 * hide its action bar. Refresh and load-more each report their own analytics event after the base
 * class acts, and setRefreshEnable can switch pull-down refresh on or off once the view exists.
 */
package com.evvitia.ui.home;

import android.view.View;

import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.listrequest.LabFeedsRequest;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.feed.FeedBaseFragment;
import com.evvitia.ui.feed.LabFeedInsertSlave;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.util.AnalyticsHelper;

import java.util.ArrayList;

/**
 * 实验室
 */

public class LabFeedFragment extends FeedBaseFragment {
    private LabFeedInsertSlave mInsertSlave;
    private MainData mMainData;

    @Override
    protected void setupData() {
        super.setupData();
        // Created once per fragment and reused for every response in convertData.
        mInsertSlave = new LabFeedInsertSlave();
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // Cast after the base view setup, so convertData can only store responses once views
        // exist.
        mMainData = (MainData) mUIData;
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).getSideMenuButton().attachToRecyclerView(mRefreshView.getLinearRecyclerView());
        }
    }

    @Override
    public QDGetListRequest getListRequest() {
        return new LabFeedsRequest(this).setRequestInvoker(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Labs_Feed_Reload.toString(), "action", "下拉刷新");
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Labs_Feed_Load.toString(), "action", "上拉加载");
    }

    /**
     * 可以下拉刷新逻辑强行禁用
     */
    public void setRefreshEnable(boolean enable) {
        if (mRefreshView == null) {
            return;
        }
        if (enable) {
            mRefreshView.setPullDownRefreshEnable();
        } else {
            mRefreshView.setPullDownRefreshDisabled();
        }
    }

    @Override
    protected ArrayList<FeedItemData> convertData(FeedsResponse feedsResponse) {
        // The slave builds the item list from the response; the response is then kept in mMainData
        // for other readers.
        ArrayList<FeedItemData> mData = mInsertSlave.sortResouces(feedsResponse);
        mMainData.labFeedsResponse = feedsResponse;
        // 实验室状态下不显示 ActionBar
        for (FeedItemData data : mData) {
            data.hideActionBar = true;
        }
        return mData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getPageTag() {
        return "好奇心研究所";
    }
}
