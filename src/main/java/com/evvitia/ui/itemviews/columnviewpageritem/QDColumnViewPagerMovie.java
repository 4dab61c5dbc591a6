/*
 * Shows one video article card in a horizontally scrolled column: image, title, description, and
 * comment and praise counts. Tapping the card background opens the article. buildDatas stores the
 * FeedModel and read flag and fills the views. onNightModeChange and change later recolor from
 * that stored state, so buildDatas must come first. Unlike the described-column card, this one
 * hides both the category and the date.
 */
package com.evvitia.ui.itemviews.columnviewpageritem;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.ReadDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.CommentOrPraiseTextView;

import java.util.ArrayList;

/**
 * 视频专栏横滑item
 */
public class QDColumnViewPagerMovie extends QDColumnViewPagerItemBase {

    private ArrayList<TextView> tvs = new ArrayList<>();

    @Bind(R.id.sdvColumnMovieLogo)
    ImageView mSdvColumnMovieLogo;

    @Bind(R.id.tvColumnMovieTitle)
    TextView mTvColumnMovieTitle;

    @Bind(R.id.tvColumnMovieDescription)
    TextView mTvColumnMovieDescription;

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
     * Read state of the current article, written by buildDatas and change; onNightModeChange uses
     * it to leave the read title color alone.
     */
    private boolean isRead = false;

    public QDColumnViewPagerMovie(Context context) {
        super(context, R.layout.view_column_movie);

        // llColumnBg is bound by the base constructor before this line, so the listener can be set
        // here.
        llColumnBg.setOnClickListener(this);

    }

    @Override
    public void buildDatas(ColumnsFlowBean bean) {
        // The cast assumes the bean holds a FeedModel; another type throws ClassCastException.
        this.feedModel = (FeedModel) bean.getColumnFlowBean();

        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);

        // Dims only when read; the title color set here does not depend on the text set below, so
        // the order of the two does not matter.
        readStatusChange(mTvColumnMovieTitle, tvs, isRead);

        // The column name is shown only when mySubColumnTitle is non-null; nothing in this class
        // assigns it.
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());

            mySubColumnTitle.setOnClickListener(this);
        }

        ImageManager.displayImage(getContext(), feedModel.getImage(),
                mSdvColumnMovieLogo);

        mTvColumnMovieTitle.setText(feedModel.getPost().getTitle());

        mTvColumnMovieDescription.setText(feedModel.getPost().getDescription());

        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraiseCount());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getCommentCount());

        // Both category and date are hidden, so no publish time is formatted for this card.
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        mTvViewHolderActionDate.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llColumnBg:

                // Reports the article-show event with the category as text, then routes to the
                // detail screen with the feed model and a fixed source label.
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", "" + feedModel.getPost().getCategory());
                MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(),
                        feedModel, "横滑item");

                break;
            default:
                break;
        }
    }

    @Override
    public void onNightModeChange(boolean isOn) {

        // Of the texts, only the title color switches with the mode, and only while the article is
        // unread. The description color is not touched here; the icons get both the mode and the
        // read flag.
        if (isOn) {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_night_mode_selector);

            if (!isRead) {
                mTvColumnMovieTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }

            mTvViewHolderActionComment.setCommentDrawable(true, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(true, isRead);
        } else {

            llColumnBg.setBackgroundResource(R.drawable.bg_column_white_selector);

            if (!isRead) {
                mTvColumnMovieTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.column_title));
            }

            mTvViewHolderActionComment.setCommentDrawable(false, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(false, isRead);
        }
    }

    @Override
    public void change() {
        // Re-reads the read flag from ReadDAO, re-dims the title, and passes the flag to the
        // comment and praise widgets.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnMovieTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
