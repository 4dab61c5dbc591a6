/*
 * Shows one entry in the list of comments the user has sent, and routes taps on it. buildDatas
 * takes the feed object out of the flow bean, fills in the description, date, comment text, post
 * image and title, and installs two click listeners. Both listeners read the
 * mSendOrReceiveCommentFeed field that buildDatas stores, so they act on whichever item was bound
 * last. A tap on the comment area opens a comment screen through the router. A tap on the article
 * area builds a minimal feed model and hands it to the activity controller for detail routing.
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

public class QDMySendCommentViewHolder extends QDMyMsgViewHolderBase {

	@Bind(R.id.tvMySendCommentMyContent)
	TextView mDescriptionTxt;

	@Bind(R.id.tvMySendCommentDate)
	TextView mDateTxt;

	@Bind(R.id.layout_article)
	ViewGroup mArticleLayout;

	@Bind(R.id.layout_comment)
	ViewGroup mCommentLayout;

	@Bind(R.id.txt_comment_conent)
	TextView mCommentContent;

	@Bind(R.id.img_article_logo)
	ImageView mArticleLogoImg;

	@Bind(R.id.txt_article_title)
	TextView mArticleTitleTxt;

	private SendOrReceiveCommentFeed mSendOrReceiveCommentFeed;

	public QDMySendCommentViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void buildDatas(MyMsgFlowBean myMsgFlowBean) {
		// The cast requires the flow bean for this holder to carry a SendOrReceiveCommentFeed; any
		// other normal bean throws ClassCastException here.
		mSendOrReceiveCommentFeed = (SendOrReceiveCommentFeed)myMsgFlowBean.getNormalBean();
		// Lab posts get their own description string; every other genre uses the article wording.
		if (Constants.QDPostGenreGenreType.isLab(mSendOrReceiveCommentFeed.getGenre())) {
			mDescriptionTxt.setText(getContext().getString(R.string.my_send_comment_to_lab));
		} else {
			mDescriptionTxt.setText(getContext().getString(R.string.my_send_comment_to_article));
		}
		mDateTxt.setText(QDUtil.getSocialDateDisplay(mSendOrReceiveCommentFeed.getPublish_time()));
		mCommentContent.setText(mSendOrReceiveCommentFeed.getContent());
		ImageManager.displayImage(this.getContext(), mSendOrReceiveCommentFeed.getPostImage(), mArticleLogoImg);
		mArticleTitleTxt.setText(mSendOrReceiveCommentFeed.getPostTitle());
		mCommentLayout.setOnClickListener(mCommentClick);
		mArticleLayout.setOnClickListener(mArticleClick);
	}

	private View.OnClickListener mCommentClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// detail is ARTICLE only when the genre is an article; every other genre, lab posts
			// included, is sent as PAPER.
			RouterManager.open(getContext(), "comment", new BundleUtils()
					.putInt("id", mSendOrReceiveCommentFeed.getType_id())
					.putInt("commentCount", mSendOrReceiveCommentFeed.getCommentCount())
					.putString("detail", Constants.QDPostGenreGenreType.isArticle(mSendOrReceiveCommentFeed.getGenre())?QDEnum.COPEnum.ARTICLE.value:QDEnum.COPEnum.PAPER.value)
					.toBundle());
		}
	};

	private View.OnClickListener mArticleClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The model carries only the genre and type id of the commented post, and is passed
			// together with a fixed source string.
			FeedModel feedModel = new FeedModel();
			FeedMeta feedMeta = new FeedMeta();
			feedMeta.setGenre(mSendOrReceiveCommentFeed.getGenre());
			feedMeta.setId(mSendOrReceiveCommentFeed.getType_id());
			feedModel.setPost(feedMeta);
			MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "我的消息-我发出的评论");
		}
	};
}
