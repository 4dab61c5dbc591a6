/*
 * Renders a feed post as a column card with a top image and handles taps on it. buildDatas unpacks
 * the FeedModel from a ColumnsFlowBean, looks up the post's read state, fills the image, title,
 * description, counts and relative date, and hides the category label. The stored feedModel is
 * then used by onClick and change, so both depend on buildDatas having run first. A tap on the
 * card background opens the post, and a tap on the column name, shown only in the my-subscription
 * variant, opens that column's list.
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
import com.evvitia.util.QDUtil;
import com.evvitia.widget.CommentOrPraiseTextView;

import java.util.ArrayList;

/**
 * Column-feed card with a top image. Tapping the card opens the post. Tapping the column name,
 * which exists only in the my-subscription variant, opens that column's list.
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
     * Assigned in buildDatas. It is null before the first bind, so a tap or a change() call before
     * then throws.
     */
    private FeedModel feedModel;
    private boolean isRead = false;
    /**
     * Views that follow the title's read state through readStatusChange. Here that is both the
     * description and the date.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();
    private TextView mySubColumnTitle;

    /**
     * The column-name view is looked up only when needMySub is true. Otherwise mySubColumnTitle stays
     * null, and every use checks for that.
     */
    public QDViewHolderColumnTopImageToday(View view, boolean needMySub) {
        super(view, needMySub);
        // Has to run before llColumnBg gets its listener, since the field is empty until
        // ButterKnife assigns it.
        ButterKnife.bind(this, itemView);
        if (needMySub) {
            mySubColumnTitle = (TextView) itemView.findViewById(R.id.column_name_mysub);
        }
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean columnsFlowBean) {
        feedModel = (FeedModel) columnsFlowBean.getColumnFlowBean();
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        // Fills the list only once. Each rebind of a recycled holder calls buildDatas again, and
        // without this guard the description and the date would be appended again on every bind.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvColumnTopImageTodayDescription);
            tvs.add(mTvViewHolderActionDate);
        }
        readStatusChange(mTvColumnTopImageTodayTitle, tvs, isRead);
        // Null unless the holder was built with needMySub true. The listener is reassigned on each
        // bind, which only replaces it with the same one.
        if (mySubColumnTitle!=null){
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        ImageManager.displayImage(getContext(), feedModel.getPost().getImage(), mSdvColumnTopImageTodayLogo);
        mTvColumnTopImageTodayTitle.setText(feedModel.getPost().getTitle());
        mTvColumnTopImageTodayDescription.setText(feedModel.getPost().getDescription());
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraiseCount());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getCommentCount());
        // The category label is always hidden for this card, whatever the post data.
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        String socialDateDisplay = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublishTime());
        mTvViewHolderActionDate.setText(socialDateDisplay);
    }

    @Override
    public void onClick(View v) {
        // Only the card background and the column name are given this listener, so the else branch
        // handles only the column name.
        if (v.getId() == R.id.llColumnBg) {
            // Passes the current feedModel and a fixed label string to routeDetail on the activity
            // controller.
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "横滑item");
        } else {
            mySubAnalytics();
            getContext().startActivity(ColumnListActivity.normalInstance(getContext(), feedModel.getPost().getColumn().getId()));
        }
    }

    @Override
    public void change() {
        // Rereads the read state for the current post's id and article type. The result is
        // reapplied to the title, the description, the date and both count views.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnTopImageTodayTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
