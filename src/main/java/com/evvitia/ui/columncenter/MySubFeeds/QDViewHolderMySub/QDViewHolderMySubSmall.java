/*
 * Fills a small-image subscription feed row. On each bindData call the action bar, the title, both
 * counts and the image are all taken from the FeedItemData's FeedModel.
 */
package com.evvitia.ui.columncenter.MySubFeeds.QDViewHolderMySub;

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
 * 小图样式
 */
@VHLayout(layoutId = R.layout.view_mysub_item_small)
public class QDViewHolderMySubSmall extends FeedBaseViewHolder<FeedItemData> {
    // 样式头部
    @Bind(R.id.qdMySubActionBar)
    QDMySubColumnActionBar qdMySubColumnActionBar;
    // 标题
    @Bind(R.id.tvViewHolderSmallTitle)
    TextView mTvViewHolderSmallTitle;
    // 评论数
    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mTvViewHolderActionComment;
    // 点赞数
    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mTvViewHolderActionPraise;
    // 图片
    @Bind(R.id.sdvFeedsViewHolderSmallLogo)
    ImageView mSdvFeedsViewHolderSmallLogo;
    @Bind(R.id.llArticleView)
    LinearLayout mLinearLayout;

    /**
     * The view fields are filled here once per holder, so bindData can use them on every rebind.
     */
    public QDViewHolderMySubSmall(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Unlike the large and video styles, this one has no empty checks. The title, both counts and
     * the image are written every time, even when a count is zero.
     */
    @Override
    public void bindData(FeedItemData feedItemData) {
        // feedModel and getPost() are dereferenced without checks, so both must be non-null.
        final FeedModel feedModel = feedItemData.getNormalBean();
        qdMySubColumnActionBar.buildActionBarStyle(feedModel);
        // 标题
        mTvViewHolderSmallTitle.setText(feedModel.getPost().getTitle());
        // 评论数
        mTvViewHolderActionComment.setCommentTotalNum(feedModel.getPost().getCommentCount());
        // 点赞数
        mTvViewHolderActionPraise.setPraiseNum(feedModel.getPost().getPraiseCount());
        // The image is requested last, after all the text is set.
        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvFeedsViewHolderSmallLogo);

    }
}
