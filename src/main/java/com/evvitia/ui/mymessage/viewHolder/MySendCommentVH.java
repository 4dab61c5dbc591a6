/*
 * Shows one entry from the user's own sent comments on an article or lab post, and sends taps
 * either to the comment list or to the post detail. bindData stores the feed item taken from
 * MyMessageItemData, then fills the description, date, comment text, post image and title from it.
 * The two click listeners read that stored item when tapped, so bindData must have run before any
 * tap. The views are bound once in the constructor, and the layout comes from the VHLayout
 * annotation.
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

@VHLayout(layoutId = R.layout.view_my_send_comment)
public class MySendCommentVH extends Model.BaseViewHolder<MyMessageItemData> {

    @Bind(R.id.layout_article)
    ViewGroup mArticleLayout;

    @Bind(R.id.img_article_logo)
    ImageView mArticleLogoImg;

    @Bind(R.id.txt_article_title)
    TextView mArticleTitleTxt;

    @Bind(R.id.layout_comment)
    ViewGroup mCommentLayout;

    @Bind(R.id.txt_comment_conent)
    TextView mCommentContent;

    @Bind(R.id.tvMySendCommentDate)
    TextView mDateTxt;

    @Bind(R.id.tvMySendCommentMyContent)
    TextView mDescriptionTxt;

    /**
     * Holds the last bound item; bindData and both listeners share it, and it is replaced each
     * time the holder is reused for another row.
     */
    private SendOrReceiveCommentFeed mSendOrReceiveCommentFeed;

    public MySendCommentVH(View itemView) {
        super(itemView);
        // Fills the annotated view fields once per holder, before any bindData call uses them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(MyMessageItemData data) {
        mSendOrReceiveCommentFeed = data.getMySendCommentFeed();
        // Lab posts get their own description; every other genre, articles included, gets the
        // article wording.
        if (Constants.QDPostGenreGenreType.isLab(mSendOrReceiveCommentFeed.getGenre())) {
            mDescriptionTxt.setText(mContext.getString(R.string.my_send_comment_to_lab));
        } else {
            mDescriptionTxt.setText(mContext.getString(R.string.my_send_comment_to_article));
        }
        mDateTxt.setText(QDUtil.getSocialDateDisplay(mSendOrReceiveCommentFeed.getPublish_time()));
        mCommentContent.setText(mSendOrReceiveCommentFeed.getContent());
        ImageManager.displayImage(mContext, mSendOrReceiveCommentFeed.getPostImage(), mArticleLogoImg);
        mArticleTitleTxt.setText(mSendOrReceiveCommentFeed.getPostTitle());
        // The same listener instances are attached on every bind, and they always read the current
        // item through the field.
        mCommentLayout.setOnClickListener(mCommentClick);
        mArticleLayout.setOnClickListener(mArticleClick);
        // A fake item only disables the comment text view; the surrounding layout keeps its click
        // listener.
        mCommentContent.setEnabled(!mSendOrReceiveCommentFeed.isFake());
    }


    /**
     * Opens the "comment" route with the post id, comment count, a detail kind and whether
     * commenting is closed. For example, an article genre sends the ARTICLE value, while any other
     * genre, lab included, sends PAPER.
     */
    private View.OnClickListener mCommentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RouterManager.open(mContext, "comment", new BundleUtils()
                    .putInt("id", mSendOrReceiveCommentFeed.getType_id())
                    .putInt("commentCount", mSendOrReceiveCommentFeed.getCommentCount())
                    .putString("detail", Constants.QDPostGenreGenreType.isArticle(mSendOrReceiveCommentFeed.getGenre()) ? QDEnum.COPEnum.ARTICLE.value : QDEnum.COPEnum.PAPER.value)
                    .putBoolean("commentClosed", !mSendOrReceiveCommentFeed.isCanComment())
                    .toBundle());
        }
    };

    /**
     * Builds a minimal FeedModel whose post carries only the genre and id, which routeDetail uses
     * to open the detail screen under a fixed source label.
     */
    private View.OnClickListener mArticleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FeedModel tempModel = new FeedModel();
            FeedMeta tempMeta = new FeedMeta();
            tempMeta.setGenre(mSendOrReceiveCommentFeed.getGenre());
            tempMeta.setId(mSendOrReceiveCommentFeed.getType_id());
            tempModel.setPost(tempMeta);
            MManagerCenter.getManager(ActivityController.class).routeDetail(mContext, tempModel, "我的消息-我发出的评论");
        }
    };
}
