/*
 * Abstract base for a feed list page. setupViews binds the views, then builds an adapter and sets
 * up a QRefreshView with pull-down refresh turned off and a day or night background. List pages
 * arrive through the QDGetListCallBack methods, which fill the adapter, show or hide the empty
 * view and tell the refresh view whether more pages exist. Reaching the end calls loadMore on
 * mQDGetListRequest, which this class never assigns, so it stays null unless a subclass sets it.
 * The inner view of the refresh view is exposed to ScrollableHelper as the scrollable view.
 */
package com.evvitia.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.ItemViews.Adapter.InformaitonFlowAdapter;
import com.evvitia.ui.QDBaseFragment;
import com.evvitia.ui.R;
import com.evvitia.ui.views.QDDataEmptyView;
import com.evvitia.ui.views.QRefreshView;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.QDJsonUtil;

public abstract class PersonCenterFragment extends QDBaseFragment implements ScrollableHelper.ScrollableContainer, QDGetListRequest.QDGetListCallBack, QRefreshView.IRefreshCallBack {
    @Bind(R.id.qRefreshView)
    QRefreshView mQRefreshView;

    @Bind(R.id.qdEmptyView)
    QDDataEmptyView qdDataEmptyView;

    protected InformaitonFlowAdapter mInformaitonFlowAdapter;

    protected QDGetListRequest mQDGetListRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview_personcenter;
    }

    @Override
    public void setupViews(View fragmentView) {
        // Binding must come before buildViewDatas, which dereferences mQRefreshView.
        ButterKnife.bind(this, fragmentView);
        buildViewDatas();
    }

    protected void buildViewDatas() {
        mInformaitonFlowAdapter = new InformaitonFlowAdapter(getContext());
        mInformaitonFlowAdapter.setActionBarHided(true);
        mQRefreshView.setPullDownRefreshDisabled();
        mQRefreshView.setAdapter(mInformaitonFlowAdapter);
        mQRefreshView.configRecyclerViewWithLinearStyle(true, LocalDisplay.dp2px(5));
        if (getContext().getQDConfigManager().isNightMode()) {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_background));
        } else {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.application_background));
        }
        mQRefreshView.setRefreshCallBack(this);
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the two view fields but leaves the adapter field alone, so recycling the
        // adapter afterwards still has an object to work on.
        ButterKnife.unbind(this);
        mInformaitonFlowAdapter.recycleVisibleItem();
        super.onDestroy();
    }

    @Override
    protected void setupData() {
    }

    protected abstract void requestData();

    @Override
    public void onGetListSuccess(String response_str, boolean isFirstPage, boolean hasMore, boolean isCache) {
        FeedsResponse feedsResponse = QDJsonUtil.Json2Object(response_str, FeedsResponse.class);
        // Cached data and a fresh first page both replace the list through buildTopData; only
        // later network pages are appended.
        if (isCache) {
            mInformaitonFlowAdapter.buildTopData(feedsResponse);
        } else {
            if (isFirstPage) {
                mInformaitonFlowAdapter.buildTopData(feedsResponse);
            } else {
                mInformaitonFlowAdapter.buildLoadMoreData(feedsResponse);
            }
        }

        // These null checks cover callbacks that arrive after unbind has cleared the view fields;
        // in that case the adapter is still filled but no view is touched.
        if (qdDataEmptyView != null)
            qdDataEmptyView.setVisibility(feedsResponse.getFeeds().size() == 0 ? View.VISIBLE : View.GONE);
        if (mQRefreshView != null) {
            mQRefreshView.hasMoreLoadData(hasMore);
            onRequestCompleted();
        }
    }

    @Override
    public void onGetListFail(RespError fail_data) {
        if (mQRefreshView != null)
            onRequestCompleted();
    }

    public QRefreshView getQRefreshView() {
        return mQRefreshView;
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onRefreshBegin() {

    }

    @Override
    public void onLoadMore() {
        if (mQDGetListRequest != null)
            mQDGetListRequest.loadMore();
    }

    /**
     * Requires mQRefreshView to be non-null; both callers in this class check it first.
     */
    protected void onRequestCompleted() {
        mQRefreshView.onRefreshComplete();
    }

    @Override
    public View getScrollableView() {
        // Gives ScrollableHelper the refresh view's inner view, so it assumes the views are
        // already bound.
        return mQRefreshView.getView();
    }
}
