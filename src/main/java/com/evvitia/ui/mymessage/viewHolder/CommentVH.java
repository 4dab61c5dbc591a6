/*
 * Displays one comment row in the message lists. It is bound by ButterKnife and filled from a
 * SendOrReceiveCommentFeed. bindData keeps the feed, which both click paths then use. Tapping the
 * reply view sends a comment event on the bus, and tapping elsewhere on the row opens the detail
 * screen of the commented post.
 */
package com.evvitia.ui.mymessage.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.ImageManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.event.EventCommentOperation;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.ui.R;
import com.evvitia.ui.mymessage.MyMessageItemData;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;

@VHLayout(layoutId = R.layout.view_comments_item) public class CommentVH extends Model.BaseViewHolder<MyMessageItemData> implements View.OnClickListener {

     @Bind(R.id.sdvMySendCommendtsLikeItemLogo) ImageView mSdvMySendCommendtsLikeItemLogo;
     @Bind(R.id.tvMySendCommendtsLikeItemTitle) TextView mTvMySendCommendtsLikeItemTitle;
     @Bind(R.id.tvMySendCommendtsLikeItemReplay) TextView mTvMySendCommendtsLikeItemReplay;
     @Bind(R.id.tvMySendCommendtsLikeItemDate) TextView mTvMySendCommendtsLikeItemDate;
     @Bind(R.id.textViewMyDynaTargetContent) TextView mTextViewMyDynaTargetContent;
     @Bind(R.id.dividerMySendCommendtsLikeItem) View mDividerMySendCommendtsLikeItem;
     @Bind(R.id.tvMySendCommendtsLikeItemContent) TextView mTvMySendCommendtsLikeItemContent;

     /**
      * Set on every bind, before the genre check, so the click handlers always act on the feed of
      * the row being shown.
      */
     private SendOrReceiveCommentFeed mSendOrReceiveCommentFeed;

     public CommentVH(View itemView) {
          super(itemView);
          ButterKnife.bind(this, itemView);
          itemView.setOnClickListener(this);
          // The reply view is passed to QDUtil.accretionArea along with 16dp converted to pixels
          // for the current screen density.
          QDUtil.accretionArea(mTvMySendCommendtsLikeItemReplay, LocalDisplay.dp2px(16));
     }

     @Override
     public void bindData(MyMessageItemData data) {
          mSendOrReceiveCommentFeed = data.getCommentFeed();
          // Views are filled only for genre 1 or 2; for any other genre they keep the values from
          // the row's previous bind.
          if (mSendOrReceiveCommentFeed.getGenre() == 1 || mSendOrReceiveCommentFeed.getGenre() == 2) {
               ImageManager.displayAvatorCircleImage(mContext, mSendOrReceiveCommentFeed.getUserface(), mSdvMySendCommendtsLikeItemLogo);
               mTvMySendCommendtsLikeItemTitle.setText(mSendOrReceiveCommentFeed.getUsername());
               mTextViewMyDynaTargetContent.setText(mSendOrReceiveCommentFeed.getContent());
               String date = QDUtil.getSocialDateDisplay(mSendOrReceiveCommentFeed.getPublish_time());
               // The relative date text is placed into the how_long_before string resource.
               mTvMySendCommendtsLikeItemDate.setText(mContext.getString(R.string.how_long_before, date));
               String userName =
                   MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserName();
               // The row shows the current user's name, a colon, then the target content. For
               // example, user name "u" and target content "hi" give "u:hi".
               String message = userName + ":";
               mTvMySendCommendtsLikeItemContent.setText(message);
               mTvMySendCommendtsLikeItemContent.append(mSendOrReceiveCommentFeed.getTarget_content());
               /*伪造的评论，隐藏回复按钮,点击事件*/
               mTvMySendCommendtsLikeItemReplay.setVisibility(mSendOrReceiveCommentFeed.isFake() ? View.GONE : View.VISIBLE);
               // A fake feed also disables the title and the target content views, as well as
               // hiding the reply view.
               mTvMySendCommendtsLikeItemTitle.setEnabled(!mSendOrReceiveCommentFeed.isFake());
               mTextViewMyDynaTargetContent.setEnabled(!mSendOrReceiveCommentFeed.isFake());
          }
     }

     @OnClick(R.id.tvMySendCommendtsLikeItemReplay)
     public void replyToComment() {
          // The bus event carries the post type, the commenter's name, the post id, the comment id
          // and this row's layout position, which lets the receiver find the row.
          BusProvider.getBus()
                     .getReceiver(EventCommentOperation.class)
                     .comment(mSendOrReceiveCommentFeed.getPost().getType(), mSendOrReceiveCommentFeed.getUsername(), mSendOrReceiveCommentFeed.getPost().getId(), mSendOrReceiveCommentFeed.getComment_id(), getLayoutPosition());
     }

     @Override
     public void onClick(View v) {
          // Only the genre and id of the commented post are copied into a new FeedModel; the
          // detail route is given nothing else about the post.
          FeedModel feedModel = new FeedModel();
          FeedMeta feedMeta = new FeedMeta();
          feedMeta.setGenre(mSendOrReceiveCommentFeed.getPost().getGenre());
          feedMeta.setId(mSendOrReceiveCommentFeed.getPost().getId());
          feedModel.setPost(feedMeta);
          MManagerCenter.getManager(ActivityController.class)
                        .routeDetail(mContext, feedModel, "我的消息-别人给我发的评论");
     }
}
