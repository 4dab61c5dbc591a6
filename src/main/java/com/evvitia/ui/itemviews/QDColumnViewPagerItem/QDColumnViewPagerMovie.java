/*
 * Shows one feed entry as a movie page in the horizontal column pager: poster image, title,
 * description, and praise and comment counts, with category and date hidden. buildDatas stores the
 * feed model and its read flag, and onNightModeChange and change use both, so buildDatas must run
 * before either. Its list of extra text views stays empty, so read status greys only the title.
 * Night mode recolours the title, the background and the comment and praise icons. Tapping the
 * background reports an analytics event and opens the detail screen.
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

public class QDColumnViewPagerMovie extends QDColumnViewPagerItemBase {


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
     * Read state of the current entry, read from ReadDAO in buildDatas and refreshed in change.
     */
    private boolean isRead = false;
    /**
     * Nothing is ever added to this list here, so readStatusChange only recolours the title.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDColumnViewPagerMovie(Context context) {
        super(context, R.layout.view_column_movie);
        // The field is already set at this point, because the base constructor bound it before
        // this body runs.
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean columnsFlowBean) {
        feedModel = (FeedModel) columnsFlowBean.getColumnFlowBean();
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        // Greys the title only when the entry is read; an unread title keeps whatever colour it
        // already has.
        readStatusChange(mTvColumnMovieTitle, tvs, isRead);
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        ImageManager.displayImage(getContext(), feedModel.getImage(),
                mSdvColumnMovieLogo);
        mTvColumnMovieTitle.setText(feedModel.getPost().getTitle());
        mTvColumnMovieDescription.setText(feedModel.getPost().getDescription());
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraise_count());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getComment_count());
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        // Both the category view and the date view are hidden for movie entries.
        mTvViewHolderActionDate.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llColumnBg) {
            // The category is converted to a string by appending an empty string. After the
            // report, routeDetail opens the entry with a fixed source label.
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory() + "");
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "横滑item");
        }
    }

    @Override
    public void onNightModeChange(boolean isNightMode) {
        if (isNightMode) {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_night_mode_selector);
            // Only an unread title is recoloured, so the grey of a read title survives a mode
            // switch. The comment and praise icons get the read flag in both modes.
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
        // Re-reads the read flag through getReadStatus, then greys the title and updates both
        // icons; an unread result leaves the title colour as it was.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnMovieTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
