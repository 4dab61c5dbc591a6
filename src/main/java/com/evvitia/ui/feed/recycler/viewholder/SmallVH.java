/*
 * Renders a small feed post card: title, category, comment and praise counts, a social-style
 * publish date, a thumbnail and, for ad posts, a mask image. bindData measures the meta texts to
 * decide whether the date fits after the praise count or must wrap onto a new line at the left.
 * For ads it sends a feedback report each time the card is bound. getTextViewWidth supplies the
 * unconstrained widths for that decision.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public class SmallVH extends FeedBaseViewHolder<FeedItemData> {

    @Bind(R.id.tvViewHolderSmallTitle)
    TextView mTvViewHolderSmallTitle;

    @Bind(R.id.tvViewHolderActionCategory)
    TextView mTvViewHolderActionCategory;

    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mTvViewHolderActionComment;

    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mTvViewHolderActionPraise;

    @Bind(R.id.tvViewHolderActionDate)
    TextView mTvViewHolderActionDate;

    @Bind(R.id.sdvFeedsViewHolderSmallLogo)
    ImageView mSdvFeedsViewHolderSmallLogo;

    @Bind(R.id.sdvFeedsViewHolderSmallMask)
    ImageView mSdvFeedsViewHolderSmallMask;

    @Bind(R.id.llSmall)
    LinearLayout mLinearLayout;

    /**
     * The post from the most recent bindData call.
     */
    private FeedModel feedModel;

    public SmallVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(FeedItemData bean) {
        feedModel = bean.getNormalBean();
        mTvViewHolderSmallTitle.setText(feedModel.getPost().getTitle());
        mTvViewHolderActionCategory.setText(feedModel.getPost().getCategory().getTitle());
        mTvViewHolderActionComment.setCommentTotalNum(feedModel.getPost().getCommentCount());
        mTvViewHolderActionPraise.setPraiseNum(feedModel.getPost().getPraiseCount());
        // Gives the praise view a fixed id so that the date can be placed RIGHT_OF it further
        // down.
        mTvViewHolderActionPraise.setId(R.id.home_small_praise);
        float commentTextWidth = 0;
        float praiseTextWidth = 0;
        String publishDate = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublishTime());
        mTvViewHolderActionDate.setText(publishDate);
        // The date text is set just above, without a newline, so this measures it as a single
        // line.
        float dateTextWidth = getTextViewWidth(mTvViewHolderActionCategory) + getTextViewWidth(mTvViewHolderActionDate);
        // A zero count adds no width to the total.
        if (feedModel.getPost().getCommentCount() != 0) {
            commentTextWidth = getTextViewWidth(mTvViewHolderActionComment);
        }
        if (feedModel.getPost().getPraiseCount() != 0) {
            praiseTextWidth = getTextViewWidth(mTvViewHolderActionPraise);
        }

        // Half the screen width minus 25dp. For example, on a 1080px screen where dp2px(25)
        // returns 75, this is 540 - 75 = 465px.
        float maxWidth = (LocalDisplay.SCREEN_WIDTH_PIXELS / 2) - LocalDisplay.dp2px(25);
        // New params on each bind, so rules from an earlier bind do not pile up on the reused
        // view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        // If the texts are too wide, the date goes to the left edge with a leading newline so it
        // drops below the row; otherwise it sits right of the praise count.
        if (dateTextWidth + praiseTextWidth + commentTextWidth > maxWidth) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mTvViewHolderActionDate.setText("\n" + publishDate);
        } else {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.home_small_praise);
            mTvViewHolderActionDate.setText(publishDate);
        }
        mTvViewHolderActionDate.setLayoutParams(layoutParams);
        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvFeedsViewHolderSmallLogo);
        if (Constants.QDPostGenreGenreType.isAd(feedModel.getPost().getGenre())) {
            // Sends the report only when a feedback URL is present. It runs on every bind, so
            // re-showing the card reports again; the device IMEI is passed along with the ad's
            // isShowIMEI flag.
            if (!TextUtils.isEmpty(feedModel.getAdvertisement().getFeedback_url())) {
                MManagerCenter.getManager(AdController.class).adFeedBack(feedModel.getAdvertisement().isShowIMEI(), DeviceIdGenerator.readIMEI
                                (getContext()), feedModel.getAdvertisement().getFeedback_url(),
                        feedModel.getAdvertisement().getOwnFeedbackUrl());
            }
            // Uses the ad's cover image when there is one, and the bundled mask drawable
            // otherwise.
            if (!TextUtils.isEmpty(feedModel.getCover().getImage())) {
                ImageManager.displayImage(getContext(), feedModel.getCover().getImage(), mSdvFeedsViewHolderSmallMask);
            } else {
                mSdvFeedsViewHolderSmallMask.setImageResource(R.drawable.icon_mengban);
            }
            mSdvFeedsViewHolderSmallMask.setVisibility(View.VISIBLE);
        } else {
            // Non-ad posts hide the mask, which matters because holders are reused across posts.
            mSdvFeedsViewHolderSmallMask.setVisibility(View.GONE);
        }
    }

    /**
     * An UNSPECIFIED spec of size 0 measures the view at its natural size with no limit, so the
     * returned pixel width is the width the current text wants.
     */
    private float getTextViewWidth(TextView pTextView) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        pTextView.measure(spec, spec);
        return pTextView.getMeasuredWidth();
    }
}
