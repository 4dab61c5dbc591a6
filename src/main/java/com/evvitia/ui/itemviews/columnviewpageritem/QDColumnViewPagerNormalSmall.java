/*
 * Shows one article as a small card in a paged column list: image, title, praise and comment
 * counts, and a relative publish date. buildDatas reads the FeedModel from the bean, looks up
 * whether the article was read and styles the title and date through readStatusChange. change
 * repeats that lookup and also updates the counters. The shared isRead flag lets onNightModeChange
 * recolour only unread text, so read styling survives a mode switch. Clicking the background
 * reports the article category and routes to the detail screen.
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
import com.evvitia.util.QDUtil;
import com.evvitia.widget.CommentOrPraiseTextView;

import java.util.ArrayList;

public class QDColumnViewPagerNormalSmall extends QDColumnViewPagerItemBase {

    @Bind(R.id.sdvColumnNormalSmallLogo)
    ImageView mSdvColumnNormalSmallLogo;
    @Bind(R.id.tvColumnNormalSmallTitle)
    TextView mTvColumnNormalSmallTitle;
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
     * Last read state of the shown article, set by buildDatas or change and read by
     * onNightModeChange.
     */
    private boolean isRead = false;

    /**
     * Secondary views that readStatusChange styles alongside the title. In this class it only ever
     * holds the date view.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDColumnViewPagerNormalSmall(Context context) {
        super(context, R.layout.view_column_normal_small);
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean bean) {
        // The bean must carry a FeedModel whose post is set, since every later line dereferences
        // both without a check.
        feedModel = (FeedModel) bean.getColumnFlowBean();

        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        // The date view is added only while the list is empty, so repeated buildDatas calls keep
        // the list at one element.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvViewHolderActionDate);
        }

        readStatusChange(mTvColumnNormalSmallTitle, tvs, isRead);

        // When present, the column-name view shows the post's column and sends its clicks to
        // onClick, which only acts on llColumnBg.
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }

        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvColumnNormalSmallLogo);
        mTvColumnNormalSmallTitle.setText(feedModel.getPost().getTitle());

        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraiseCount());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getCommentCount());

        // The category label is hidden on every bind of this card.
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        String timeTip = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublishTime());
        mTvViewHolderActionDate.setText(timeTip);
    }


    @Override
    public void change() {
        // Re-reads the state through the base class rather than ReadDAO. It then restyles the
        // title and date and switches both counters to their read or unread look.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnNormalSmallTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);

    }

    @Override
    public void onClick(View v) {
        // Only the background reacts. A tap on the column-name view also arrives here but matches
        // no branch.
        if (v.getId() == R.id.llColumnBg) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory() + "");
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "横滑item");
        }
    }

    @Override
    public void onNightModeChange(boolean isNightModeOpen) {
        if (isNightModeOpen) {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_night_mode_selector);
            // Read items keep the colours readStatusChange gave them, and only unread title and
            // date take the mode's colours. The counter icons always receive both the mode and the
            // read state.
            if (!isRead) {
                mTvColumnNormalSmallTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mTvViewHolderActionDate.setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
            }
            mTvViewHolderActionComment.setCommentDrawable(true, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(true, isRead);
        } else {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_white_selector);
            if (!isRead) {
                mTvColumnNormalSmallTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.column_title));
                mTvViewHolderActionDate.setTextColor(ContextCompat.getColor(getContext(), R.color.home_comment_and_praise));
            }
            mTvViewHolderActionComment.setCommentDrawable(false, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(false, isRead);
        }
    }
}
