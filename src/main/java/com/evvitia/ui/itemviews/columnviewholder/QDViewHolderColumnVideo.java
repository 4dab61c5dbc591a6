/*
 * Fills one video card in a column feed from a FeedModel and routes taps on it. The constructor
 * binds the views and registers the card background as a click target, and in the subscribed
 * variant buildDatas also registers the column-name label. buildDatas stores the model, marks the
 * card read or unread from the local read record, and writes the title, description, counters,
 * date and duration. onClick and change both use the model that buildDatas last stored, so
 * buildDatas must run before a click or a read-state refresh.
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
import com.evvitia.util.QDUtil;
import com.evvitia.widget.CommentOrPraiseTextView;

import java.util.ArrayList;

public class QDViewHolderColumnVideo extends QDViewHolderColumnBase implements View.OnClickListener {

    /**
     * Views are package-visible fields so the generated binder in this package can assign them.
     */
    @Bind(R.id.tv_video_time)
    TextView mDuration;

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
     * Set on every buildDatas call, even to null, so the null guard in onClick sees the current
     * item rather than the previous one.
     */
    private FeedModel feedModel;
    private boolean isRead = false;
    /**
     * Views restyled together with the title when the read state changes; the list is filled once
     * and reused across rebinds.
     */
    private ArrayList<TextView> tvs = new ArrayList<TextView>();
    /**
     * Looked up only when the holder is built for the subscribed list and null otherwise, which is
     * what buildDatas checks before using it.
     */
    private TextView mySubColumnTitle;

    public QDViewHolderColumnVideo(View itemView, boolean isMySub) {
        super(itemView, isMySub);
        ButterKnife.bind(this, itemView);
        if (isMySub){
            mySubColumnTitle = (TextView)itemView.findViewById(R.id.column_name_mysub);
        }
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean columnFlowBeans) {
        feedModel = (FeedModel) columnFlowBeans.getColumnFlowBean();
        
        // On a missing model or post, the views keep whatever the previous item left in them.
        if(null == feedModel || null == feedModel.getPost()) {
            return;
        }
        
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        // The size check stops the same two views from being appended again each time a recycled
        // holder is rebound.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvColumnHaveDescriptionContent);
            tvs.add(mTvViewHolderActionDate);
        }
        readStatusChange(mTvColumnHaveDescriptionTitle, tvs, isRead);

        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvColumnHaveDescriptionLogo);

        mTvColumnHaveDescriptionTitle.setText(feedModel.getPost().getTitle());
        mTvColumnHaveDescriptionContent.setText(feedModel.getPost().getDescription());

        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraiseCount());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getCommentCount());

        // The category label is hidden on every video card.
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        String date = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublishTime());
        mTvViewHolderActionDate.setText(date);

        mDuration.setText(feedModel.getVideoInfo().getDuration());
    }

    @Override
    public void onClick(View v) {
        if (null == feedModel || null == feedModel.getPost()) {
            return;
        }
        // Any other view reaching the else branch is the subscribed column label, the only other
        // view given this listener here.
        if (v.getId() == R.id.llColumnBg) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory()+"");
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "横滑item");
        } else {
            // Reports the subscribed-list tap, then opens the column list for the post's column
            // id.
            mySubAnalytics();
            getContext().startActivity(ColumnListActivity.normalInstance(getContext(), feedModel.getPost().getColumn().getId()));
        }
    }

    @Override
    public void change() {
        // Re-reads the read flag through the base helper, then restyles the title, description,
        // date and the comment and praise icons to match.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnHaveDescriptionTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
