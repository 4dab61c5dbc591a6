/*
 * Shows one experiment post in a feed list and sends clicks on it to other screens. buildDatas
 * keeps the FeedModel from the flow bean, looks up whether the post has been read, and applies
 * read styling to the title and three secondary texts. It then fills the two images, the texts,
 * the comment and praise counts and the social-style date. A click on the whole item routes to the
 * detail screen through ActivityController. A click on the column title or column bar opens
 * ColumnListActivity for the post's column. change() looks up the read state again and restyles
 * the texts and the comment and praise counters. buildDatas must run before any click or change()
 * call, because those calls use feedModel.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.controller.ActivityController;
import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.views.CommentOrPraiseTextView;
import com.evvitia.ui.views.QDColumnActionBar;
import com.evvitia.util.QDUtil;

import java.util.ArrayList;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderExperiment extends QDViewHolderFeedBase implements View.OnClickListener {

    @Bind(R.id.sdvFeedsViewHolderExperimentLogo)
    ImageView mSdvFeedsViewHolderExperimentLogo;

    @Bind(R.id.sdvFeedsViewHolderexperimentStatus)
    ImageView mSdvFeedsViewHolderexperimentStatus;

    @Bind(R.id.tvViewHolderExperimentTitle)
    TextView mTvViewHolderExperimentTitle;

    @Bind(R.id.tvFeedsStyleExperimentContent)
    TextView mTvFeedsStyleExperimentContent;

    @Bind(R.id.qdActionBar)
    QDColumnActionBar mQDColumnActionBar;

    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mTvViewHolderActionComment;

    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mTvViewHolderActionPraise;

    @Bind(R.id.tvViewHolderActionDate)
    TextView mTvViewHolderActionDate;

    @Bind(R.id.tvViewHolderActionCategory)
    TextView mTvViewHolderActionCategory;

    @Bind(R.id.rlExperiment)
    RelativeLayout rlExperiment;

    /**
     * Only buildDatas reads this flag, so it takes effect only if it is set before buildDatas
     * runs.
     */
    private boolean mIsChangeViewStyle = false;

    /**
     * This stays null until the first buildDatas call. experimentLists, onClick and change all
     * dereference it.
     */
    private FeedModel feedModel;

    private boolean isRead = false;

    /**
     * Filled with three views on the first buildDatas call and reused for the holder's whole life.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDViewHolderExperiment(View itemView) {
        super(itemView);
        // Binding must come before the listener is attached, because rlExperiment is null until
        // ButterKnife sets it.
        ButterKnife.bind(this, itemView);
        rlExperiment.setOnClickListener(this);
    }

    @Override
    public void buildDatas(FeedsFlowBean feedsFlowBean) {
        feedModel = feedsFlowBean.getNormalBean();
        // Read state is looked up by post id with the ARTICLE type, through the ReadDAO query in
        // the base class.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        // A recycled holder already has its three views in the list. The size check keeps them
        // from being added a second time on each rebind.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvFeedsStyleExperimentContent);
            tvs.add(mTvViewHolderActionCategory);
            tvs.add(mTvViewHolderActionDate);
        }
        readStatusChange(mTvViewHolderExperimentTitle, tvs, isRead);

        ColumnMeta columnMeta = feedModel.getPost().getColumn();
        mQDColumnActionBar.buildActionBarStyle(columnMeta);
        // Visibility is set on every bind because holders are recycled. Without this, a bar hidden
        // for one item would stay hidden for the next.
        mQDColumnActionBar.setVisibility(isChangeViewStyle() ? View.GONE : View.VISIBLE);
        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvFeedsViewHolderExperimentLogo);
        // The status icon comes from the post's category, not from the feed item.
        ImageManager.displayImage(getContext(), feedModel.getPost().getCategory().getImage_experiment(), mSdvFeedsViewHolderexperimentStatus);
        mTvViewHolderExperimentTitle.setText(feedModel.getPost().getTitle());
        mTvFeedsStyleExperimentContent.setText(feedModel.getPost().getDescription());
        mTvViewHolderActionComment.setCommentTotalNum(feedModel.getPost().getComment_count());
        mTvViewHolderActionPraise.setPraiseNum(feedModel.getPost().getPraise_count());
        mTvViewHolderActionCategory.setText(feedModel.getPost().getCategory().getTitle());
        String date = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublish_time());
        mTvViewHolderActionDate.setText(date);
    }

    @OnClick({R.id.tvColumnActionBarTitle, R.id.llColumnActionBar, })
    public void experimentLists() {
        Intent intent = new Intent(getContext(), ColumnListActivity.class);
        // The extra is the whole ColumnMeta object under the key key_column_id, not a numeric id.
        // For putExtra to accept it, ColumnMeta must be Serializable or Parcelable.
        intent.putExtra("key_column_id", feedModel.getPost().getColumn());
        getContext().startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Opens the detail screen for this feed item and passes "item" as the source of the click.
        MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "item");
    }

    public boolean isChangeViewStyle() {
        return mIsChangeViewStyle;
    }

    public void setIsChangeViewStyle(boolean mIsChangeViewStyle) {
        this.mIsChangeViewStyle = mIsChangeViewStyle;
    }


    @Override
    public void change() {
        // Unlike buildDatas, this also passes the read flag to the comment and praise counters.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvViewHolderExperimentTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
