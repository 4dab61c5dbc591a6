/*
 * Shows one comment the user sent, with the commented user's name, avatar and content, plus the
 * user's own text and date. Tapping the row opens the commented post. buildDatas stores the feed
 * in a field and fills the views. onClick reads that field, so buildDatas must run before the row
 * can be tapped.
 */
package com.evvitia.ui.ItemViews.QDViewHolderMyMessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.evvitia.controller.ActivityController;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.ui.ItemViews.FlowBeans.MyMsgFlowBean;
import com.evvitia.ui.R;
import com.evvitia.util.QDUtil;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDMySendCommentViewHolder extends QDMyMsgViewHolderBase implements View.OnClickListener {

    @Bind(R.id.tvMySendCommentMyContent)
    TextView mTvMySendCommentMyContent;

    @Bind(R.id.tvMySendCommentDate)
    TextView mTvMySendCommentDate;

    @Bind(R.id.dividerMySendComment)
    View mDividerMySendComment;

    @Bind(R.id.sdvMySendCommentTargetLogo)
    ImageView mSdvMySendCommentTargetLogo;

    @Bind(R.id.tvMySendCommentTargetTitle)
    TextView mTvMySendCommentTargetTitle;

    @Bind(R.id.tvMySendCommentTargetContent)
    TextView mTvMySendCommentTargetContent;

    @Bind(R.id.rlMySendCommentAuthor)
    RelativeLayout mRlMySendCommentAuthor;

    /**
     * Holds the feed from the last buildDatas call. The single row listener reads it, so a tap
     * always acts on the item currently shown.
     */
    private SendOrReceiveCommentFeed mSendOrReceiveCommentFeed;

    public QDMySendCommentViewHolder(View itemView) {
        super(itemView);
        // The holder is registered once, in the constructor, as the listener for the whole row.
        // Data for each item is therefore reached through the field rather than captured at each
        // bind.
        itemView.setOnClickListener(this);
    }

    @Override
    public void buildDatas(MyMsgFlowBean myMsgFlowBean) {
        // Like the system-message holder, this cast assumes the bean holds a
        // SendOrReceiveCommentFeed.
        mSendOrReceiveCommentFeed = (SendOrReceiveCommentFeed) myMsgFlowBean.getNormalBean();
        mTvMySendCommentTargetTitle.setText(mSendOrReceiveCommentFeed.getTarget_username());
        mTvMySendCommentTargetContent.setText(mSendOrReceiveCommentFeed.getTarget_content());
        // The avatar goes through displayAvatorCircleImage, unlike the system message's banner,
        // which uses displayImage.
        ImageManager.displayAvatorCircleImage(getContext(), mSendOrReceiveCommentFeed.getTarget_userface(), mSdvMySendCommentTargetLogo);
        mTvMySendCommentMyContent.setText(mSendOrReceiveCommentFeed.getContent());
        mTvMySendCommentDate.setText(QDUtil.getSocialDateDisplay(mSendOrReceiveCommentFeed.getPublish_time()));
    }

    @Override
    public void onClick(View v) {
        FeedModel feedModel = new FeedModel();
        FeedMeta feedMeta = new FeedMeta();
        // Only the feed's genre and id are copied into a new FeedMeta, which becomes the post of a
        // new FeedModel. No other feed field goes to routeDetail.
        feedMeta.setGenre(mSendOrReceiveCommentFeed.getGenre());
        feedMeta.setId(mSendOrReceiveCommentFeed.getId());
        feedModel.setPost(feedMeta);
        // The fixed string literal is passed as routeDetail's third argument, next to the activity
        // from getContext.
        MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "我的消息-我发出的评论");
    }
}
