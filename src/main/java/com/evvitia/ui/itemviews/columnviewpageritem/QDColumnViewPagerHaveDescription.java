/*
 * Shows one article card in a horizontally scrolled column: image, title, description, comment and
 * praise counts, and publish date. Tapping the card background opens the article. buildDatas takes
 * the FeedModel out of the bean, looks up its read state and fills the views. onNightModeChange
 * and change later recolor them from the stored feedModel and isRead, so buildDatas must run
 * before either. The base constructor inflates the layout and binds the fields before this
 * constructor's own line runs.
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

/**
 * 有描述的专栏横滑item
 */
public class QDColumnViewPagerHaveDescription extends QDColumnViewPagerItemBase {

    /**
     * Text views that are dimmed together with the title once the article is read: the description
     * and the date. They are added on the first buildDatas call.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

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
     * Read state of the current article. It is set by buildDatas and by change, and
     * onNightModeChange reads it to decide whether to keep the read colors.
     */
    private boolean isRead = false;

    public QDColumnViewPagerHaveDescription(Context context) {
        super(context, R.layout.view_column_have_description);
        // llColumnBg is already bound by the base constructor, so the listener can be set here;
        // clicks arrive in onClick below.
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean bean) {
        // The cast assumes the bean wraps a FeedModel; any other type throws ClassCastException
        // here.
        this.feedModel = (FeedModel) bean.getColumnFlowBean();

        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);

        // The size check stops the list from growing each time the item is rebound. The first call
        // adds two views; later calls see size 2 and skip.
        if (tvs != null && tvs.size() == 0) {
            tvs.add(mTvColumnHaveDescriptionContent);
            tvs.add(mTvViewHolderActionDate);
        }
        // Only changes colors when isRead is true; an unread article keeps whatever colors the
        // views already have.
        readStatusChange(mTvColumnHaveDescriptionTitle, tvs, isRead);

        // The column name is shown only when mySubColumnTitle is non-null; this class never
        // assigns it.
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }

        ImageManager.displayImage(getContext(), feedModel.getImage(),
                mSdvColumnHaveDescriptionLogo);

        mTvColumnHaveDescriptionTitle.setText(feedModel.getPost().getTitle());

        mTvColumnHaveDescriptionContent.setText(feedModel.getPost().getDescription());

        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraiseCount());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getCommentCount());

        // The category label is hidden on this card, while the date stays visible and is filled
        // below.
        mTvViewHolderActionCategory.setVisibility(View.GONE);

        //发布时间
        String time = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublishTime());
        mTvViewHolderActionDate.setText(time);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llColumnBg:

                // The string concatenation turns the category into text for the analytics event.
                // The card then routes to the detail screen, passing the feed model and a fixed
                // source label.
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", "" + feedModel.getPost().getCategory());
                MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(),
                        feedModel, "横滑item");

                break;
            default:
                break;
        }
    }

    @Override
    public void onNightModeChange(boolean isOn) {
        // For a read article, the title, description and date keep the read colors set by
        // readStatusChange. Only the background and the comment and praise icons follow the mode;
        // the icons also receive isRead.
        if (isOn) {

            llColumnBg.setBackgroundResource(R.drawable.bg_column_night_mode_selector);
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
        // Re-queries ReadDAO through getReadStatus, for example after the article has been opened,
        // and dims the texts again. The comment and praise widgets receive the same flag.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnHaveDescriptionTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
