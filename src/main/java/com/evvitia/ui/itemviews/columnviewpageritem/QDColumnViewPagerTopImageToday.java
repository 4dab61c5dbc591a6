/*
 * Shows one post from a column feed as a card with an image, title, description, praise and
 * comment counts and a publish date, and opens the post's detail screen when the card is tapped.
 * buildDatas takes the FeedModel out of the flow bean, stores it and fills the views. onClick,
 * onNightModeChange and change all read that stored feedModel and the isRead flag, so buildDatas
 * must run first. Night mode recolours only the text of unread posts, so text styling on read
 * posts is left as it is.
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
     * Read state of the current post: set in buildDatas, refreshed in change, and checked by
     * onNightModeChange to decide whether to recolour text.
     */
    private boolean isRead = false;
    /**
     * Secondary text views that are restyled together with the title whenever the read state is
     * applied: the description and the date.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDColumnViewPagerTopImageToday(Context context) {
        super(context, R.layout.view_column_topimagetoday);
        // llColumnBg is used right after super returns, so the base constructor must already have
        // inflated the layout and bound the @Bind fields.
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean item) {
        this.feedModel = (FeedModel) item.getColumnFlowBean();
        this.isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        // The list is filled only while it is empty, so binding the same card to another post does
        // not add the two views a second time.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvColumnTopImageTodayDescription);
            tvs.add(mTvViewHolderActionDate);
        }
        readStatusChange(mTvColumnTopImageTodayTitle, tvs, isRead);
        if(mySubColumnTitle != null){
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        ImageManager.displayImage(getContext(), feedModel.getPost().getImage(), mSdvColumnTopImageTodayLogo);
        mTvColumnTopImageTodayTitle.setText(feedModel.getPost().getTitle());
        mTvColumnTopImageTodayDescription.setText(feedModel.getPost().getDescription());
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraiseCount());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getCommentCount());
        // The category label is always hidden on this card.
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        String displayDate = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublishTime());
        mTvViewHolderActionDate.setText(displayDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llColumnBg:

                // The category number is concatenated with a string literal to turn it into a
                // String, which is passed as the value of the analytics property.
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory() + "");

                MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "横滑item");
                break;
        }
    }

    @Override
    public void onNightModeChange(boolean change) {

        // When change is true, the card switches to the night background selector; otherwise it
        // uses the white one. In both modes the title, description and date colours are replaced
        // only for unread posts, and read posts keep their current text colours. The comment and
        // praise icons are updated in every case and receive the read flag.
        if (change) {
            llColumnBg.setBackgroundResource(com.evvitia.ui.R.drawable.bg_column_night_mode_selector);
            if (!isRead) {
                mTvColumnTopImageTodayTitle.setTextColor(ContextCompat.getColor(getContext(), com.evvitia.ui.R.color.white));
                mTvColumnTopImageTodayDescription.setTextColor(ContextCompat.getColor(getContext(), com.evvitia.ui.R.color.night_home_comment_and_praise));
                mTvViewHolderActionDate.setTextColor(ContextCompat.getColor(getContext(), com.evvitia.ui.R.color.night_home_comment_and_praise));
            }
            mTvViewHolderActionComment.setCommentDrawable(true, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(true ,isRead);
        } else {
            llColumnBg.setBackgroundResource(com.evvitia.ui.R.drawable.bg_column_white_selector);
            if (!isRead) {
                mTvColumnTopImageTodayTitle.setTextColor(ContextCompat.getColor(getContext(), com.evvitia.ui.R.color.column_title));
                mTvColumnTopImageTodayDescription.setTextColor(ContextCompat.getColor(getContext(), com.evvitia.ui.R.color.column_description));
                mTvViewHolderActionDate.setTextColor(ContextCompat.getColor(getContext(), com.evvitia.ui.R.color.home_comment_and_praise));
            }
            mTvViewHolderActionComment.setCommentDrawable(false, isRead);
            mTvViewHolderActionPraise.setPraiseDrawable(false ,isRead);
        }
    }

    @Override
    public void change() {
        // Reads the status again through getReadStatus, so a post opened since buildDatas now gets
        // read styling on the title, description, date and both counters.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnTopImageTodayTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
