/*
 * Shows one article feed entry as a page in a horizontal column pager: logo image, title,
 * description, praise and comment counts, and a publish date. buildDatas fills the views and reads
 * the article's read flag from ReadDAO. onNightModeChange and change then recolour using that
 * stored flag, so buildDatas has to run first or feedModel is null. Read articles get grey text
 * through the base readStatusChange, and unread ones get the current mode's colours. A tap on the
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
import com.evvitia.data.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;

import java.util.ArrayList;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDColumnViewPagerHaveDescription extends QDColumnViewPagerItemBase {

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
     * Read state of the current article, set by buildDatas and change; onNightModeChange checks it
     * so that it leaves the colours of read articles alone.
     */
    private boolean isRead = false;
    /**
     * The secondary text views that turn grey together with the title once the article is read;
     * the list is filled once, on the first buildDatas.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDColumnViewPagerHaveDescription(Context context) {
        super(context, R.layout.view_column_have_description);
        // llColumnBg is already set here because the base constructor bound it. The bound fields
        // have no initializers; an initializer would run after super returns and reset the field.
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean columnsFlowBean) {
        feedModel = (FeedModel) columnsFlowBean.getColumnFlowBean();
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        // The size check stops a reused item from adding the same two views again on every rebind,
        // which would make the list grow.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvColumnHaveDescriptionContent);
            tvs.add(mTvViewHolderActionDate);
        }
        // This only recolours when the article is read. Unread colours come from
        // onNightModeChange, applied here with the current mode.
        readStatusChange(mTvColumnHaveDescriptionTitle, tvs, isRead);
        if (!isRead) {
            onNightModeChange(MManagerCenter.getManager(QDConfigManager.class).isNightMode());
        }

        // The null check skips the column name when no subtitle view has been assigned to this
        // item.
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        ImageManager.displayImage(getContext(), feedModel.getImage(),
                mSdvColumnHaveDescriptionLogo);
        mTvColumnHaveDescriptionTitle.setText(feedModel.getPost().getTitle());
        mTvColumnHaveDescriptionContent.setText(feedModel.getPost().getDescription());
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraise_count());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getComment_count());
        // The category label is hidden in this layout; the date is shown, formatted from
        // publish_time.
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        String date = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublish_time());
        mTvViewHolderActionDate.setText(date);
    }

    @Override
    public void onClick(View v) {
        // Only the background id is matched. A click on mySubColumnTitle, which also gets this
        // listener in buildDatas, takes no action here.
        if (v.getId() == R.id.llColumnBg) {
            // The category is turned into a string by concatenating an empty string. The analytics
            // report is sent before routeDetail opens the entry with a fixed source label.
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory() + "");
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "横滑item");
        }
    }

    @Override
    public void onNightModeChange(boolean isNightMode) {
        if (isNightMode) {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_night_mode_selector);
            // Text colours change only for unread articles, so the grey set by readStatusChange
            // survives a mode switch. The background and the comment and praise icons follow the
            // mode either way, with the read flag passed on.
            if (!isRead) {
                mTvColumnHaveDescriptionTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mTvColumnHaveDescriptionContent.setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
                mTvViewHolderActionDate.setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
            }
            mTvViewHolderActionComment.setCommentDrawable(true, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(true, isRead);
        } else {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_white_selector);
            if (!isRead) {
                mTvColumnHaveDescriptionTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.column_title));
                mTvColumnHaveDescriptionContent.setTextColor(ContextCompat.getColor(getContext(), R.color.column_description));
                mTvViewHolderActionDate.setTextColor(ContextCompat.getColor(getContext(), R.color.home_comment_and_praise));
            }
            mTvViewHolderActionComment.setCommentDrawable(false, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(false, isRead);
        }
    }

    @Override
    public void change() {
        // Re-queries ReadDAO through the base getReadStatus, for example after the article was
        // opened, then greys the texts and updates both icons. If the result is unread, the text
        // views keep their current colours.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnHaveDescriptionTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
