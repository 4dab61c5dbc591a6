/*
 * Shows a column post as a movie-style card with a logo, title, description and praise and comment
 * counts, while the category and date are hidden. The constructor binds views and makes the card
 * background clickable. buildDatas stores the FeedModel from the bean, applies the stored article
 * read state and fills the views. change refreshes the read styling of the title and counters.
 * onClick opens the article detail or the column list. All three of these methods read feedModel,
 * so they assume buildDatas has already run.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.data.DataBase.ReadDAO;
import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.views.CommentOrPraiseTextView;
import com.evvitia.util.AnalyticsHelper;

import java.util.ArrayList;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderColumnMovie extends QDViewHolderColumnBase implements View.OnClickListener {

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
     * Set only for the mysub layout, where it shows the column name and opens the column list when
     * tapped.
     */
    private TextView mySubColumnTitle;
    private FeedModel feedModel;

    private boolean isRead;
    /**
     * Passed to readStatusChange along with the title. This class never adds anything to it, so
     * the list stays empty.
     */
    private ArrayList<TextView> tvs;

    public QDViewHolderColumnMovie(View itemView, boolean mysub) {
        super(itemView, mysub);
        tvs = new ArrayList<>();
        isRead = false;
        // Must run before llColumnBg is used a few lines below, since ButterKnife is what assigns
        // it.
        ButterKnife.bind(this, itemView);
        if (mysub) {
            mySubColumnTitle = (TextView) itemView.findViewById(R.id.column_name_mysub);
        }
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean bean) {
        feedModel = (FeedModel) bean.getColumnFlowBean();
        // Looked up by post id and the article detail type, the same key that change uses.
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnMovieTitle, tvs, isRead);
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }

        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvColumnMovieLogo);
        mTvColumnMovieTitle.setText(feedModel.getPost().getTitle());
        mTvColumnMovieDescription.setText(feedModel.getPost().getDescription());
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraise_count());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getComment_count());
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        // The date is hidden entirely on this card, whereas the description card formats and shows
        // it.
        mTvViewHolderActionDate.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.llColumnBg) {
            // The category goes into the report as a string via + "".
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory() + "");
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "横滑item");
        } else {
            mySubAnalytics();
            Intent intent = new Intent(getContext(), ColumnListActivity.class);
            // Passes the column object itself under key_column_id to the list screen.
            intent.putExtra("key_column_id", feedModel.getPost().getColumn());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void change() {
        // Re-queries the read state through the base class so the card reflects the current stored
        // state, not the one seen at bind time.
        isRead = getReadStatus(feedModel.getPost().getId(),QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnMovieTitle, tvs, isRead);
        // The counters get read styling only here. buildDatas sets their numbers but not their
        // read state.
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);

    }
}
