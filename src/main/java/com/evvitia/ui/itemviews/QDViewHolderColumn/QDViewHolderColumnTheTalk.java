/*
 * Shows one article feed entry as a talk-style column row with the post image, title, description,
 * praise and comment counts and a formatted publish date, with the category hidden. The
 * constructor binds the views with ButterKnife, finds the column title only for subscription rows,
 * and listens for background clicks. buildDatas stores the feedModel that onClick and change read,
 * so it must run first. The read state from ReadDAO greys the title and date through the base
 * readStatusChange, and change refreshes it later. A background click opens the detail with no
 * analytics event, and a click on the column title reports analytics and opens that column's list
 * screen.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.evvitia.util.QDUtil;

import java.util.ArrayList;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderColumnTheTalk extends QDViewHolderColumnBase implements View.OnClickListener{


    /**
     * Null until buildDatas assigns it.
     */
    private FeedModel feedModel;

    @Bind(R.id.sdvColumnMovieLogo) ImageView mSdvColumnMovieLogo;
    @Bind(R.id.textViewColumnName) TextView mTvColumnTheTalkTitle;
    @Bind(R.id.textViewColumnDes) TextView mTvColumnTheTalkDes;
    @Bind(R.id.tvViewHolderActionCategory) TextView  mTvViewHolderActionCategory;
    @Bind(R.id.tvViewHolderActionComment) CommentOrPraiseTextView mTvViewHolderActionComment;
    @Bind(R.id.tvViewHolderActionPraise) CommentOrPraiseTextView mTvViewHolderActionPraise;
    @Bind(R.id.llColumnBg) RelativeLayout llColumnBg;

    @Bind(R.id.tvViewHolderActionDate) TextView mTvViewHolderActionDate;
    /**
     * Looked up only for subscription rows; null otherwise.
     */
    private TextView mySubColumnTitle;

    private boolean isRead = false;
    /**
     * Secondary text views greyed with the title; it holds only the date view.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDViewHolderColumnTheTalk(View itemView,boolean mySub) {
        super(itemView,mySub);
        ButterKnife.bind(this, this.itemView);

        if(mySub){
            mySubColumnTitle = (TextView) this.itemView.findViewById(R.id.column_name_mysub);
        }
        // llColumnBg is valid here only because ButterKnife.bind ran above.
        llColumnBg.setOnClickListener(this);
    }


    @Override
    public void buildDatas(ColumnsFlowBean bean) {
        // The bean must hold a FeedModel, or the cast throws.
        feedModel = (FeedModel) bean.getColumnFlowBean();
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(),QDEnum.DetailEnum.ARTICLE.value);

        // The holder is recycled, so the date view is added only on the first bind and the list
        // keeps one entry.
        if(tvs != null && tvs.size() == 0){
            tvs.add(mTvViewHolderActionDate);
        }
        this.readStatusChange(mTvColumnTheTalkTitle,tvs,isRead);


        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        // The picture comes from the post's image, not the feed entry's image used by the small
        // column row.
        ImageManager.displayImage(getContext(), feedModel.getPost().getImage(), mSdvColumnMovieLogo);
        mTvColumnTheTalkTitle.setText(feedModel.getPost().getTitle());
        mTvColumnTheTalkDes.setText(feedModel.getPost().getDescription());
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraise_count());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getComment_count());
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        // Unlike the small column row, the date stays visible and shows the publish time formatted
        // by QDUtil.
        String dateDisplay = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublish_time());
        mTvViewHolderActionDate.setText(dateDisplay);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.llColumnBg){
            // Background clicks go straight to the detail with a fixed label string and report no
            // analytics event.
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(),feedModel,"横滑item");
        }else{
            mySubAnalytics();
            Intent intent = new Intent(getContext(), ColumnListActivity.class);
            // The column object is passed as the key_column_id extra for the list screen.
            intent.putExtra("key_column_id",feedModel.getPost().getColumn());
            getContext().startActivity(intent);

        }
    }

    @Override
    public void change() {
        // Reads the current state through the base getReadStatus so a row updates after the
        // article is opened.
        isRead = this.getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnTheTalkTitle,tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
