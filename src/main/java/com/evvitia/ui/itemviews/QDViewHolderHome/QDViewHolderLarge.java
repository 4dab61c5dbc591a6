/*
 * Shows one article or ad with a large image in a home feed list. buildDatas fills the title,
 * description, category, a relative publish date, and the image with its mask. A click on the row
 * container reports an analytics event and opens the detail screen for the stored FeedModel. Read
 * state comes from the post ID under the ARTICLE detail type, and both buildDatas and change use
 * it to restyle the title and the views collected in tvs. buildDatas must run before onClick or
 * change, because both read mFeedModel.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.text.TextUtils;
import android.view.View;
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

import java.util.ArrayList;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderLarge extends QDViewHolderFeedBase implements View.OnClickListener {
    @Bind(R.id.sdvFeedsViewHolderLargeLogo)
    ImageView mSdvFeedsViewHolderLargeLogo;
    @Bind(R.id.sdvFeedsViewHolderLargeMask)
    ImageView mSdvFeedsViewHolderLargeMask;
    @Bind(R.id.tvViewHolderLargeTitle)
    TextView mTvViewHolderLargeTitle;
    @Bind(R.id.tvViewHolderLargeContent)
    TextView mTvViewHolderLargeContent;
    @Bind(R.id.tvViewHolderActionCategory)
    TextView mTvViewHolderActionCategory;
    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mTvViewHolderActionComment;
    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mTvViewHolderActionPraise;
    @Bind(R.id.tvViewHolderActionDate)
    TextView mTvViewHolderActionDate;
    @Bind(R.id.llLarge)
    LinearLayout mllLarge;

    private FeedModel mFeedModel;

    private boolean isRead = false;
    /**
     * Holds the content, category and date views so that readStatusChange can restyle them
     * together with the title.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDViewHolderLarge(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mllLarge.setOnClickListener(this);
    }

    @Override
    public void buildDatas(FeedsFlowBean itemBean) {
        mFeedModel = itemBean.getNormalBean();
        isRead = getReadStatus(mFeedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);

        // The list is filled only while it is empty, so a recycled holder bound many times keeps
        // exactly these three views without duplicates.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvViewHolderLargeContent);
            tvs.add(mTvViewHolderActionCategory);
            tvs.add(mTvViewHolderActionDate);
        }
        readStatusChange(mTvViewHolderLargeTitle, tvs, isRead);

        mTvViewHolderLargeTitle.setText(mFeedModel.getPost().getTitle());
        mTvViewHolderLargeContent.setText(mFeedModel.getPost().getDescription());
        mTvViewHolderActionCategory.setText(mFeedModel.getPost().getCategory().getTitle());

        // Comment and praise counts stay hidden in this row, although change still updates their
        // read styling.
        mTvViewHolderActionComment.setVisibility(View.GONE);
        mTvViewHolderActionPraise.setVisibility(View.GONE);

        String dateDisplayString = QDUtil.getSocialDateDisplay(mFeedModel.getPost().getPublish_time());
        mTvViewHolderActionDate.setText(dateDisplayString);


        ImageManager.displayImage(getContext(), mFeedModel.getImage(), mSdvFeedsViewHolderLargeLogo);
        // The mask is reset on every bind, which also replaces any ad cover that an earlier bind
        // of this recycled holder loaded into it.
        mSdvFeedsViewHolderLargeMask.setImageResource(R.drawable.icon_mengban);
        if (Constants.QDPostGenreGenreType.isAd(mFeedModel.getPost().getGenre())) {
            if (!TextUtils.isEmpty(mFeedModel.getAdvertisement().getFeedback_url())) {
                // Sent on each bind of an ad row that has a feedback URL, so every rebinding of
                // the row reports it again.
                MManagerCenter.getManager(AdController.class).adFeedBack(mFeedModel.getAdvertisement().getFeedback_url());
            }
            // The mask image is set only for ads with a non-empty cover image. Other posts leave
            // the mask with the layout's default overlay.
            if (!TextUtils.isEmpty(mFeedModel.getCover().getImage())) {
                ImageManager.displayImage(getContext(), mFeedModel.getCover().getImage(), mSdvFeedsViewHolderLargeMask);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The category object becomes text through string concatenation, so the reported value is
        // its toString result.
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", mFeedModel.getPost().getCategory() + "");
        MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), mFeedModel, "item");
    }

    @Override
    public void change() {
        isRead = getReadStatus(mFeedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvViewHolderLargeTitle, tvs, isRead);

        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
