/*
 * Shows one article from the well-read and well-used columns as a page of a horizontal pager, and
 * opens its detail screen on tap. The constructor inflates a fixed layout through the base class
 * and listens on the card background. buildDatas reads the FeedModel, checks the local read
 * record, and fills the image, title and counters while hiding category and date.
 * onNightModeChange uses the isRead flag last set by buildDatas or change, and change needs the
 * model stored by buildDatas.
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
import com.evvitia.widget.CommentOrPraiseTextView;

import java.util.ArrayList;

/**
 * 好读和好用文章的容器
 * */
public class QDColumnViewPagerBestDesignAndBook extends QDColumnViewPagerItemBase implements View.OnClickListener{

    /**
     * Views are package-visible fields so the generated binder in this package can assign them.
     */
    @Bind(R.id.sdvColumnBestDesignAndBookLogo)
    ImageView mSdvColumnBestDesignAndBookLogo;

    @Bind(R.id.tvColumnBestDesignAndBookTitle)
    TextView mTvColumnBestDesignAndBookTitle;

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
     * Last known read state; it decides whether switching night mode may overwrite the title
     * colour.
     */
    private boolean isRead = false;
    private ArrayList<TextView> tvs = new ArrayList<TextView>();
    /**
     * llColumnBg is used right after super returns, so this relies on the views being bound during
     * the base constructor call.
     */
    public QDColumnViewPagerBestDesignAndBook(Context context) {
        super(context, R.layout.view_column_best_design_and_book);
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean columnsFlowBean) {
        feedModel = (FeedModel) columnsFlowBean.getColumnFlowBean();

        // The read lookup uses the article type with this post's id, the same key change uses
        // later.
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnBestDesignAndBookTitle,tvs,isRead);
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }

        ImageManager.displayImage(mContext,feedModel.getImage(),mSdvColumnBestDesignAndBookLogo);

        mTvColumnBestDesignAndBookTitle.setText(feedModel.getPost().getTitle());

        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraiseCount());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getCommentCount());

        // With both category and date hidden, only the logo, title and the two counters show on
        // this page.
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        mTvViewHolderActionDate.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A tap on the card background reports the article category, then routes to the detail
        // screen with the fixed source label.
        if (v.getId() == R.id.llColumnBg) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory()+"");
            MManagerCenter.getManager(ActivityController.class).routeDetail(mContext, feedModel, "横滑item");
        }
    }

    @Override
    public void onNightModeChange(boolean nightModeOn) {
        if(nightModeOn) {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_night_mode_selector);
            // Title colour is replaced only while the item is unread, so a read title keeps its
            // current colour across mode switches.
            if(!isRead) {
                mTvColumnBestDesignAndBookTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            // The comment and praise icons take both the night flag and the read flag.
            mTvViewHolderActionComment.setCommentDrawable(true, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(true, isRead);
        }else {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_white_selector);
            if(!isRead) {
                mTvColumnBestDesignAndBookTitle.setTextColor(ContextCompat.getColor(mContext, R.color.column_title));
            }
            mTvViewHolderActionComment.setCommentDrawable(false, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(false, isRead);
        }
    }

    @Override
    public void change() {
        // Re-reads the read state through the base helper, then restyles the title and the comment
        // and praise icons to match.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnBestDesignAndBookTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
