/*
 * Shows one article feed entry as a small column row with its thumbnail, title and praise and
 * comment counts; the category and date are always hidden. The constructor binds the views with
 * ButterKnife, finds the column title view only for subscription rows, and listens for clicks on
 * the background. buildDatas must run before onClick or change, because both read the feedModel it
 * stores. The read state comes from ReadDAO and is applied to the title and date through the base
 * readStatusChange; change later refreshes it through getReadStatus. A background click reports an
 * analytics event and opens the detail, and any other click opens the column's list screen.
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

public class QDViewHolderColumnNormalSmall extends QDViewHolderColumnBase implements View.OnClickListener {

    /**
     * Null until buildDatas runs.
     */
    private FeedModel feedModel;

    @Bind(R.id.sdvColumnNormalSmallLogo) ImageView mSdvColumnNormalSmallLogo;
    @Bind(R.id.tvColumnNormalSmallTitle) TextView mTvColumnNormalSmallTitle;
    @Bind(R.id.tvViewHolderActionCategory) TextView mTvViewHolderActionCategory;
    @Bind(R.id.tvViewHolderActionComment) CommentOrPraiseTextView mTvViewHolderActionComment;
    @Bind(R.id.tvViewHolderActionPraise) CommentOrPraiseTextView mTvViewHolderActionPraise;
    @Bind(R.id.tvViewHolderActionDate) TextView mTvViewHolderActionDate;
    @Bind(R.id.llColumnBg) LinearLayout llColumnBg;

    /**
     * Set only when mySub is true; otherwise it stays null and buildDatas skips it.
     */
    private TextView mySubColumnTitle;
    private boolean isRead = false;
    /**
     * Secondary text views greyed along with the title by readStatusChange.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();



    public QDViewHolderColumnNormalSmall(View itemView, boolean mySub) {
        super(itemView, mySub);
        // Binding has to come first, because llColumnBg is null until ButterKnife fills it.
        ButterKnife.bind(this, this.itemView);
        if(mySub){
            mySubColumnTitle = (TextView) this.itemView.findViewById(R.id.column_name_mysub);
        }
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean bean) {
        // Assumes the bean carries a FeedModel; any other type throws ClassCastException.
        feedModel = (FeedModel) bean.getColumnFlowBean();
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(),QDEnum.DetailEnum.ARTICLE.value);
        // The holder is reused for many rows, so the date view is added only on the first bind; on
        // the third bind the list still holds one view instead of three.
        if(tvs != null && tvs.size() == 0){
            tvs.add(mTvViewHolderActionDate);
        }
        this.readStatusChange(mTvColumnNormalSmallTitle,tvs, isRead);
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        // The thumbnail comes from the feed entry's own image, not the post's image.
        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvColumnNormalSmallLogo);
        mTvColumnNormalSmallTitle.setText(feedModel.getPost().getTitle());
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraise_count());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getComment_count());
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        mTvViewHolderActionDate.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
      if(v.getId() == R.id.llColumnBg){
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(),"articleCategory",""+feedModel.getPost().getCategory());
        // The fixed label string is passed along as the source of the navigation.
        MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(),feedModel,"横滑item");
        }else{

          // Only the subscription column title also has this listener, so every other click comes
          // from it.
          mySubAnalytics();
          Intent intent = new Intent(getContext(), ColumnListActivity.class);
          intent.putExtra("key_column_id",feedModel.getPost().getColumn());
          getContext().startActivity(intent);
      }
    }

    @Override
    public void change() {
        isRead = this.getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnNormalSmallTitle,tvs, isRead);
        // Unlike buildDatas, change also updates the read look of the comment and praise counters.
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
