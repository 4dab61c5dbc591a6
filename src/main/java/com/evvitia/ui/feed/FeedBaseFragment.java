/*
 * Base for paged feed fragments. A subclass supplies the list request, and this class loads it
 * once the views are set up, reloads it on pull-to-refresh and asks for the next page on
 * load-more. Each response comes back through onGetListSuccess, where FeedInsertSlave merges the
 * feeds with columns, topics, featured items and ads, and the result either replaces the list
 * (first page) or extends it. Taps are routed by which bean an item carries, and scrollToTop
 * returns the list to its head.
 */
package com.evvitia.ui.feed;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.AdController;
import com.evvitia.data.Constants;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.columncenter.ColumnCenterActivity;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.ui.feed.recycler.FeedVHGenerator;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.LinearRecyclerView;
import com.evvitia.widget.refresh.SingleColumnRefreshView;
import com.ixdaro.network.response.RespError;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.DeviceIdGenerator;

import java.util.ArrayList;

public abstract class FeedBaseFragment<T extends FeedsResponse> extends QDBaseFragment implements SingleColumnRefreshView.IRefreshCallBack
                                                                                                   ,LinearRecyclerView.OnItemClickListener<FeedItemData>
                                                                                                   ,QDGetListRequest.QDGetListCallBack<T>{

    /**
     * Single-column list with refresh and load-more, whose callbacks come back to this fragment
     * through onRefresh and onLoadMore.
     */
    protected SingleColumnRefreshView<FeedItemData, FeedBaseViewHolder<FeedItemData>> mRefreshView;
    private QDGetListRequest mQDGetListRequest;
    /**
     * Keeps ad placement progress from page to page, so one instance must serve every page of this
     * fragment's feed.
     */
    private FeedInsertSlave insertSlave;

    /**
     * Row beyond which scrollToTop jumps first before animating, so the animation never covers
     * more than this many rows.
     */
    public static final int SCROLL_START_INDEX = 5;

    public FeedBaseFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_feedbase;
    }

    protected TextView mAdPullDownTipTxt;

    @Override
    protected void setupData() {

    }
    @Override
    protected void setupViews(View inflateView) {
        // The cast assumes the layout's feedRefreshView is a SingleColumnRefreshView holding
        // FeedItemData rows.
        mRefreshView = (SingleColumnRefreshView<FeedItemData, FeedBaseViewHolder<FeedItemData>>) inflateView.findViewById(R.id.feedRefreshView);
        mAdPullDownTipTxt = (TextView) inflateView.findViewById(R.id.txt_pull_down_tip);
        mRefreshView.getLinearRecyclerView().setGenerator(new FeedVHGenerator(LayoutInflater.from(getActivity())));
        mRefreshView.setOnRefreshCallBack(this);
        mRefreshView.getLinearRecyclerView().setOnItemClickListener(this);
        mComponentContainer.addComponent(mRefreshView.getLinearRecyclerView());

        // If the subclass returns null, the list stays empty, because load, refresh and load-more
        // all skip a null request.
        mQDGetListRequest = getListRequest();

        // Created before the first load so that convertData has it when the response arrives.
        insertSlave = new FeedInsertSlave();
        if (mQDGetListRequest != null)
            mQDGetListRequest.load();
    }

    public abstract QDGetListRequest getListRequest();

    @Override
    public void onRefresh() {
        if (mQDGetListRequest != null)
            mQDGetListRequest.load();
    }

    @Override
    public void onLoadMore() {
        if (mQDGetListRequest != null)
            mQDGetListRequest.loadMore();
    }

    @Override
    public void onItemClick(LinearRecyclerView recyclerView, View view, int position, FeedItemData data) {

        // The branches are tried in this order, so an item carrying several beans is handled as
        // the first non-null one. A column marked as personal center does nothing.
        if (data.getColumnBean() != null) {
            if (data.isMySubscribe()) {
                //我的订阅
                mActivity.startActivity(new Intent(getContext(), ColumnCenterActivity.class));
            } else if (!data.isPersonalCenter()) {
                //专栏
                mActivity.startActivity(ColumnListActivity.normalInstance(mActivity, data.getColumnBean().getId()));
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Column_Title_Tapped.toString(), "name", data.getColumnBean().getName());

            }
        } else if (data.getNormalBean() != null) {
            FeedModel normalBean = data.getNormalBean();

            // For ads, every click-tracking URL is reported through AdController before the detail
            // page opens, passing the ad's showIMEI flag and the device IMEI.
            if (normalBean.getAdvertisement() != null && normalBean.getAdvertisement().getClickTrackingUrl() != null && normalBean.getAdvertisement().getClickTrackingUrl().size() > 0) {
                for (String url : normalBean.getAdvertisement().getClickTrackingUrl()) {
                    MManagerCenter.getManager(AdController.class).adFeedBack(normalBean.getAdvertisement().isShowIMEI(), DeviceIdGenerator.readIMEI(getContext()), url, "");
                }

            }
            //普通文章
            MManagerCenter.getManager(ActivityController.class).routeDetail(getActivity(), normalBean, "item");
            // Only composite-genre posts send the news-cell tap event.
            if (normalBean.getPost().getGenre() == Constants.QDPostGenreGenreType.QDPostGenreComposite) {
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Feed_News_Cell_Tap.toString(), "文章名", normalBean.getPost().getTitle());

            }
        } else if (data.getTopicBean() != null) {
            //专题文章
            RouterManager.open(getContext(), "articleFeed", new BundleUtils()
                    .putInt("id", data.getTopicBean().getInsertContent().get(0).getId())
                    .putString("title", data.getTopicBean().getInsertContent().get(0).getTitle())
                    .putString("type", "paperTopic")
                    .toBundle());

            // The route above and this event use only the first entry of the topic's insert
            // content. The route passes its id and title with type paperTopic, the same extras
            // that FeedActivity reads.
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Labs_Column_Title_Tapped.toString(), "name", data.getTopicBean().getInsertContent().get(0).getTitle());

        } else if (data.getFeaturedInfo() != null) {
            MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(getContext(), data.getFeaturedInfo().getUrl());
        } else if (data.getColumnAdBean() != null) {
            //专栏广告
            mActivity.startActivity(ColumnListActivity.adInstance(getContext(), data.getColumnAdBean().getId()));
        }
    }
    /**
     * Example: if the first visible row is 3, the list animates straight to 0. If it is 40, the
     * list jumps to row 5 and then animates the last five rows. If it is 0, nothing happens.
     */
    public void scrollToTop() {
        if (mRefreshView == null || mRefreshView.getLinearRecyclerView() == null)
            return;
        RecyclerView.LayoutManager layout = mRefreshView.getLinearRecyclerView().getLayoutManager();
        // Requires the recycler's layout manager to be a LinearLayoutManager.
        int index = ((LinearLayoutManager) layout).findFirstVisibleItemPosition();
        if (index == 0)
            return;
        if (index <= SCROLL_START_INDEX) {
            mRefreshView.getLinearRecyclerView().smoothScrollToPosition(0);
        } else {
            mRefreshView.getLinearRecyclerView().scrollToPosition(SCROLL_START_INDEX);
            mRefreshView.getLinearRecyclerView().smoothScrollToPosition(0);
        }
    }
    @Override
    public void onGetListSuccess(@NonNull T response) {
        if (response == null) {
            return;
        }
        // convertData runs for every page. For a first page it also restarts ad placement, and its
        // result replaces the list instead of being appended.
        if (response.isFirstPage) {
            mRefreshView.setData(convertData(response));
        } else {
            mRefreshView.addData(convertData(response));
        }
        if (mRefreshView != null) {
            // hasMore tells the view whether load-more may fire again, and refreshComplete ends
            // the refresh or load-more indicator.
            mRefreshView.hasMore(response.isHasMore);
            mRefreshView.refreshComplete();
        }
    }

    @Override
    public void onGetListFail(RespError error) {
        // A failed load keeps the rows already shown and only stops the indicator.
        if (mRefreshView != null)
            mRefreshView.refreshComplete();
    }

    /**
     * Subclasses can override this. By default it merges extra content and ads into the page
     * through the shared insertSlave.
     */
    protected ArrayList<FeedItemData> convertData(FeedsResponse response) {

        return insertSlave.sortResouces(response);
    }
}
