/*
 * Fills one feed row for a small video post with its title, category, comment and praise counts,
 * relative date, thumbnail and duration, plus a mask image and a feedback call when the post is an
 * ad. The constructor binds the views and sizes the thumbnail to half the screen. bindData runs
 * for each row shown: it writes the texts, measures the footer labels, and decides whether the
 * date fits beside them or drops to a second line. feedModel holds the model from the last bind.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.ixdaro.util.LocalDisplay;

@VHLayout(layoutId = R.layout.view_feeds_style_small)
public class SmallVideoVH  extends FeedBaseViewHolder<FeedItemData> {
    private FeedModel feedModel;

    @Bind(R.id.tvViewHolderSmallTitle)
    TextView mTvViewHolderSmallTitle;

    @Bind(R.id.tvViewHolderActionCategory)
    TextView mTvViewHolderActionCategory;

    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mTvViewHolderActionPraise;

    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mTvViewHolderActionComment;

    @Bind(R.id.tvViewHolderActionDate)
    TextView mTvViewHolderActionDate;

    @Bind(R.id.sdvFeedsViewHolderSmallLogo)
    ImageView mSdvFeedsViewHolderSmallLogo;

    @Bind(R.id.sdvFeedsViewHolderSmallMask)
    ImageView mSdvFeedsViewHolderSmallMask;

    @Bind(R.id.tv_video_time)
    TextView mDuration;

    public SmallVideoVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The thumbnail width is half the screen minus the content padding, at full parent height.
        // For example, a 1080 px screen with 30 px padding gives 540 - 30 = 510 px.
        int imgWidth = LocalDisplay.SCREEN_WIDTH_PIXELS / 2 - itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.feeds_viewholder_small_content_padding);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(imgWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        mSdvFeedsViewHolderSmallLogo.setLayoutParams(logoParams);
    }

    @Override
    public void bindData(FeedItemData dataBean) {
        feedModel = dataBean.getNormalBean();
        mTvViewHolderSmallTitle.setText(feedModel.getPost().getTitle());
        mTvViewHolderActionCategory.setText(feedModel.getPost().getCategory().getTitle());
        mTvViewHolderActionComment.setCommentTotalNum(feedModel.getPost().getCommentCount());
        mTvViewHolderActionPraise.setPraiseNum(feedModel.getPost().getPraiseCount());
        // A fixed id on the praise view lets the date be placed RIGHT_OF it further down.
        mTvViewHolderActionPraise.setId(R.id.home_small_praise);
        String date = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublishTime());
        mTvViewHolderActionDate.setText(date);

        float indexWidth = getTextViewWidth(mTvViewHolderActionCategory);
        float dateWidth = getTextViewWidth(mTvViewHolderActionDate);
        float commentWidth = 0f;
        float praiseWidth = 0f;

        // Category and date widths always count toward the sum; comment and praise widths are
        // added only when their counts are nonzero.
        float sum = indexWidth + dateWidth;
        if (feedModel.getPost().getCommentCount() != 0) {
            commentWidth = getTextViewWidth(mTvViewHolderActionComment);
            sum += commentWidth;
        }
        if (feedModel.getPost().getPraiseCount() != 0) {
            praiseWidth = getTextViewWidth(mTvViewHolderActionPraise);
            sum += praiseWidth;
        }

        float leftRightMargin = LocalDisplay.dp2px(25);
        float readWidth = LocalDisplay.SCREEN_WIDTH_PIXELS / 2 - leftRightMargin;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // readWidth is half the screen minus 25 dp. On a 1080 px screen at 3x density that is 540
        // - 75 = 465 px. A footer summing to 500 px therefore moves the date to the parent's left
        // edge, while a 400 px footer keeps it right of the praise view.
        if (sum > readWidth) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            // The leading newline pushes the date text below the other labels, now that it starts
            // at the left edge.
            mTvViewHolderActionDate.setText("\n" + date);
        } else {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.home_small_praise);
            mTvViewHolderActionDate.setText(date);
        }
        // A new params object on each bind replaces any rule left by the previous row this holder
        // showed.
        mTvViewHolderActionDate.setLayoutParams(params);

        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvFeedsViewHolderSmallLogo);
        if (Constants.QDPostGenreGenreType.isAd(feedModel.getPost().getGenre())) {//广告样式
            // The feedback call runs on every bind of an ad row that has a feedback URL. It also
            // passes the IMEI flag, the device IMEI and the ad's own feedback URL.
            if (!TextUtils.isEmpty(feedModel.getAdvertisement().getFeedback_url())) {
                MManagerCenter.getManager(AdController.class).adFeedBack(feedModel.getAdvertisement().isShowIMEI(), DeviceIdGenerator.readIMEI(getContext()), feedModel.getAdvertisement().getFeedback_url(), feedModel.getAdvertisement().getOwnFeedbackUrl());
            }
            // Without a cover image, the mask falls back to a bundled drawable.
            if (!TextUtils.isEmpty(feedModel.getCover().getImage()))
                ImageManager.displayImage(getContext(), feedModel.getCover().getImage(), mSdvFeedsViewHolderSmallMask);
            else
                mSdvFeedsViewHolderSmallMask.setImageResource(R.drawable.icon_mengban);
            mSdvFeedsViewHolderSmallMask.setVisibility(View.VISIBLE);
        } else {
            // Non-ad rows hide the mask, so a recycled holder does not keep an ad's mask.
            mSdvFeedsViewHolderSmallMask.setVisibility(View.GONE);
        }

        mDuration.setVisibility(View.VISIBLE);
        mDuration.setText(feedModel.getVideoInfo().getDuration());


    }

    /**
     * Returns the width the text view wants with no size limit, found by measuring it with
     * UNSPECIFIED specs on both axes. The result reflects whatever text was set just before the
     * call.
     */
    private float getTextViewWidth(TextView textView) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
        return textView.getMeasuredWidth();
    }
}
