/*
 * Fills one horizontally swiped column item from a FeedModel: image, title, description, praise
 * and comment counts, and date. It also keeps the item's look in step with read state and night
 * mode. buildDatas must run first, because it stores feedModel and the read flag that onClick,
 * onNightModeChange and change all use. A click on the background reports an analytics event and
 * routes to the detail screen. change re-reads the read flag later and restyles the texts and the
 * count icons.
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

public class QDColumnViewPagerTopImageToday extends QDColumnViewPagerItemBase {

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
     * Read flag cached for the current post; onNightModeChange checks it so it only recolours the
     * texts while the post is unread.
     */
    private boolean isRead = false;
    /**
     * Secondary texts (description and date) handed to readStatusChange together with the title,
     * so all of them are restyled as one group.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    /**
     * The base constructor must already have inflated and bound the layout, since llColumnBg is
     * used directly here.
     */
    public QDColumnViewPagerTopImageToday(Context context) {
        super(context, R.layout.view_column_topimagetoday);
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean flowBean) {
        // The flow bean must carry a FeedModel; any other type fails with a ClassCastException at
        // this cast.
        feedModel = (FeedModel) flowBean.getColumnFlowBean();
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        // The list is filled only on the first bind, so reusing the item for another post does not
        // add the same two views again.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvColumnTopImageTodayDescription);
            tvs.add(mTvViewHolderActionDate);
        }
        readStatusChange(mTvColumnTopImageTodayTitle, tvs, isRead);
        // mySubColumnTitle comes from the base class and may be null. When present, it shows the
        // column name and sends its clicks to onClick, which acts only on llColumnBg.
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        //加载图片
        ImageManager.displayImage(getContext(), feedModel.getPost().getImage(), mSdvColumnTopImageTodayLogo);
        //标题
        mTvColumnTopImageTodayTitle.setText(feedModel.getPost().getTitle());
        //简介
        mTvColumnTopImageTodayDescription.setText(feedModel.getPost().getDescription());
        //点赞
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraise_count());
        //评论
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getComment_count());
        //栏目分类
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        //设置时间格式
        String time = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublish_time());
        mTvViewHolderActionDate.setText(time);

    }

    @Override
    public void onClick(View v) {
        // Only the background click acts. The category is reported first, turned into text by
        // concatenating it with an empty string, and then the detail route opens with the label
        // "横滑item".
        if (v.getId() == R.id.llColumnBg) {
            MManagerCenter.getManager(AnalyticsHelper.class)
                .report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(),
                    "articleCategory", feedModel.getPost().getCategory() + "");
            MManagerCenter.getManager(ActivityController.class)
                .routeDetail(getContext(), feedModel, "横滑item");
        }
    }

    @Override
    public void onNightModeChange(boolean isNight) {
        if (isNight) {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_night_mode_selector);
            // Text colours are forced only for unread posts; for a read post the existing colours
            // stay as they are.
            if (!isRead) {
                mTvColumnTopImageTodayTitle
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mTvColumnTopImageTodayDescription
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
                mTvViewHolderActionDate
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
            }
            // The count icons are updated in both modes and receive both the mode and the read
            // flag, so their look reflects both.
            mTvViewHolderActionComment.setCommentDrawable(true, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(true, isRead);
        } else {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_white_selector);
            if (!isRead) {
                mTvColumnTopImageTodayTitle
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.column_title));
                mTvColumnTopImageTodayDescription
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.column_description));
                mTvViewHolderActionDate
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.home_comment_and_praise));
            }
            mTvViewHolderActionComment.setCommentDrawable(false, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(false, isRead);
        }
    }

    @Override
    public void change() {
        // Re-queries the read flag through the base getReadStatus, then reapplies the title, text
        // and icon styling; it does not touch the background or the night-mode colours.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnTopImageTodayTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
