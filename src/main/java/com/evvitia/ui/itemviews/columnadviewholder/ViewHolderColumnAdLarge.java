/*
 * Shows one feed article as a large item in a horizontal column. buildDatas takes the FeedModel
 * out of the bean, checks the read database for its post, and fills the cover, title, summary,
 * counts and social date while hiding the category. The layout's click listener reads the stored
 * mFeedModel at click time, reports an article-show event with the post category and routes to the
 * detail screen. Views come from ButterKnife.bind in the constructor, which must finish before
 * buildDatas runs.
 */
package com.evvitia.ui.itemviews.columnadviewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnBase;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.CommentOrPraiseTextView;

import java.util.ArrayList;

public class ViewHolderColumnAdLarge extends QDViewHolderColumnBase {
    public ViewHolderColumnAdLarge(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Bind(R.id.layout_column_ad_large)
    ViewGroup mLargeLayout;

    // 封面图
    @Bind(R.id.img_column_ad_large_logo)
    ImageView mLargeLogoImg;

    // 标题
    @Bind(R.id.txt_column_ad_large_title)
    TextView mLargeTitleTxt;

    // 文章摘要
    @Bind(R.id.txt_column_ad_large_content)
    TextView mLargeContentTxt;

    // 文章Category
    @Bind(R.id.tvViewHolderActionCategory)
    TextView mLargeCategoryTxt;

    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mCommentTxt;

    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mPraiseTxt;

    // 文章时间
    @Bind(R.id.tvViewHolderActionDate)
    TextView mDateTxt;

    private FeedModel mFeedModel;

    // 是否已阅读
    private boolean isRead = false;
    /**
     * Holds only mDateTxt; the size check in buildDatas adds it once, so repeated rebinds of a
     * recycled holder do not grow the list.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    @Override
    public void buildDatas(ColumnsFlowBean columnsFlowBean) {
        // The cast throws if the bean carries anything other than a FeedModel.
        mFeedModel = (FeedModel) columnsFlowBean.getColumnFlowBean();
        // The read lookup is keyed by the post id together with the article detail type.
        isRead = ReadDAO.getInstance().isRead(mFeedModel.getPost().getId(),QDEnum.DetailEnum.ARTICLE.value);
        if(tvs!=null&&tvs.size()==0){
            tvs.add(mDateTxt);
        }
        // The date view and the one-element list go to the base class together with the read flag
        // from the lookup above.
        readStatusChange(mDateTxt, tvs, isRead);

        ImageManager.displayImage(getContext(), mFeedModel.getImage(), mLargeLogoImg);

        mLargeTitleTxt.setText(mFeedModel.getPost().getTitle());

        // 设置文章摘要
        mLargeContentTxt.setText(mFeedModel.getPost().getDescription());

        mCommentTxt.setColumnCommentOrPraiseNum(mFeedModel.getPost().getCommentCount());
        mPraiseTxt.setColumnCommentOrPraiseNum(mFeedModel.getPost().getPraiseCount());

        // 隐藏分类信息
        mLargeCategoryTxt.setVisibility(View.GONE);

        // 设置文章时间信息
        mDateTxt.setText(QDUtil.getSocialDateDisplay(mFeedModel.getPost().getPublishTime()));

        // The same listener instance is set on each rebind; because it reads mFeedModel when
        // clicked, it always acts on the most recently bound feed.
        mLargeLayout.setOnClickListener(mLayoutClick);
    }

    /**
     * No per-item refresh happens here; all view state is set in buildDatas.
     */
    @Override
    public void change() {

    }

    private View.OnClickListener mLayoutClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The string concatenation turns the category into text for the report.
            MManagerCenter.getManager(AnalyticsHelper.class).
                    report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(),"articleCategory",""+mFeedModel.getPost().getCategory());
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), mFeedModel, "横滑item");
        }
    };
}
