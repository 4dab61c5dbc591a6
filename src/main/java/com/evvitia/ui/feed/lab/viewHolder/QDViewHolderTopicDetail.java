/*
 * Renders one article card from a FeedModel and opens its detail page when tapped. buildDatas
 * stores the model that onClick passes to the activity controller, so a card must be bound before
 * it is clicked. Every shown field comes from the model's post or from that post's category.
 */
package com.evvitia.ui.feed.lab.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnBase;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.ui.lab.HowManyAttendenTextView;
import com.evvitia.util.QDUtil;

public class QDViewHolderTopicDetail extends QDViewHolderColumnBase implements View.OnClickListener {
    @Bind(R.id.sdvFeedsViewHolderLabLogo)
    ImageView mSdvFeedsViewHolderLabLogo;
    @Bind(R.id.tvHowManyAttendedNumber)
    HowManyAttendenTextView mTvHowManyAttendedNumber;
    @Bind(R.id.ivHowManyAttendedNew)
    ImageView mIvHowManyAttendedNew;
    @Bind(R.id.sdvFeedsViewHolderLabCategory)
    ImageView mSdvFeedsViewHolderLabCategory;
    @Bind(R.id.tvViewHolderLabTitle)
    TextView mTvViewHolderLabTitle;
    @Bind(R.id.tvFeedsStyleLabContent)
    TextView mTvFeedsStyleLabContent;
    private FeedModel feedModel;

    public QDViewHolderTopicDetail(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean columnsFlowBean) {
        // A null bean or null payload returns early and keeps the previously bound model and
        // views.
        if (columnsFlowBean == null || columnsFlowBean.getColumnFlowBean() == null) {
            return;
        }

        feedModel = (FeedModel) columnsFlowBean.getColumnFlowBean();

        ImageManager.displayImage(getContext(), feedModel.getPost().getImage(), mSdvFeedsViewHolderLabLogo);

        ImageManager.displayRoundAsCircleImage(getContext(), feedModel.getPost().getCategory().getImage_lab(),
                mSdvFeedsViewHolderLabCategory);

        mTvViewHolderLabTitle.setText(feedModel.getPost().getTitle());
        mTvFeedsStyleLabContent.setText(feedModel.getPost().getDescription());

        // Posts published today show the new marker in place of the count. Older posts show the
        // count and hide the marker.
        if (QDUtil.isToday(feedModel.getPost().getPublishTime())) {
            mIvHowManyAttendedNew.setVisibility(View.VISIBLE);
            mTvHowManyAttendedNumber.setVisibility(View.GONE);
        } else {
            mIvHowManyAttendedNew.setVisibility(View.GONE);
            mTvHowManyAttendedNumber.setVisibility(View.VISIBLE);
        }

        // The count is set even when it is hidden, so it is current if the view becomes visible; a
        // count of 42 becomes the text "42".
        mTvHowManyAttendedNumber.setText(feedModel.getPost().getRecordCount() + "");
    }

    @Override
    public void change() {

    }

    @Override
    public void onClick(View v) {
        // Passes the string "item" as the source label for the route.
        MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "item");
    }


}
