/*
 * Shows one feed article as a horizontally paged column card: an image, a title, and praise and
 * comment counts, with the card background opening the article. buildDatas takes the FeedModel out
 * of a ColumnsFlowBean and records whether the post was already read. That flag then drives title
 * colouring through readStatusChange, the drawables chosen in onNightModeChange, and the refresh
 * in change. buildDatas must run before onClick or change, because both dereference feedModel.
 */
package com.evvitia.ui.ItemViews.QDColumnViewPagerItem;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.evvitia.controller.ActivityController;
import com.evvitia.data.DataBase.ReadDAO;
import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;
import com.evvitia.util.AnalyticsHelper;

import java.util.ArrayList;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDColumnViewPagerBestDesignAndBook extends QDColumnViewPagerItemBase implements View.OnClickListener {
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

    public QDColumnViewPagerBestDesignAndBook(Context context) {
        super(context, R.layout.view_column_best_design_and_book);
        llColumnBg.setOnClickListener(this);
    }

    private boolean isRead = false;
    private ArrayList<TextView> tvs = new ArrayList<>();

    @Override
    public void buildDatas(ColumnsFlowBean bean) {
        // The cast assumes the bean carries a FeedModel; any other payload throws
        // ClassCastException here.
        feedModel = (FeedModel) bean.getColumnFlowBean();
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnBestDesignAndBookTitle, tvs, isRead);
        // mySubColumnTitle may be null, so the column name and the click listener are set only
        // when it exists.
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        ImageManager.displayImage(mContext, feedModel.getImage(), mSdvColumnBestDesignAndBookLogo);
        mTvColumnBestDesignAndBookTitle.setText(feedModel.getPost().getTitle());
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraise_count());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getComment_count());
        // The category and date views stay hidden on this card style, whatever the feed holds.
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        mTvViewHolderActionDate.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the background id is routed; any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.llColumnBg:
                // The analytics event carries the post category as text, so a category of 3 is
                // sent as "3". It is reported before the detail page is opened.
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory() + "");
                MManagerCenter.getManager(ActivityController.class).routeDetail(mContext, feedModel, "横滑item");
                break;
        }
    }

    @Override
    public void onNightModeChange(boolean nightMode) {
        if (nightMode) {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_night_mode_selector);
            // Unread titles get this mode's normal colour; read titles keep the colour set by
            // readStatusChange.
            if (!isRead)
                mTvColumnBestDesignAndBookTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mTvViewHolderActionComment.setCommentDrawable(true, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(true, isRead);
        } else {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_white_selector);
            if (!isRead)
                mTvColumnBestDesignAndBookTitle.setTextColor(ContextCompat.getColor(mContext, R.color.column_title));
            mTvViewHolderActionComment.setCommentDrawable(false, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(false, isRead);
        }
    }

    @Override
    public void change() {
        // Queries the read state again through getReadStatus instead of reusing the value from
        // buildDatas, then updates the title and both counters.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnBestDesignAndBookTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
