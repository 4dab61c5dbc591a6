/*
 * Shows a horizontal, pageable list of feed items for one topic, with an action bar built from the
 * topic bean. bindData attaches the holder as the data item's list callback and as the list's
 * refresh callback. Pages fetched through the item's QDGetListRequest then arrive in
 * onGetListSuccess or onGetListFail, and load-more requests go back to that request. Adapter and
 * scroll state live in the shared HorizontalRecyclerController under the topic id, restored on
 * bind and saved on recycle.
 */
package com.evvitia.ui.feed.lab.viewHolder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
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
import com.evvitia.ui.feed.recycler.viewholder.HorizontalRecyclerController;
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

@VHLayout(layoutId = R.layout.view_feeds_style_topic)
public class TopicDetailVH extends FeedBaseViewHolder<FeedItemData> implements QRefreshView.IRefreshCallBack, FeedItemData.ColumnFeedsGetCallBack {

    @Bind(R.id.qRefreshView)
    InterceptTouchRecyclerView mRecycleView;

    @Bind(R.id.qdActionBar)
    TopicActionBar mQDColumnActionbar;

    /**
     * Assigned only in the bind branch that also makes this holder the item's list callback, so
     * list results find it set.
     */
    private TopicAdapter mTopicAdapter;

    /**
     * Request owned by the bound data item; used only to ask for more pages.
     */
    private QDGetListRequest mListRequest;

    private FeedItemData mFeedsFlowBean;

    private Space padding = null;

    @Bind(R.id.img_default)
    ImageView mDefaultImg;
    private boolean columnShown = false;

    public TopicDetailVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // Here items get 5dp spacing and the header is 15dp wide, the reverse of the category
        // holder's values.
        int padding = LocalDisplay.dp2px(5);
        mRecycleView.configRecyclerViewWithLinearStyle(false, padding);
        mRecycleView.setColumn(true);
        mRecycleView.setItemViewBothSidesMargin(padding);
        mRecycleView.setPullDownRefreshDisabled();
        this.padding = new Space(view.getContext());
        this.padding.setBackgroundColor(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? ContextCompat.getColor(view.getContext(), R.color.night_mode_background) : Color.WHITE);
        this.padding.setMinimumWidth(LocalDisplay.dp2px(15));
        if (!mRecycleView.hasHeadView()) {
            mRecycleView.addHeaderView(this.padding);
        }
    }


    @Override
    public void bindData(FeedItemData data) {
        // Detaches from the previously bound item first, so its late list results no longer reach
        // this holder once it shows other data.
        if( mFeedsFlowBean != null ){
            mFeedsFlowBean.setColumnFeedsGetCallBack(null);
        }
        mFeedsFlowBean = data;

        if (mFeedsFlowBean.getTopicBean() != null && mFeedsFlowBean.getTopicBean().getInsertContent() != null) {
            // Names the adapter after the first insert entry's title, so the insert content must
            // hold at least one entry.
            mTopicAdapter = ((TopicAdapter) this.mHorizontalRecyclerController.getAdapter(mFeedsFlowBean.getTopicBean().getId(), QDEnum.HorizontalAdapterType.TOPIC)).setTopicName(
                    mFeedsFlowBean.getTopicBean().getInsertContent().get(0).getTitle()
            );
            mRecycleView.setAdapter(mTopicAdapter);
            mRecycleView.getmFamiliarRecyclerView().getLayoutManager().onRestoreInstanceState(this.mHorizontalRecyclerController.getInstanceState(mFeedsFlowBean.getTopicBean().getId()));
            // Chooses list or default image from the state the controller keeps for this topic id.
            if (this.mHorizontalRecyclerController.getEmptyState(mFeedsFlowBean.getTopicBean().getId())) {
                showColumn();
            } else {
                hideColumn();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(255));
            mRecycleView.setLayoutParams(params);
            // From here the list callbacks for this item come to this holder.
            mFeedsFlowBean.setColumnFeedsGetCallBack(this);
            mListRequest = mFeedsFlowBean.getQdGetListRequest();
            mQDColumnActionbar.buildActionBarStyle(mFeedsFlowBean.getTopicBean());
            mRecycleView.setRefreshCallBack(this);
        }
    }

    /**
     * A reload replaces the rows and an append adds them; either way the list is shown, paging is
     * enabled per canLoadMore and the refresh indicator stops.
     */
    @Override
    public void onGetListSuccess(List<FeedModel> models, boolean reload, boolean canLoadMore, boolean refresh) {
        ArrayList<ColumnsFlowBean> contentList = this.mTopicAdapter.translation(models);

        if (reload) {
            this.mTopicAdapter.buildTopData(contentList);
            // Prefetches at most the first five models: with 12 models subList(0,5) passes items 0
            // to 4, with 3 models all three go.
            if( models.size() >= 5 ){
                QDPrefetcher.defaultInstance.add(models.subList(0,5));
            }else{
                QDPrefetcher.defaultInstance.add(models);
            }
        } else {
            this.mTopicAdapter.buildLoadMoreData(contentList);
        }
        showColumn();
        mRecycleView.hasMoreLoadData(canLoadMore, LocalDisplay.dp2px(15));
        mRecycleView.onRefreshComplete();
    }

    /**
     * On failure only the refresh indicator stops; rows and visibility stay as they were.
     */
    @Override
    public void onGetListFail(RespError respError) {
        mRecycleView.onRefreshComplete();
    }

    private void showColumn(){
        mDefaultImg.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        columnShown = true;
    }

    private void hideColumn(){
        mDefaultImg.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        columnShown = false;
    }

    @Override
    public void onRefreshBegin() {

    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onLoadMore() {
        // Ignored until a bind has stored a request.
        if (mListRequest != null) {
            this.mListRequest.loadMore();
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // The list callback set in bindData is left on the data item here; it is cleared only by
        // the next bind.
        if (mTopicAdapter != null && mFeedsFlowBean != null && mFeedsFlowBean.getTopicBean() != null && mFeedsFlowBean.getTopicBean().getInsertContent() != null) {
            mTopicAdapter.recycleVisibleItem();
            this.mHorizontalRecyclerController.saveInstanceState(mFeedsFlowBean.getTopicBean().getId(),  mRecycleView.getmFamiliarRecyclerView().getLayoutManager().onSaveInstanceState(), columnShown);
        }
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void setHorizontalRecyclerController(HorizontalRecyclerController horizontalRecyclerController) {
        super.setHorizontalRecyclerController(horizontalRecyclerController);
    }
}
