/*
 * Shows one search result row for a feed post and opens that post's article page when the row is
 * tapped. The constructor registers the holder as the row's click listener and has ButterKnife
 * fill the @Bind view fields. buildDatas keeps the feed model and copies the post's description,
 * title, relative publish date, author name, category title and category image into those fields.
 * onClick reads the post id from the model stored by the last buildDatas call, so that call must
 * happen before a tap.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.util.QDUtil;
import com.ixdaro.image.ImageManager;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderSearch extends QDViewHolderFeedBase implements View.OnClickListener {
	@Bind(R.id.textViewSearchResultContent)
	TextView       mTextViewSearchResultContent;
	@Bind(R.id.textViewSearchResultTitle)
	TextView       mTextViewSearchResultTitle;
	@Bind(R.id.textViewSearchItemDate)
	TextView       mTextViewSearchItemDate;
	@Bind(R.id.textViewSearchItemAuthor)
	TextView       mTextViewSearchItemAuthor;
	@Bind(R.id.textViewSearchItemLabel)
	TextView       mTextViewSearchItemLabel;
	@Bind(R.id.cubeImageViewSearchResultLogo)
	ImageView mCubeImageViewSearchResultLogo;
	private FeedModel feedModel;

	public QDViewHolderSearch(View itemView) {
		super(itemView);
		itemView.setOnClickListener(this);
		ButterKnife.bind(this, itemView);
	}

	@Override
	public void buildDatas(FeedsFlowBean feedsFlowBean) {
		// Kept in a field because onClick needs the post later.
		feedModel = feedsFlowBean.getNormalBean();
		mTextViewSearchResultContent.setText(feedModel.getPost().getDescription());
		mTextViewSearchResultTitle.setText(feedModel.getPost().getTitle());
		mTextViewSearchItemDate.setText(QDUtil.getSocialDateDisplay(feedModel.getPost().getPublish_time()));
		mTextViewSearchItemAuthor.setText(feedModel.getAuthor().getName());
		mTextViewSearchItemLabel.setText(feedModel.getPost().getCategory().getTitle());
		// The category's image is shown cropped to a circle in the logo view.
		ImageManager.displayRoundAsCircleImage(getContext(), feedModel.getPost().getCategory().getNormal(), mCubeImageViewSearchResultLogo);
	}

	@Override
	public void change() {

	}

	@Override
	public void onClick(View v) {
		// Only the post id is copied into a new FeedMeta, which is routed together with a fixed
		// string argument.
		FeedMeta feedMeta = new FeedMeta();
		feedMeta.setId(feedModel.getPost().getId());
		MManagerCenter.getManager(ActivityController.class).routeArticleDetail(getContext(), feedMeta, "搜索");
	}
}
