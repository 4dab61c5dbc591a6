/*
 * Renders one topic card in a column list and opens that topic's article feed when it is tapped.
 * buildDatas caches the TopicModel that onClick later reads, so a card must be bound before it is
 * clicked. The click listener is attached once in the constructor, not on every bind.
 */
package com.evvitia.ui.feed.lab.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.TopicModel;
import com.evvitia.ui.R;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnBase;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.LocalDisplay;

/**
 * 研究所专题item
 */

public class QDViewHolderTopicCategory extends QDViewHolderColumnBase implements View.OnClickListener {
    @Bind(R.id.sdvFeedsViewHolderLabLogo)
    ImageView mCategoryImg;
    @Bind(R.id.txt_title)
    TextView mTitleTxt;
    @Bind(R.id.txt_descript)
    TextView mDescTxt;
    private TopicModel topicModel;

    public QDViewHolderTopicCategory(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean columnsFlowBean) {
        // A null bean or null payload leaves the views and the cached model as they were.
        if (columnsFlowBean == null || columnsFlowBean.getColumnFlowBean() == null) {
            return;
        }

        topicModel = (TopicModel) columnsFlowBean.getColumnFlowBean();

        // The image is drawn with corners rounded by 2dp, converted to pixels for the screen
        // density.
        ImageManager.displayRoundImage(getContext(), topicModel.getImage(), mCategoryImg, LocalDisplay.dp2px(2f));

        // Empty or null text is set to "" so a recycled view does not keep the previous topic's
        // title; the description below follows the same rule.
        if (!TextUtils.isEmpty(topicModel.getTitle())) {
            mTitleTxt.setText(topicModel.getTitle());
        } else {
            mTitleTxt.setText("");
        }

        if (!TextUtils.isEmpty(topicModel.getDescription())) {
            mDescTxt.setText(topicModel.getDescription());
        } else {
            mDescTxt.setText("");
        }

    }

    @Override
    public void change() {

    }

    @Override
    public void onClick(View v) {

        if (getContext() != null) {
            // Routes by the name articleFeed with the topic id, the title and a fixed type, then
            // reports the tap to analytics with the title as the name value.
            RouterManager.open(getContext(), "articleFeed", new BundleUtils()
                    .putInt("id", topicModel.getId())
                    .putString("title", topicModel.getTitle())
                    .putString("type", "paperTopic")
                    .toBundle());
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Labs_Column_Card.toString(), "name", topicModel.getTitle());
        }
    }


}
