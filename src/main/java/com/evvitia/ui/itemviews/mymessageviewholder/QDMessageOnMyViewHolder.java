/*
 * Shows one reply someone left to the user, and routes taps on it. buildDatas pulls the
 * SendOrReceiveCommentFeed out of the bean, keeps it in a field and fills the views. Tapping the
 * whole row opens the post's detail page, while the reply text posts a comment event with the post
 * and comment ids. Both click paths read the stored feed, so they rely on buildDatas having run
 * first.
 */
package com.evvitia.ui.itemviews.mymessageviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.event.EventCommentOperation;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.ui.R;
import com.evvitia.ui.itemviews.flowbeans.MyMsgFlowBean;
import com.evvitia.util.QDUtil;
import com.ixdaro.util.BusProvider;

/**
 * 回复我的
 */
public class QDMessageOnMyViewHolder extends QDMyMsgViewHolderBase implements View.OnClickListener{
    @Bind(R.id.sdvMySendCommendtsLikeItemLogo)
    ImageView mSdvMySendCommendtsLikeItemLogo;
    @Bind(R.id.tvMySendCommendtsLikeItemTitle)
    TextView mTvMySendCommendtsLikeItemTitle;
    @Bind(R.id.tvMySendCommendtsLikeItemReplay)
    TextView mTvMySendCommendtsLikeItemReplay;
    @Bind(R.id.tvMySendCommendtsLikeItemDate)
    TextView mTvMySendCommendtsLikeItemDate;
    @Bind(R.id.textViewMyDynaTargetContent)
    TextView mTextViewMyDynaTargetContent;
    @Bind(R.id.dividerMySendCommendtsLikeItem)
    View mDividerMySendCommendtsLikeItem;
    @Bind(R.id.tvMySendCommendtsLikeItemContent)
    TextView mTvMySendCommendtsLikeItemContent;

    /**
     * Set on each bind and read by both click handlers; replaced when the holder is reused for
     * another row.
     */
    private SendOrReceiveCommentFeed mSendOrReceiveCommentFeed;
    public QDMessageOnMyViewHolder(View itemView) {
        super(itemView);
        // The whole row is the click target for opening the detail page.
        itemView.setOnClickListener(this);

    }

    @Override
    public void buildDatas(MyMsgFlowBean myMsgFlowBean) {

        mSendOrReceiveCommentFeed = (SendOrReceiveCommentFeed) myMsgFlowBean.getNormalBean();

        // Views are filled only for genre 1 or 2; for any other genre they are left as they were.
        if (mSendOrReceiveCommentFeed.getGenre() == 1 || mSendOrReceiveCommentFeed.getGenre() == 2){// 回复我的
            ImageManager.displayAvatorCircleImage(getContext(),mSendOrReceiveCommentFeed.getUserface(), mSdvMySendCommendtsLikeItemLogo);
            mTvMySendCommendtsLikeItemTitle.setText(mSendOrReceiveCommentFeed.getUsername());
            mTextViewMyDynaTargetContent.setText(mSendOrReceiveCommentFeed.getContent());

            String date = QDUtil.getSocialDateDisplay(mSendOrReceiveCommentFeed.getPublish_time());
            // The formatted social date is slotted into the how_long_before string resource.
            mTvMySendCommendtsLikeItemDate.setText(getContext().getString(R.string.how_long_before,date));

            // The line reads as the current user's name, a colon, then the text that was replied
            // to, built by setText followed by append.
            String name = getContext().getUserInformationManager().getUserInformation().getUserName() + ":";
            mTvMySendCommendtsLikeItemContent.setText(name);
            mTvMySendCommendtsLikeItemContent.append(mSendOrReceiveCommentFeed.getTarget_content());
        }
        
    }


    @OnClick(R.id.tvMySendCommendtsLikeItemReplay)
    public void onReplayClick() {//回复

        // Calls the bus receiver for EventCommentOperation with the post type, the replier's name,
        // the post id and the id of the comment being answered.
        BusProvider.getBus().getReceiver(EventCommentOperation.class).comment(mSendOrReceiveCommentFeed.getPost().getType(),mSendOrReceiveCommentFeed.getUsername(),mSendOrReceiveCommentFeed.getPost().getId(),mSendOrReceiveCommentFeed.getComment_id());

    }

    @Override
    public void onClick(View v) {
        // Only the post's genre and id are copied into a fresh FeedModel before routing, with a
        // fixed source string as the last argument.
        FeedModel feedModel = new FeedModel();
        FeedMeta feedMeta = new FeedMeta();
        feedMeta.setGenre(mSendOrReceiveCommentFeed.getPost().getGenre());
        feedMeta.setId(mSendOrReceiveCommentFeed.getPost().getId());
        feedModel.setPost(feedMeta);
        MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(),feedModel,"我的消息-别人给我发的评论");

    }
}
