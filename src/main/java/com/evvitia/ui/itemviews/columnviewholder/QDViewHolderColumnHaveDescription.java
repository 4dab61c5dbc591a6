/*
 * Shows a column article with a logo, title, description text, relative publish date, and praise
 * and comment counts; the category view is hidden. The constructor binds views and attaches the
 * click listener. buildDatas caches the FeedModel, fills the views and applies the stored read
 * state. change later re-reads that state for the same post, and onClick routes to the article
 * detail or the column list. Both depend on buildDatas having set the model.
 */
package com.evvitia.ui.itemviews.columnviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.CommentOrPraiseTextView;

import java.util.ArrayList;

/**
 * Description 栏目带有日期，title，内容加题图类型item
 */
public class QDViewHolderColumnHaveDescription extends QDViewHolderColumnBase implements View.OnClickListener {
    @Bind(R.id.sdvColumnHaveDescriptionLogo)
    ImageView mSdvColumnHaveDescriptionLogo;
    @Bind(R.id.tvColumnHaveDescriptionTitle)
    TextView mTvColumnHaveDescriptionTitle;
    @Bind(R.id.tvColumnHaveDescriptionContent)
    TextView mTvColumnHaveDescriptionContent;
    @Bind(R.id.tvViewHolderActionCategory)
    TextView mTvViewHolderActionCategory;
    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mTvViewHolderActionComment;
    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mTvViewHolderActionPraise;
    @Bind(R.id.tvViewHolderActionDate)
    TextView mTvViewHolderActionDate;
    @Bind(R.id.llColumnBg)
    LinearLayout llColumnBg;


    /**
     * Assigned in buildDatas and read without a null check by onClick and change.
     */
    private FeedModel feedModel;
    private boolean isRead = false;

    /**
     * Holds the description and date views styled together with the title by read state; filled on
     * first bind only.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();
    private TextView mySubColumnTitle;
    public QDViewHolderColumnHaveDescription(View view, boolean needMySub) {
        super(view, needMySub);
        ButterKnife.bind(this, itemView);
        if(needMySub){
            // Only present when needMySub is true; buildDatas skips column-name setup while this
            // stays null.
            mySubColumnTitle = (TextView)(itemView.findViewById(R.id.column_name_mysub));
        }
        // llColumnBg is bound by the call above, so this must come after ButterKnife.bind.
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean columnFlowBean) {
        // The payload must be a FeedModel; any other type throws ClassCastException.
        feedModel = (FeedModel) columnFlowBean.getColumnFlowBean();

        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);

        // The size check keeps a reused holder from adding duplicates. The first bind adds 2
        // views; a later bind sees size 2 and skips, so the list stays at 2.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvColumnHaveDescriptionContent);
            tvs.add(mTvViewHolderActionDate);
        }

        // Runs before the texts are set, so styling depends only on the read flag, not on the
        // content.
        readStatusChange(mTvColumnHaveDescriptionTitle, tvs, isRead);

        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            // Registering here makes the column title clickable only once data is bound; its taps
            // fall into onClick's else branch.
            mySubColumnTitle.setOnClickListener(this);
        }

        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvColumnHaveDescriptionLogo);

        mTvColumnHaveDescriptionTitle.setText(feedModel.getPost().getTitle());

        mTvColumnHaveDescriptionContent.setText(feedModel.getPost().getDescription());

        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraiseCount());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getCommentCount());

        mTvViewHolderActionCategory.setVisibility(View.GONE);

        // Publish time is turned into a relative date string by QDUtil, and the result fills the
        // date view that this layout keeps visible.
        String socialDateDisplay = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublishTime());
        mTvViewHolderActionDate.setText(socialDateDisplay);

    }

    /**
     * The two branches split on view id: the background opens the article detail, while any other
     * registered view, which is only the column title, opens the column list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llColumnBg) {
            // The post category is converted to a string by concatenation with an empty string
            // before reporting.
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory",  feedModel.getPost().getCategory() + "");
            // Passes the whole FeedModel plus a fixed source label to the detail routing.
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "横滑item");
        } else {
            mySubAnalytics();
            getContext().startActivity(ColumnListActivity.normalInstance(getContext(), feedModel.getPost().getColumn().getId()));
        }
    }

    /**
     * Re-queries the DAO with the same post id and type as buildDatas, then restyles the title,
     * the description and date, and both counters.
     */
    @Override
    public void change() {
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnHaveDescriptionTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
