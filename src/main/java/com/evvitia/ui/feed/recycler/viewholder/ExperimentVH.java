/*
 * Fills a single experiment card in the feed from the item's normal FeedModel. It sets the column
 * action bar, which the item can hide, the logo, the category status icon, the title and
 * description, comment and praise counts, the category name and a social-style publish date.
 * bindData saves the model in feedModel. The ButterKnife click handler experimentLists then uses
 * feedModel to open the list screen for the post's column. Because of this, a click is only
 * meaningful after at least one bindData call.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.CommentOrPraiseTextView;
import com.evvitia.widget.QDColumnActionBar;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;

import java.util.ArrayList;

@VHLayout(layoutId = R.layout.view_feeds_style_experiment)
public class ExperimentVH extends FeedBaseViewHolder<FeedItemData> {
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
     * Filled on the first bind with the content, category and date views; the size check keeps
     * later binds from adding them again.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    /**
     * The model from the latest bindData; experimentLists reads the post's column id from it.
     */
    private FeedModel feedModel;

    public ExperimentVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void bindData(FeedItemData data) {
        feedModel = data.getNormalBean();
        if (tvs != null){
            if (tvs.size() == 0){
                tvs.add(mTvFeedsStyleExperimentContent);
                tvs.add(mTvViewHolderActionCategory);
                tvs.add(mTvViewHolderActionDate);
            }
        }

        //1.Actionbar
        ColumnMeta column = feedModel.getPost().getColumn();
        // The action bar is built from the post's own column metadata, not from a column bean on
        // the feed item.
        mQDColumnActionBar.buildActionBarStyle(column);
        //2.是否隐藏actionBar
        mQDColumnActionBar.setVisibility(data.hideActionBar ? View.GONE : View.VISIBLE);

        //3.logo
        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvFeedsViewHolderExperimentLogo);
        //4.状态
        if (TextUtils.isEmpty(feedModel.getPost().getCategory().getImage_experiment())){
           // INVISIBLE keeps the icon's space when the category has no experiment image, so the
           // layout does not shift.
           mSdvFeedsViewHolderexperimentStatus.setVisibility(View.INVISIBLE);
        }else {
            mSdvFeedsViewHolderexperimentStatus.setVisibility(View.VISIBLE);
        }
        ImageManager.displayImage(getContext(),feedModel.getPost().getCategory().getImage_experiment(),mSdvFeedsViewHolderexperimentStatus);
        //title
        mTvViewHolderExperimentTitle.setText(feedModel.getPost().getTitle());

        //5.简短介绍
        mTvFeedsStyleExperimentContent.setText(feedModel.getPost().getDescription());


        //6.评论和赞
        mTvViewHolderActionComment.setCommentTotalNum(feedModel.getPost().getCommentCount());
        // Counts go to CommentOrPraiseTextView setters, which format them for display.
        mTvViewHolderActionPraise.setPraiseNum(feedModel.getPost().getPraiseCount());
        //7.类型
        mTvViewHolderActionCategory.setText(feedModel.getPost().getCategory().getTitle());
        //8.日期
        String socialDateDisplay = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublishTime());
        // QDUtil turns the publish time into a social-style date string before it is shown.
        mTvViewHolderActionDate.setText(socialDateDisplay);

    }

    @OnClick({R.id.tvColumnActionBarTitle, R.id.llColumnActionBar})
    public void experimentLists(){
        // Builds the list intent from the context and the column id of the post last bound, then
        // starts it from this item's context.
        getContext().startActivity(ColumnListActivity.normalInstance(getContext(),feedModel.getPost().getColumn().getId()));
    }
}
