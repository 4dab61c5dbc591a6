/*
 * Shows one image-and-text article card in the home feed and opens its detail page on tap. The
 * constructor sizes the title and image to half the screen. buildDatas fills the title, category,
 * date and image from the feed model and applies the read or unread styling; for ads it also
 * reports feedback and shows a mask image. change reapplies the read styling later. feedModel is
 * set only by buildDatas, so onClick and change rely on a bind having happened first.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.AdController;
import com.evvitia.data.Constants;
import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 首页图文ViewHolder
 */
public class QDViewHolderSmall extends QDViewHolderFeedBase implements View.OnClickListener {

    @Bind(R.id.tvViewHolderSmallTitle)
    TextView mTvViewHolderSmallTitle;
    @Bind(R.id.tvViewHolderActionCategory)
    TextView mTvViewHolderActionCategory;
    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mTvViewHolderActionComment;
    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mTvViewHolderActionPraise;
    @Bind(R.id.tvViewHolderActionDate)
    TextView mTvViewHolderActionDate;
    @Bind(R.id.sdvFeedsViewHolderSmallLogo)
    ImageView mSdvFeedsViewHolderSmallLogo;
    @Bind(R.id.llSmall)
    LinearLayout mLinearLayout;
    @Bind(R.id.sdvFeedsViewHolderSmallMask)
    ImageView mSdvFeedsViewHolderSmallMask;
    private FeedModel feedModel;
    private boolean isRead = false;
    // 所有是非阅读状态有关的view
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDViewHolderSmall(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mLinearLayout.setOnClickListener(this);
        // 进行宽度动态设置
        int imageWidth = (LocalDisplay.SCREEN_WIDTH_PIXELS / 2) -
                itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.feeds_viewholder_small_content_padding);
        // imageWidth is half the screen width minus the content padding; on a 1080 px screen with
        // 30 px padding it is 540 - 30 = 510 px, applied to both the title width and the image
        // width.
        mTvViewHolderSmallTitle.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
        mSdvFeedsViewHolderSmallLogo.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void buildDatas(FeedsFlowBean feedsFlowBean) {
        feedModel = feedsFlowBean.getNormalBean();

        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        // The list is filled on the first bind only, so rebinding the holder does not add the
        // category and date views again.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvViewHolderActionCategory);
            tvs.add(mTvViewHolderActionDate);
        }
        readStatusChange(mTvViewHolderSmallTitle, tvs, isRead);
        mTvViewHolderSmallTitle.setText(feedModel.getPost().getTitle());
        mTvViewHolderActionCategory.setText(feedModel.getPost().getCategory().getTitle());
        // Comment and praise counts are hidden on every bind of this card, though change still
        // updates their read styling.
        mTvViewHolderActionComment.setVisibility(View.GONE);
        mTvViewHolderActionPraise.setVisibility(View.GONE);
        String date = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublish_time());
        mTvViewHolderActionDate.setText(date);
        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvFeedsViewHolderSmallLogo);

        if (Constants.QDPostGenreGenreType.isAd(feedModel.getPost().getGenre())) {

            // For an ad post the feedback URL, when present, is reported on every bind, so the
            // call repeats each time the card is rebound.
            if (!TextUtils.isEmpty(feedModel.getAdvertisement().getFeedback_url())) {
                MManagerCenter.getManager(AdController.class).adFeedBack(feedModel.getAdvertisement().getFeedback_url());
            }
            // The mask shows the cover image when there is one and a bundled overlay drawable
            // otherwise; non-ad posts hide the mask, so a reused holder does not keep an earlier
            // ad's mask.
            if (!TextUtils.isEmpty(feedModel.getCover().getImage())) {
                ImageManager.displayImage(getContext(), feedModel.getCover().getImage(), mSdvFeedsViewHolderSmallMask);
            } else {
                mSdvFeedsViewHolderSmallMask.setImageResource(R.drawable.icon_mengban);
            }
            mSdvFeedsViewHolderSmallMask.setVisibility(View.VISIBLE);
        } else {
            mSdvFeedsViewHolderSmallMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", "" + feedModel.getPost().getCategory());
        MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "item");
    }

    @Override
    public void change() {
        // 刷新阅读状态
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        // The read status is looked up again from the post id, so a post opened since the last
        // bind switches to the read styling.
        readStatusChange(mTvViewHolderSmallTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
