/*
 * Shows a column article feed entry as a card with a logo, title, description, praise and comment
 * counts and a relative publish date, and routes taps on it. The constructor binds views through
 * ButterKnife and listens on the card background. buildDatas then takes a FeedModel from the bean,
 * reads its article read state and fills the views. change re-reads that state later and restyles
 * the title, content, date and counters. onClick opens the article detail, or opens the column
 * list when the subscribed-column title is tapped. feedModel is set only by buildDatas, so change
 * and onClick rely on it having run first.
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
import com.evvitia.util.QDUtil;

import java.util.ArrayList;

import xyz.velsato.mmanagercenter.MManagerCenter;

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
     * Present only when the holder is built with mysub true. It shows the column name and acts as
     * the second click target.
     */
    private TextView mySubColumnTitle;
    private FeedModel feedModel;

    private boolean isRead;
    /**
     * Secondary text views that readStatusChange restyles together with the title. The list is
     * filled once and reused across rebinds.
     */
    private ArrayList<TextView> tvs;

    public QDViewHolderColumnHaveDescription(View itemView, boolean mysub) {
        super(itemView, mysub);
        isRead = false;
        tvs = new ArrayList<>();
        // Binding must come before setOnClickListener below, because llColumnBg stays null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, itemView);
        if (mysub) {
            // Looked up by hand because this view exists only in the mysub layout.
            mySubColumnTitle = (TextView) itemView.findViewById(R.id.column_name_mysub);
        }
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean bean) {

        feedModel = (FeedModel) bean.getColumnFlowBean();
        // The read flag comes from the read-record store, keyed by the post id and the article
        // detail type.
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        if (tvs != null) {
            // The holder is recycled for many posts, so this size check stops the two views from
            // being appended again on every bind. After the first bind the list holds exactly the
            // content and date views.
            if (tvs.size() == 0) {
                tvs.add(mTvColumnHaveDescriptionContent);
                tvs.add(mTvViewHolderActionDate);
            }
        }
        readStatusChange(mTvColumnHaveDescriptionTitle, tvs, isRead);
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            // Setting the listener on every bind is harmless. onClick sends any view other than
            // llColumnBg to the column list.
            mySubColumnTitle.setOnClickListener(this);
        }
        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvColumnHaveDescriptionLogo);
        mTvColumnHaveDescriptionTitle.setText(feedModel.getPost().getTitle());
        mTvColumnHaveDescriptionContent.setText(feedModel.getPost().getDescription());
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraise_count());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getComment_count());
        // The category label is hidden for this card type, while the date is formatted and shown
        // below.
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        String displayDate = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublish_time());
        mTvViewHolderActionDate.setText(displayDate);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llColumnBg) {
            // The category is turned into a string with + "" before it is reported as the
            // articleCategory property.
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory() + "");
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "横滑item");
        } else {
            mySubAnalytics();
            Intent intent = new Intent(getContext(), ColumnListActivity.class);
            // The whole column object from the post is passed as the extra under key_column_id.
            intent.putExtra("key_column_id", feedModel.getPost().getColumn());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void change() {

        // Uses the base class lookup rather than ReadDAO directly. Unlike buildDatas, this also
        // updates the read styling of the counters.
        isRead = getReadStatus(feedModel.getPost().getId(),QDEnum.DetailEnum.ARTICLE.value);

        readStatusChange(mTvColumnHaveDescriptionTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);

    }
}
