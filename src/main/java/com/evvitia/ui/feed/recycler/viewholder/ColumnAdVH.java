/*
 * Shows a column ad feed row as a horizontal list of posts, with an action bar and a placeholder
 * image shown while the list is hidden. Adapters and scroll state live in the inherited horizontal
 * recycler controller, keyed by the column ad id, so a recycled holder picks up a column where it
 * left off. The bound FeedItemData delivers list results through ColumnFeedsGetCallBack, and
 * onLoadMore asks its request for more pages.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.ui.itemviews.adapter.ColumnAdAdapter;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.widget.InterceptTouchRecyclerView;
import com.evvitia.widget.QRefreshView;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

@VHLayout(layoutId = R.layout.view_feeds_style_column_ad)
public class ColumnAdVH extends FeedBaseViewHolder<FeedItemData> implements QRefreshView.IRefreshCallBack, FeedItemData.ColumnFeedsGetCallBack {
    @Bind(R.id.qRefreshView)
    InterceptTouchRecyclerView mRecycleView;
    @Bind(R.id.qdActionBar)
    ColumnAdActionBar mQDColumnActionbar;
    private ColumnAdAdapter mQDColumnAdapter;
    private FeedItemData mFeedsFlowBean;
    private Space padding = null;
    private boolean columnShown = false;
    private QDGetListRequest mListRequest;
    @Bind(R.id.img_default)
    ImageView mDefaultImg;

    public ColumnAdVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // 5 dp serves both as the divider between items and as the margin on each side of the
        // list.
        int dividerWidth = LocalDisplay.dp2px(5);
        mRecycleView.configRecyclerViewWithLinearStyle(false, dividerWidth);
        mRecycleView.setColumn(true);
        mRecycleView.setItemViewBothSidesMargin(dividerWidth);
        mRecycleView.setPullDownRefreshDisabled();

        // A Space at least 15 dp wide acts as leading padding, colored to match the night-mode or
        // white background. It is added only when the list has no header yet.
        padding = new Space(itemView.getContext());
        padding.setBackgroundColor(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ?
                ContextCompat.getColor(itemView.getContext(), R.color.night_mode_background) : Color.WHITE);
        padding.setMinimumWidth(LocalDisplay.dp2px(15));
        if (!mRecycleView.hasHeadView()) {
            mRecycleView.addHeaderView(padding);
        }

        mRecycleView.setRefreshCallBack(this);
        // With no item animator, appending pages does not animate changed rows.
        mRecycleView.getmFamiliarRecyclerView().setItemAnimator(null);

    }

    @Override
    public void bindData(FeedItemData mFeedsFlowBean) {
        // Detaching the callback from the previous item keeps late list results for that item from
        // reaching this rebound holder.
        if (this.mFeedsFlowBean != null) this.mFeedsFlowBean.setColumnFeedsGetCallBack(null);
        this.mFeedsFlowBean = mFeedsFlowBean;
        this.mFeedsFlowBean.setColumnFeedsGetCallBack(this);

        mQDColumnAdapter = (ColumnAdAdapter) mHorizontalRecyclerController.getAdapter(this.mFeedsFlowBean.getColumnAdBean().getId(), QDEnum.HorizontalAdapterType.COLUMN_AD);
        mRecycleView.setAdapter(mQDColumnAdapter);
        // Restores the horizontal scroll position that onViewRecycled saved for this column id.
        mRecycleView.getmFamiliarRecyclerView().getLayoutManager().onRestoreInstanceState(
                mHorizontalRecyclerController.getInstanceState(this.mFeedsFlowBean.getColumnAdBean().getId()));

        // The stored flag is the columnShown value saved in onViewRecycled, so a rebound holder
        // restores whether its list or its placeholder was showing.
        if (mHorizontalRecyclerController.getEmptyState(this.mFeedsFlowBean.getColumnAdBean().getId())) {
            showColumn();
        } else {
            hideColumn();
        }


        mQDColumnActionbar.buildActionBarStyle(mFeedsFlowBean.getColumnAdBean());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getHeight());
        mRecycleView.setLayoutParams(params);

        mFeedsFlowBean.setColumnFeedsGetCallBack(this);
        // Kept so onLoadMore can page this item's list; it may be null, which onLoadMore checks.
        mListRequest = mFeedsFlowBean.getQdGetListRequest();
    }

    @Override
    public void onGetListSuccess(List<FeedModel> dataList, boolean isFirstLoad, boolean hasMore, boolean isCache) {
        // A first load rebuilds the list from the top and prefetches up to five posts: 8 posts
        // give subList(0, 5), posts 0 to 4, while all 3 of 3 posts are prefetched. Later pages are
        // appended.
        ArrayList<ColumnsFlowBean> feedsFlowBeans = mQDColumnAdapter.translation(dataList);
        if (isFirstLoad) {
            mQDColumnAdapter.buildTopData(feedsFlowBeans);
            if (dataList.size() >= 5) {
                QDPrefetcher.defaultInstance.add(dataList.subList(0, 5));
            } else
                QDPrefetcher.defaultInstance.add(dataList);
        } else {
            mQDColumnAdapter.buildLoadMoreData(feedsFlowBeans);
        }
        // Any success, cached or not, shows the list; hasMore then sets whether further pages can
        // load.
        showColumn();
        mRecycleView.hasMoreLoadData(hasMore);
        mRecycleView.onRefreshComplete();
    }

    @Override
    public void onGetListFail(RespError respError) {
        // A failure only ends the loading indicator; the list or placeholder stays as it was.
        mRecycleView.onRefreshComplete();
    }


    private int getHeight() {
        // Fixed list height of 290 dp, applied in bindData whatever the screen size.
        return LocalDisplay.dp2px(290);
    }

    private void showColumn() {
        mDefaultImg.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        columnShown = true;
    }

    private void hideColumn() {
        mDefaultImg.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        columnShown = false;
    }

    @Override
    public void onRefreshBegin() {
    }

    @Override
    public void onLoadMore() {
        if (mListRequest != null) {
            mListRequest.loadMore();
        }
    }

    /**
     * Saves this column's scroll state and visibility under its id before the holder is reused,
     * for the next bindData with the same id.
     */
    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        mQDColumnAdapter.recycleVisibleItem();
        mHorizontalRecyclerController.saveInstanceState(
                mFeedsFlowBean.getColumnAdBean().getId(),
                mRecycleView.getmFamiliarRecyclerView().getLayoutManager().onSaveInstanceState(),
                columnShown);
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void setHorizontalRecyclerController(HorizontalRecyclerController horizontalRecyclerController) {
        super.setHorizontalRecyclerController(horizontalRecyclerController);
    }
}
