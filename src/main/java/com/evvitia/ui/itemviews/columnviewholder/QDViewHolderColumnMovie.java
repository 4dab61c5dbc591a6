/*
 * Shows one feed post as a column item with a logo image, title, description and praise and
 * comment counts, and routes taps to the post detail or to the post's column list. The constructor
 * binds views with ButterKnife and, only for the my-subscriptions layout, also finds the
 * column-name view. buildDatas fills the views from a FeedModel and must run before onClick or
 * change, because both read the feedModel it stores. change re-reads the read status and pushes it
 * to the title and both counters after the post may have been opened.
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
import com.evvitia.data.database.ReadDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.CommentOrPraiseTextView;

import java.util.ArrayList;

public class QDViewHolderColumnMovie extends QDViewHolderColumnBase implements View.OnClickListener
{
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

    private TextView mySubColumnTitle;

    private FeedModel feedModel;
    /**
     * Read state of the currently bound post. It is replaced on every buildDatas and change call.
     */
    private boolean isRead  = false;

    /**
     * Extra text views that readStatusChange updates along with the title. This holder never adds
     * to it, so only the title follows the read state here.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDViewHolderColumnMovie(View itemView,boolean isMySub) {
        super(itemView,isMySub);
        ButterKnife.bind(this,itemView);
        if (isMySub){
            // When isMySub is false this field stays null, and buildDatas uses that null to skip
            // the column-name view.
            mySubColumnTitle = (TextView) itemView.findViewById(R.id.column_name_mysub);
        }
        // Only llColumnBg and, when present, the column-name view get this listener, which is why
        // onClick treats any other id as a tap on the column name.
        llColumnBg.setOnClickListener(this);
    }


    @Override
    public void buildDatas(ColumnsFlowBean bean) {
        // The cast assumes the bean carries a FeedModel; any other payload throws
        // ClassCastException here.
        feedModel = (FeedModel) bean.getColumnFlowBean();

        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);

        readStatusChange(mTvColumnMovieTitle, tvs, isRead);
        if(mySubColumnTitle != null){
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        ImageManager.displayImage(getContext(),feedModel.getImage(),mSdvColumnMovieLogo);
        mTvColumnMovieTitle.setText(feedModel.getPost().getTitle());
        mTvColumnMovieDescription.setText(feedModel.getPost().getDescription());
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraiseCount());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getCommentCount());

        // 隐藏标签和日期
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        mTvViewHolderActionDate.setVisibility(View.GONE);



    }

    @Override
    public void onClick(View v)
    {
        if(v.getId()==R.id.llColumnBg){
            // Appending "" turns the category into a string whatever its type, because report
            // takes string values.
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory() + "");
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel,"横滑item");
        }else{
            // Reached only from mySubColumnTitle, which exists only for my-subscriptions items.
            // Opens the column of the post rather than the post itself.
            mySubAnalytics();
            getContext().startActivity(ColumnListActivity.normalInstance(getContext(), feedModel.getPost().getColumn().getId()));
        }

    }


    @Override
    public void change() {
        // Throws NullPointerException if change runs before buildDatas has stored a feedModel.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnMovieTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
