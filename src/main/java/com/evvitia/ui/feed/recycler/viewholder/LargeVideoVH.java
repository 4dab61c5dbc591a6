/*
 * Shows a video post in the feed: the constructor binds the views, and bindData fills title,
 * description, category, comment and praise counts, a social-style date and the video duration
 * from the item's FeedModel, then loads the model's image as the video still. Unlike LargeVH it
 * has no ad branch and no mask.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.CommentOrPraiseTextView;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;

/**
 * The layout named here must contain the video image, duration and the shared title, content and
 * action ids.
 */
@VHLayout(layoutId = R.layout.view_feed_style_large_video)
public class LargeVideoVH extends FeedBaseViewHolder<FeedItemData> {

    @Bind(R.id.iv_video_image)
    ImageView mIvVideoImage;

    @Bind(R.id.tv_video_time)
    TextView mDuration;

    @Bind(R.id.tvViewHolderLargeTitle)
    TextView mTitle;

    @Bind(R.id.tvViewHolderLargeContent)
    TextView mContent;


    @Bind(R.id.tvViewHolderActionCategory)
    TextView mTvViewHolderActionCategory;
    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mTvViewHolderActionComment;
    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mTvViewHolderActionPraise;
    @Bind(R.id.tvViewHolderActionDate)
    TextView mTvViewHolderActionDate;

    private FeedModel mFeedModel;

    public LargeVideoVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bindData(FeedItemData feedItemData) {
        // Post, category and video info are read without null checks, so a bean missing any of
        // them throws during binding.
        mFeedModel = feedItemData.getNormalBean();
        mTitle.setText(mFeedModel.getPost().getTitle());
        mContent.setText(mFeedModel.getPost().getDescription());
        mTvViewHolderActionCategory.setText(mFeedModel.getPost().getCategory().getTitle());

        mTvViewHolderActionComment.setCommentTotalNum(mFeedModel.getPost().getCommentCount());
        mTvViewHolderActionPraise.setPraiseNum(mFeedModel.getPost().getPraiseCount());
        String dateDisplay = QDUtil.getSocialDateDisplay(
                mFeedModel.getPost().getPublishTime());
        mTvViewHolderActionDate.setText(dateDisplay);
       // The duration is shown as the video info supplies it, with no formatting here.
       mDuration.setText(mFeedModel.getVideoInfo().getDuration());
        // The still comes from the model's image, as in LargeVH, and is loaded last after all text
        // is set.
        ImageManager.displayImage(getContext(), mFeedModel.getImage(),
                mIvVideoImage);

    }
}
