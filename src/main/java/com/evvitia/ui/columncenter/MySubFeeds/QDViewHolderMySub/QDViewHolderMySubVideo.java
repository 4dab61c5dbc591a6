/*
 * Fills a video subscription feed row from the FeedModel in a FeedItemData. bindData stops early
 * when the model is null. Otherwise it sets the action bar, the duration label and the cover
 * image, and then the title, description and counts only when the post exists. Each optional view
 * is set both ways, hidden or shown and text or empty, because holders are reused across rows.
 */
package com.evvitia.ui.columncenter.MySubFeeds.QDViewHolderMySub;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.widget.CommentOrPraiseTextView;
import com.evvitia.widget.QDMySubColumnActionBar;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;

/**
 * 视频样式
 */
@VHLayout(layoutId = R.layout.view_mysub_item_video)
public class QDViewHolderMySubVideo extends FeedBaseViewHolder<FeedItemData> {
    // 样式头部
    @Bind(R.id.qdMySubActionBar)
    QDMySubColumnActionBar qdMySubColumnActionBar;
    // 图片
    @Bind(R.id.sdvFeedsViewHolderLargeLogo)
    ImageView mSdvFeedsViewHolderLargeLogo;
    // 标题控件
    @Bind(R.id.tvViewHolderLargeTitle)
    TextView mTvViewHolderLargeTitle;
    // 内容控件
    @Bind(R.id.tvViewHolderLargeContent)
    TextView mTvViewHolderLargeContent;
    // 评论数
    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mTvViewHolderActionComment;
    // 点赞数
    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mTvViewHolderActionPraise;
    // 时长
    @Bind(R.id.tv_video_time)
    TextView mDuration;
    // 评论和点赞控件
    @Bind(R.id.llCommentAndPraise)
    LinearLayout llCommentAndPraise;

    /**
     * Fields are bound once per holder here, and bindData relies on them.
     */
    public QDViewHolderMySubVideo(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(FeedItemData feedItemData) {

        final FeedModel feedModel = feedItemData.getNormalBean();
        // With no model the method returns before touching any view, so the row keeps whatever the
        // previous bind left.
        if (feedModel == null) {
            return;
        }
        qdMySubColumnActionBar.buildActionBarStyle(feedModel);

        // The duration is written only when video info exists and its duration is non-empty.
        // Otherwise the duration view is cleared, since the holder may be reused.
        if (feedModel.getVideoInfo() != null && !TextUtils.isEmpty(feedModel.getVideoInfo().getDuration())) {
            mDuration.setText(feedModel.getVideoInfo().getDuration());
        } else {
            mDuration.setText("");
        }
        // 图片
        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvFeedsViewHolderLargeLogo);

        // A null post skips the title, the description and both counts, leaving those views as
        // they were.
        if (feedModel.getPost() != null) {
            // 标题
            if (!TextUtils.isEmpty(feedModel.getPost().getTitle())) {
                mTvViewHolderLargeTitle.setText(feedModel.getPost().getTitle());
            }
            // isEmpty covers both null and "", and either one hides the description.
            if (TextUtils.isEmpty(feedModel.getPost().getDescription())) {
                mTvViewHolderLargeContent.setVisibility(View.GONE);
            } else {
                // 内容
                mTvViewHolderLargeContent.setVisibility(View.VISIBLE);
                mTvViewHolderLargeContent.setText(feedModel.getPost().getDescription());
            }

            // 评论数
            if (feedModel.getPost().getCommentCount() == 0 && feedModel.getPost().getPraiseCount() == 0) {
                llCommentAndPraise.setVisibility(View.GONE);
            } else {
                llCommentAndPraise.setVisibility(View.VISIBLE);
                mTvViewHolderActionComment.setCommentTotalNum(feedModel.getPost().getCommentCount());
                // 点赞数
                mTvViewHolderActionPraise.setPraiseNum(feedModel.getPost().getPraiseCount());
            }

        }
    }
}
