/*
 * Shows a column article as a logo image plus a title, with praise and comment counts; the
 * category and date views are hidden. The constructor binds views and attaches the click listener.
 * buildDatas caches the FeedModel and fills the views. onClick and change both read that cached
 * model, so they depend on buildDatas having run first. Clicks open either the article detail or
 * the column's list, and change re-queries the stored read flag to restyle the item.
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
import com.evvitia.widget.CommentOrPraiseTextView;

import java.util.ArrayList;

/**
 * Description 栏目带有title，题图 的数据类型item
 */
public class QDViewHolderColumnBestDesignAndBook extends QDViewHolderColumnBase implements View.OnClickListener {
    @Bind(R.id.sdvColumnBestDesignAndBookLogo)
    ImageView mSdvColumnBestDesignAndBookLogo;
    @Bind(R.id.tvColumnBestDesignAndBookTitle)
    TextView mTvColumnBestDesignAndBookTitle;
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
     * Set only in buildDatas; onClick and change dereference it without a null check.
     */
    private FeedModel feedModel;
    private boolean isRead = false;
    /**
     * Nothing in this class adds to this list, so readStatusChange receives it empty alongside the
     * title.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    /**
     * Non-null only when the holder was built with needMySub, and then only if the id is found in
     * the item view.
     */
    private TextView mySubColumnTitle;

    public QDViewHolderColumnBestDesignAndBook(View view, boolean needMySub) {
        super(view, needMySub);
        // Binds against itemView, not the view argument, because with needMySub the holder's root
        // is the wrapping container; the lookup still reaches views nested inside it.
        ButterKnife.bind(this, itemView);
        if (needMySub) {
            mySubColumnTitle = (TextView) (itemView.findViewById(R.id.column_name_mysub));
        }
        llColumnBg.setOnClickListener(this);
    }


    /**
     * The payload is cast to FeedModel, so a bean carrying any other type throws
     * ClassCastException here.
     */
    @Override
    public void buildDatas(ColumnsFlowBean columnFlowBean) {
        feedModel = (FeedModel) columnFlowBean.getColumnFlowBean();

        // Read state is keyed by post id together with the article type, the same key change()
        // uses.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);

        readStatusChange(mTvColumnBestDesignAndBookTitle, tvs, isRead);

        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            // The listener is attached here rather than in the constructor, so the column title
            // reacts to clicks only after data is bound.
            mySubColumnTitle.setOnClickListener(this);
        }

        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvColumnBestDesignAndBookLogo);

        mTvColumnBestDesignAndBookTitle.setText(feedModel.getPost().getTitle());

        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraiseCount());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getCommentCount());
        // This layout shares the action bar views with other items but shows only praise and
        // comment counts.
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        mTvViewHolderActionDate.setVisibility(View.GONE);

    }

    /**
     * Only llColumnBg and the column title get this listener, so the else branch handles the
     * column title tap.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llColumnBg) {
            // The category is turned into its string form by concatenating it with an empty string
            // before it is reported.
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory() + "");
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "横滑item");
        } else {
            mySubAnalytics();
            // Opens the list for the post's column, identified by its column id.
            getContext().startActivity(ColumnListActivity.normalInstance(getContext(), feedModel.getPost().getColumn().getId()));
        }
    }

    /**
     * Unlike buildDatas, this also passes the read flag to the comment and praise counters so they
     * restyle with the title.
     */
    @Override
    public void change() {
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnBestDesignAndBookTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
