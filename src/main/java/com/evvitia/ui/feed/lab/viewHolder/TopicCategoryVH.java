/*
 * Shows a horizontal row of topics inside the feed, built from the topic bean's insert content.
 * The row's adapter and scroll state are kept by the shared HorizontalRecyclerController under the
 * topic id, so bindData restores them and onViewRecycled saves them back. A bind with no topic
 * bean or no insert content changes nothing. A default image stands in for the list whenever the
 * list is hidden.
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
import com.evvitia.net.model.TopicModel;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.ui.feed.recycler.viewholder.HorizontalRecyclerController;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.widget.InterceptTouchRecyclerView;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

@VHLayout(layoutId = R.layout.view_feeds_style_topic)
public class TopicCategoryVH extends FeedBaseViewHolder<FeedItemData> {

    @Bind(R.id.qRefreshView)
    InterceptTouchRecyclerView mRecycleView;

    @Bind(R.id.qdActionBar)
    TopicActionBar mQDColumnActionbar;
    @Bind(R.id.img_default)
    ImageView mDefaultImg;

    private TopicAdapter mTopicAdapter;

    private FeedItemData mFeedsFlowBean;

    /**
     * Blank header view added ahead of the topic items.
     */
    private Space padding = null;

    /**
     * Tracks whether the list or the default image is showing; it is saved with the scroll state
     * on recycle.
     */
    private boolean columnShown = false;

    public TopicCategoryVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // Local 15dp value used for the list's item spacing and side margins; it shadows the
        // padding field, which is why the field is written through this.
        int padding = LocalDisplay.dp2px(15);

        mRecycleView.configRecyclerViewWithLinearStyle(false, padding);
        mRecycleView.setColumn(true);
        mRecycleView.setItemViewBothSidesMargin(padding);
        mRecycleView.setPullDownRefreshDisabled();
        this.padding = new Space(view.getContext());
        // The header colour follows the night-mode setting read once here, so a later theme switch
        // does not recolour an existing holder.
        this.padding.setBackgroundColor(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? ContextCompat.getColor(view.getContext(), R.color.night_mode_background) : Color.WHITE);
        this.padding.setMinimumWidth(LocalDisplay.dp2px(5));
        // Adds the header only if the list has none, so it appears once.
        if (!mRecycleView.hasHeadView()) {
            mRecycleView.addHeaderView(this.padding);
        }
    }


    @Override
    public void bindData(FeedItemData data) {
        mFeedsFlowBean = data;

        if (mFeedsFlowBean.getTopicBean() != null && mFeedsFlowBean.getTopicBean().getInsertContent() != null) {
            // The adapter comes from the controller by topic id rather than being created here, so
            // the same topic keeps its adapter across holders; the cast relies on the TOPIC type
            // returning a TopicAdapter.
            mTopicAdapter = (TopicAdapter) this.mHorizontalRecyclerController.getAdapter(mFeedsFlowBean.getTopicBean().getId(), QDEnum.HorizontalAdapterType.TOPIC);
            mRecycleView.setAdapter(mTopicAdapter);
            // Puts the list back at the scroll position saved for this topic id.
            mRecycleView.getmFamiliarRecyclerView().getLayoutManager().onRestoreInstanceState(this.mHorizontalRecyclerController.getInstanceState(mFeedsFlowBean.getTopicBean().getId()));
            if (this.mHorizontalRecyclerController.getEmptyState(mFeedsFlowBean.getTopicBean().getId())) {
                showColumn();
            } else {
                hideColumn();
            }
            // Full parent width, fixed 180dp height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(180));
            mRecycleView.setLayoutParams(params);

            List<ColumnsFlowBean> feedsFlowBeans = new ArrayList<>();
            // Each TopicModel becomes one ColumnsFlowBean, in the same order.
            for (TopicModel insert : mFeedsFlowBean.getTopicBean().getInsertContent()) {
                feedsFlowBeans.add(new ColumnsFlowBean().setColumnFlowBean(insert));
            }

            mTopicAdapter.buildTopData(feedsFlowBeans);
            // Shows the list once its rows are set, so columnShown is true for the next save.
            showColumn();
            // No further pages are offered for this row.
            mRecycleView.hasMoreLoadData(false, LocalDisplay.dp2px(5));
            mQDColumnActionbar.setVisibility(View.GONE);
        }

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
    public void onViewRecycled() {
        super.onViewRecycled();
        // Saves only when the last bind had topic data, matching the guard in bindData.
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
