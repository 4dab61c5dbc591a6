/*
 * Fills a large-image subscription feed row from the FeedModel held by a FeedItemData. The
 * constructor binds the view fields, then each bindData call writes the action bar, the image, the
 * title, an optional description and the comment/praise row. Holders are reused across rows, so
 * each optional view is set to GONE in one branch and back to VISIBLE in the other.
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
 * 大图样式
 */
@VHLayout(layoutId = R.layout.view_mysub_item_large)
public class QDViewHolderMySubLarge extends FeedBaseViewHolder<FeedItemData> {
    // 样式头部
    @Bind(R.id.qdMySubActionBar)
    QDMySubColumnActionBar qdMySubColumnActionBar;
    // 图片
    @Bind(R.id.sdvFeedsViewHolderLargeLogo)
    ImageView mSdvFeedsViewHolderLargeLogo;
    // 标题
    @Bind(R.id.tvViewHolderLargeTitle)
    TextView mTvViewHolderLargeTitle;
    //内容
    @Bind(R.id.tvViewHolderLargeContent)
    TextView mTvViewHolderLargeContent;
    // 评论数
    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mTvViewHolderActionComment;
    // 点赞数
    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mTvViewHolderActionPraise;
    @Bind(R.id.llLarge)
    LinearLayout mllLarge;
    // 评论和点赞控制
    @Bind(R.id.llCommentAndPraise)
    LinearLayout llCommentAndPraise;

    /**
     * ButterKnife.bind must run after super(itemView) and before any bindData call, because
     * bindData reads the fields it fills.
     */
    public QDViewHolderMySubLarge(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(FeedItemData feedItemData) {

        // No null checks follow, so feedModel and its getPost() result must be non-null for this
        // method to finish.
        final FeedModel feedModel = feedItemData.getNormalBean();
        qdMySubColumnActionBar.buildActionBarStyle(feedModel);
        // 图片
        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvFeedsViewHolderLargeLogo);
        // 标题
        mTvViewHolderLargeTitle.setText(feedModel.getPost().getTitle());

        // TextUtils.isEmpty treats null and "" alike, so either one hides the description and
        // frees its space.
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
