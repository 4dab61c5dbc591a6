/*
 * Shows one feed article as a small card in a horizontal pager and styles it by read state.
 * buildDatas takes the FeedModel from the flow bean, looks up whether the post was read, and fills
 * the logo, title, counts and date. change re-queries the read state and applies it again,
 * onNightModeChange restyles the card per mode, and onClick reports the click and routes to the
 * detail view. feedModel and mySubColumnTitle belong to the base class, and buildDatas must run
 * first.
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
     * Read state of the current post. It decides whether onNightModeChange recolors the title and
     * date, and which comment and praise icons are used.
     */
    private boolean isRead = false;

    /**
     * Views that readStatusChange styles together with the title; this list only ever holds the
     * date view.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDColumnViewPagerNormalSmall(Context context) {
        super(context, R.layout.view_column_normal_small);

        // onClick acts only on this id.
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean flowBean) {
        feedModel = (FeedModel) flowBean.getColumnFlowBean();

        // The read state is keyed by the post id together with the article type value.
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);

        // buildDatas runs for each bean, so the size check adds the date view only once; without
        // it the list would gain a duplicate on every call.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvViewHolderActionDate);
        }

        readStatusChange(mTvColumnNormalSmallTitle, tvs, isRead);

        // Only a layout that provides this view gets the column name and the listener.
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }

        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvColumnNormalSmallLogo);

        mTvColumnNormalSmallTitle.setText(feedModel.getPost().getTitle());

        //设置赞和评论
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraise_count());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getComment_count());
        // The category label is always hidden in this card.
        mTvViewHolderActionCategory.setVisibility(View.GONE);

        String dateStr = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublish_time());

        mTvViewHolderActionDate.setText(dateStr);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llColumnBg) {
            //文章展示
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory() + "");
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "横滑item");
        }
    }

    @Override
    public void onNightModeChange(boolean isNightModeOn) {

        if (isNightModeOn) {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_night_mode_selector);
            // A read item keeps the title and date colors it already has; only an unread one is
            // recolored for the mode.
            if (!isRead) {
                mTvColumnNormalSmallTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mTvViewHolderActionDate.setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
            }

            //设置评论和赞图标
            mTvViewHolderActionComment.setCommentDrawable(true, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(true, isRead);
        } else {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_white_selector);

            if (!isRead) {
                mTvColumnNormalSmallTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.column_title));
                mTvViewHolderActionDate.setTextColor(ContextCompat.getColor(getContext(), R.color.home_comment_and_praise));
            }

            //设置评论和赞图标
            mTvViewHolderActionComment.setCommentDrawable(false, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(false, isRead);
        }
    }

    @Override
    public void change() {
        // Refreshes the read state through the base getReadStatus without rebuilding from a bean,
        // then updates the title, the date and both icons.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);

        readStatusChange(mTvColumnNormalSmallTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
