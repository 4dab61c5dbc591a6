/*
 * Shows a lab post in the feed: the constructor binds the views, and bindData fills them from the
 * FeedModel inside the item each time the holder is reused. Tapping the column action bar either
 * notifies the lab-selection receiver on the bus, when the holder sits in MainActivity, or opens
 * the "labs" route. feedModel is replaced on every bindData.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.event.EventLabSelect;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.ui.home.MainActivity;
import com.evvitia.ui.lab.HowManyAttendenTextView;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.QDColumnActionBar;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.BusProvider;

@VHLayout(layoutId = R.layout.view_feeds_style_lab)
public class LabVH extends FeedBaseViewHolder<FeedItemData> {

    @Bind(R.id.qdActionBar)
    QDColumnActionBar mQDColumnActionbar;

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

    @Bind(R.id.rlLab)
    RelativeLayout mrlLab;

    /**
     * Holds the model of the item last bound; nothing in this class reads it after bindData
     * returns.
     */
    private FeedModel feedModel;

    public LabVH(View view) {
        super(view);
        // Binding once per holder is enough because the views are reused; bindData relies on every
        // field already being set.
        ButterKnife.bind(this, view);
    }

    @Override
    public void bindData(FeedItemData feedItemData) {
        // Post, column and category are read with no null checks, so an item whose normal bean
        // lacks any of them throws here.
        feedModel = feedItemData.getNormalBean();
        ColumnMeta column = feedModel.getPost().getColumn();

        // Both branches set visibility because a recycled holder would otherwise keep the previous
        // item's state.
        if (!feedItemData.hideActionBar) {
            mQDColumnActionbar.setVisibility(View.VISIBLE);
            // Sub-view display is turned off before the bar is styled from the column's metadata.
            mQDColumnActionbar.isDisplaySubViewEnable(false);
            mQDColumnActionbar.buildActionBarStyle(column);
        } else {
            mQDColumnActionbar.setVisibility(View.GONE);
        }
        ImageManager.displayImage(getContext(),
                feedModel.getPost().getImage(), mSdvFeedsViewHolderLabLogo);
        // icon_lab_logo_default is passed as the default drawable for the circular category image.
        ImageManager.displayRoundAsCircleImage(getContext(), feedModel.getPost().getCategory().getImage_lab(),
                mSdvFeedsViewHolderLabCategory, R.drawable.icon_lab_logo_default);
        mTvViewHolderLabTitle.setText(feedModel.getPost().getTitle());
        mTvFeedsStyleLabContent.setText(feedModel.getPost().getDescription());
        // Exactly one of the "new" marker and the attendance count is shown: the marker for posts
        // published today, the count otherwise.
        if (QDUtil.isToday(feedModel.getPost().getPublishTime())) {
            mIvHowManyAttendedNew.setVisibility(View.VISIBLE);
            mTvHowManyAttendedNumber.setVisibility(View.GONE);
        } else {
            mIvHowManyAttendedNew.setVisibility(View.GONE);
            mTvHowManyAttendedNumber.setVisibility(View.VISIBLE);
        }
        // The count is set even while hidden, so the text is current whenever it is shown;
        // appending "" makes a string, e.g. 42 becomes "42".
        mTvHowManyAttendedNumber.setText(feedModel.getPost().getRecordCount() + "");
    }

    @OnClick(R.id.qdActionBar)
    public void experimentLists() {
        // Inside MainActivity the selection goes out as an event on the bus, and any other context
        // opens the "labs" route instead.
        if (mContext instanceof MainActivity) {
            BusProvider.getBus().getReceiver(EventLabSelect.class).onLabSelected();
        } else {
            // The route is opened with an empty bundle, so no extras reach the labs screen.
            Bundle bundle = new Bundle();
            RouterManager.open(mContext, "labs", bundle);
        }
    }


}
