/*
 * Shows one comment the user sent to another user: the user's own comment and its date, the target
 * user's avatar, name and comment, and the post they belong to. buildDatas casts the flow bean's
 * item to SendOrReceiveCommentFeed, keeps it in a field, fills the views and attaches two
 * listeners. A tap on the article block routes to the post detail; a tap on the comment block
 * opens the comment route for that post. Both listeners read the stored item, so they act on the
 * row's latest bind.
 */
package com.evvitia.ui.itemviews.mymessageviewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.Constants;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.ui.R;
import com.evvitia.ui.itemviews.flowbeans.MyMsgFlowBean;
import com.evvitia.util.QDUtil;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;

public class QDMySendCommentToUserViewHolder extends QDMyMsgViewHolderBase {

    @Bind(R.id.tvMySendCommentMyContent)
    TextView mDescriptionTxt;
    @Bind(R.id.tvMySendCommentDate)
    TextView mDateTxt;
    @Bind(R.id.txt_comment_conent)
    TextView mCommentContentTxt;

    @Bind(R.id.img_user_icon)
    ImageView mUserIconImg;
    @Bind(R.id.txt_user_name)
    TextView mUserNameTxt;
    @Bind(R.id.txt_user_content)
    TextView mUserCommentTxt;

    @Bind(R.id.txt_article_title)
    TextView mArticleTitleTxt;
    @Bind(R.id.img_article_logo)
    ImageView mArtivleLogoImg;

    @Bind(R.id.layout_article)
    ViewGroup mArticleLayout;
    @Bind(R.id.layout_comment)
    ViewGroup mCommentLayout;


    /**
     * Set on each buildDatas call, and read by both click listeners.
     */
    private SendOrReceiveCommentFeed mSendOrReceiveCommentFeed;


    public QDMySendCommentToUserViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void buildDatas(MyMsgFlowBean myMsgFlowBean) {
        mSendOrReceiveCommentFeed = (SendOrReceiveCommentFeed) myMsgFlowBean.getNormalBean();

        // The target user's name is formatted into two different string resources: one for the
        // description line and one for the name beside the avatar.
        mDescriptionTxt.setText(getContext().getString(R.string.my_send_comment_to_user, mSendOrReceiveCommentFeed.getTarget_username()));
        mDateTxt.setText(QDUtil.getSocialDateDisplay(mSendOrReceiveCommentFeed.getPublish_time()));
        mCommentContentTxt.setText(mSendOrReceiveCommentFeed.getContent());

        ImageManager.displayAvatorCircleImage(getContext(), mSendOrReceiveCommentFeed.getTarget_userface(), mUserIconImg);
        mUserNameTxt.setText(getContext().getString(R.string.my_send_comment_tartget_name, mSendOrReceiveCommentFeed.getTarget_username()));
        mUserCommentTxt.setText(mSendOrReceiveCommentFeed.getTarget_content());

        mArticleTitleTxt.setText(mSendOrReceiveCommentFeed.getPostTitle());
        ImageManager.displayImage(getContext(), mSendOrReceiveCommentFeed.getPostImage(), mArtivleLogoImg);

        mArticleLayout.setOnClickListener(mArticleClick);
        mCommentLayout.setOnClickListener(mCommentClick);
    }

    /**
     * Listeners are fields created once per holder and only reattached on each bind; they pick up
     * the current item through mSendOrReceiveCommentFeed.
     */
    private View.OnClickListener mCommentClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Passes the post id, its comment count, and a detail type. The type is ARTICLE when
            // isArticle accepts the genre and PAPER otherwise.
            RouterManager.open(getContext(), "comment", new BundleUtils().putInt("id", mSendOrReceiveCommentFeed.getType_id())
                    .putInt("commentCount", mSendOrReceiveCommentFeed.getCommentCount())
                    .putString("detail",
                            Constants.QDPostGenreGenreType.isArticle(
                                    mSendOrReceiveCommentFeed.getGenre()) ?
                                    QDEnum.COPEnum.ARTICLE.value : QDEnum.COPEnum.PAPER.value
                    ).toBundle());
        }
    };

    private View.OnClickListener mArticleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only genre and id are set on the FeedMeta, the same shape the praise holder builds
            // for routeDetail.
            FeedModel feedModel = new FeedModel();
            FeedMeta feedMeta = new FeedMeta();
            feedMeta.setGenre(mSendOrReceiveCommentFeed.getGenre());
            feedMeta.setId(mSendOrReceiveCommentFeed.getType_id());
            feedModel.setPost(feedMeta);

            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "我的消息-我发出的评论");
        }
    };
}
