/*
 * Shows one comment the current user sent in reply to another user: the reply text and date, then
 * the target user's avatar, name and comment, then a link to the post. bindData stores the item's
 * SendOrReceiveCommentFeed and fills every view from it. It also attaches two listeners that read
 * that stored item: the comment area opens the comment list, and the post area opens the post
 * detail. Views are bound in the constructor, so they exist before any bindData call.
 */
package com.evvitia.ui.mymessage.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.Constants;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.ui.R;
import com.evvitia.ui.mymessage.MyMessageItemData;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;

@VHLayout(layoutId = R.layout.view_my_send_comment_to_user_layout)
public class SendCommentToUserVH extends Model.BaseViewHolder<MyMessageItemData> {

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
     * The last bound item, shared by bindData and both listeners and replaced whenever the holder
     * is reused.
     */
    private SendOrReceiveCommentFeed mSendOrReceiveCommentFeed;

    public SendCommentToUserVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(MyMessageItemData data) {
        mSendOrReceiveCommentFeed = data.getMySendCommentFeed();
        // The target user's name is formatted into two different string resources, one for the
        // description and one for the name line.
        mDescriptionTxt.setText(mContext.getString(R.string.my_send_comment_to_user, mSendOrReceiveCommentFeed.getTarget_username()));
        mDateTxt.setText(QDUtil.getSocialDateDisplay(mSendOrReceiveCommentFeed.getPublish_time()));
        mCommentContentTxt.setText(mSendOrReceiveCommentFeed.getContent());
        // The target's avatar uses the circular loader, while the post image below uses the plain
        // loader.
        ImageManager.displayAvatorCircleImage(mContext, mSendOrReceiveCommentFeed.getTarget_userface(), mUserIconImg);
        mUserNameTxt.setText(mContext.getString(R.string.my_send_comment_tartget_name, mSendOrReceiveCommentFeed.getTarget_username()));
        mUserCommentTxt.setText(mSendOrReceiveCommentFeed.getTarget_content());
        mArticleTitleTxt.setText(mSendOrReceiveCommentFeed.getPostTitle());
        ImageManager.displayImage(mContext, mSendOrReceiveCommentFeed.getPostImage(), mArtivleLogoImg);

        // The same listener instances are reattached on each bind and always read the current item
        // through the field.
        mArticleLayout.setOnClickListener(mArticleClick);
        mCommentLayout.setOnClickListener(mCommentClick);
        // A fake item only disables the reply text view; both layouts stay clickable.
        mCommentContentTxt.setEnabled(!mSendOrReceiveCommentFeed.isFake());
    }


    /**
     * Opens the "comment" route with a bundle of id, commentCount and detail only. For example, an
     * article genre sends the ARTICLE value, and any other genre sends PAPER.
     */
    private View.OnClickListener mCommentClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RouterManager.open(mContext, "comment", new BundleUtils()
                    .putInt("id", mSendOrReceiveCommentFeed.getType_id())
                    .putInt("commentCount", mSendOrReceiveCommentFeed.getCommentCount())
                    .putString("detail", Constants.QDPostGenreGenreType.isArticle(mSendOrReceiveCommentFeed.getGenre()) ? QDEnum.COPEnum.ARTICLE.value : QDEnum.COPEnum.PAPER.value)
                    .toBundle());
        }
    };

    /**
     * Builds a FeedModel carrying only the post's genre and id. ActivityController then opens the
     * detail, using the same fixed source label as MySendCommentVH.
     */
    private View.OnClickListener mArticleClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            FeedModel tempModel = new FeedModel();
            FeedMeta tempMeta = new FeedMeta();
            tempMeta.setGenre(mSendOrReceiveCommentFeed.getGenre());
            tempMeta.setId(mSendOrReceiveCommentFeed.getType_id());
            tempModel.setPost(tempMeta);
            MManagerCenter.getManager(ActivityController.class).routeDetail(mContext, tempModel, "我的消息-我发出的评论");
        }
    };

}
