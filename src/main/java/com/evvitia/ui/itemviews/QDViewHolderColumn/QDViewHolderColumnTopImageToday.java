/*
 * Shows one today-column article with an image, title, description, praise and comment counts and
 * a relative date, and opens the article or its column on click. The constructor binds the views.
 * In the subscription variant it also finds the column-name view. buildDatas reads the FeedModel
 * from the flow bean, checks the article's read state in ReadDAO and fills the views. change
 * re-reads the read state and recolors the text. buildDatas must run before any click or change
 * call, because both dereference feedModel.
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
import com.evvitia.util.QDUtil;

import java.util.ArrayList;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * desp:专栏页-今日头条
 */
public class QDViewHolderColumnTopImageToday extends QDViewHolderColumnBase implements View.OnClickListener {
    @Bind(R.id.sdvColumnTopImageTodayLogo)
    ImageView mSdvColumnTopImageTodayLogo;
    @Bind(R.id.tvColumnTopImageTodayTitle)
    TextView mTvColumnTopImageTodayTitle;
    @Bind(R.id.tvColumnTopImageTodayDescription)
    TextView mTvColumnTopImageTodayDescription;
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
     * Found only when the holder is built with mySub true. It stays null otherwise, and buildDatas
     * uses that null to skip the column-name setup.
     */
    private TextView mySubColumnTitle;
    private FeedModel feedModel;
    private boolean isRead = false;
    /**
     * The description and date views are greyed together with the title once the article is read.
     * The list is filled on the first buildDatas and then reused.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDViewHolderColumnTopImageToday(View itemView, boolean mySub) {
        super(itemView, mySub);
        ButterKnife.bind(this, itemView);
        if (mySub) {
            mySubColumnTitle = (TextView) itemView.findViewById(R.id.column_name_mysub);
        }
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean columnsFlowBean) {
        this.feedModel = (FeedModel) columnsFlowBean.getColumnFlowBean();
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        // The size check fills the list only on the first bind, so rebinding a recycled holder
        // does not add the two views a second time.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvColumnTopImageTodayDescription);
            tvs.add(mTvViewHolderActionDate);
        }
        // Read colors are applied only when isRead is true. For an unread article the current text
        // colors are left as they are.
        readStatusChange(mTvColumnTopImageTodayTitle, tvs, isRead);
        // The column-name view shows the post's column name. Its click goes to the else branch of
        // onClick, because its id differs from llColumnBg.
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        ImageManager.displayImage(getContext(), feedModel.getPost().getImage(), mSdvColumnTopImageTodayLogo);
        mTvColumnTopImageTodayTitle.setText(feedModel.getPost().getTitle());
        mTvColumnTopImageTodayDescription.setText(feedModel.getPost().getDescription());
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraise_count());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getComment_count());
        // The category label is always hidden in this layout. The category value is never read
        // here.
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        String date = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublish_time());
        mTvViewHolderActionDate.setText(date);
    }

    @Override
    public void onClick(View v) {
        // Clicking the background routes to the article detail with a fixed source label. Any
        // other view that uses this listener counts as the column-name view.
        if (v.getId() == R.id.llColumnBg) {
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "横滑item");
        } else {//点击的是mysub 跳转专栏列表
            mySubAnalytics();
            Intent intent = new Intent(getContext(), ColumnListActivity.class);
            // The column object is passed as the extra under the key "key_column_id".
            // ColumnListActivity reads it from there.
            intent.putExtra("key_column_id", feedModel.getPost().getColumn());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void change() {
        // The read state is asked for again rather than reused from buildDatas. This lets the
        // article pick up a read mark made after it was bound. The comment and praise counters are
        // then told of the new state.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnTopImageTodayTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
