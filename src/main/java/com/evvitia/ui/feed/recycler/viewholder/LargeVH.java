/*
 * Shows a large-image post in the feed: bindData copies title, description, category, comment and
 * praise counts and a social-style date from the item's FeedModel, then loads the model's image.
 * Ad posts additionally report feedback through AdController when a feedback URL is present, and
 * may replace the mask with the cover image. Views are bound once in the constructor; mFeedModel
 * is replaced on every bind.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.AdController;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.Constants;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.CommentOrPraiseTextView;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.util.DeviceIdGenerator;

@VHLayout(layoutId = R.layout.view_feeds_style_large)
public class LargeVH extends FeedBaseViewHolder<FeedItemData> {
    @Bind(R.id.sdvFeedsViewHolderLargeLogo)
    ImageView mSdvFeedsViewHolderLargeLogo;

    @Bind(R.id.sdvFeedsViewHolderLargeMask)
    ImageView mSdvFeedsViewHolderLargeMask;

    @Bind(R.id.tvViewHolderLargeTitle)
    TextView mTvViewHolderLargeTitle;

    @Bind(R.id.tvViewHolderLargeContent)
    TextView mTvViewHolderLargeContent;

    @Bind(R.id.tvViewHolderActionCategory)
    TextView mTvViewHolderActionCategory;
    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mTvViewHolderActionComment;
    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mTvViewHolderActionPraise;
    @Bind(R.id.tvViewHolderActionDate)
    TextView mTvViewHolderActionDate;

    @Bind(R.id.llLarge)
    LinearLayout mllLarge;
    /**
     * Keeps the model of the item last bound; it is overwritten on each bindData.
     */
    private FeedModel mFeedModel;

    public LargeVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bindData(FeedItemData feedItemData) {
        // Post and category are dereferenced without null checks, so a bean missing either throws
        // before any view is filled.
        mFeedModel = feedItemData.getNormalBean();
        mTvViewHolderLargeTitle.setText(mFeedModel.getPost().getTitle());
        mTvViewHolderLargeContent.setText(mFeedModel.getPost().getDescription());
        mTvViewHolderActionCategory.setText(mFeedModel.getPost().getCategory().getTitle());

        // The counters take the raw counts; how they are displayed is decided inside
        // CommentOrPraiseTextView.
        mTvViewHolderActionComment.setCommentTotalNum(mFeedModel.getPost().getCommentCount());
        mTvViewHolderActionPraise.setPraiseNum(mFeedModel.getPost().getPraiseCount());
        // The publish time is turned into display text by QDUtil rather than shown raw.
        String dateDisplay = QDUtil.getSocialDateDisplay(
                mFeedModel.getPost().getPublishTime());
        mTvViewHolderActionDate.setText(dateDisplay);
        // The logo uses the model's own image, not the post image that LabVH shows.
        ImageManager.displayImage(getContext(), mFeedModel.getImage(),
                mSdvFeedsViewHolderLargeLogo);
        // The mask is reset before the ad check so a holder reused from an ad item does not keep
        // that ad's cover.
        mSdvFeedsViewHolderLargeMask.setImageResource(R.drawable.icon_mengban);
        // Only posts whose genre counts as an ad reach the advertisement and cover lookups; other
        // genres never touch them.
        if (Constants.QDPostGenreGenreType.isAd(mFeedModel.getPost().getGenre())) {
            // Feedback is sent each time bindData runs for such an item, so binding the same ad
            // again sends it again.
            if (!TextUtils.isEmpty(mFeedModel.getAdvertisement().getFeedback_url())) {
                // readIMEI is evaluated on every such call, before adFeedBack sees the isShowIMEI
                // flag passed next to it.
                MManagerCenter.getManager(AdController.class).adFeedBack(mFeedModel.getAdvertisement().isShowIMEI(),
                        DeviceIdGenerator.readIMEI(getContext()),
                        mFeedModel.getAdvertisement().getFeedback_url(),
                        mFeedModel.getAdvertisement().getOwnFeedbackUrl());
            }
            // The mask gets a cover image only when the cover's image is non-empty. Otherwise the
            // mask keeps the layout's default overlay.
            if (!TextUtils.isEmpty(mFeedModel.getCover().getImage())) {
                // The cover image is loaded into the mask view, replacing the overlay set above.
                ImageManager.displayImage(getContext(), mFeedModel.getCover().getImage(),
                        mSdvFeedsViewHolderLargeMask);
            }
        }
    }
}
