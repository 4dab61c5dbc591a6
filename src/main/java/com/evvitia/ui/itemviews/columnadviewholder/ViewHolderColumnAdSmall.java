/*
 * Shows one feed article as a small item in a horizontal column, in the same way as the large
 * holder but with no summary and with both category and date hidden. buildDatas casts the bean to
 * FeedModel, looks up the read flag, loads the cover, sets the title and the comment and praise
 * counts, then attaches a click listener. The listener uses the stored mFeedModel to report an
 * article-show event and route to the detail screen.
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
import com.evvitia.widget.CommentOrPraiseTextView;

import java.util.ArrayList;

public class ViewHolderColumnAdSmall extends QDViewHolderColumnBase {
    public ViewHolderColumnAdSmall(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Bind(R.id.layout_column_ad_small)
    ViewGroup mSmallLayout;

    // 封面图
    @Bind(R.id.img_column_ad_small_logo)
    ImageView mSmallLogoImg;

    // 标题
    @Bind(R.id.txt_column_ad_small_title)
    TextView mSmallTitleTxt;

    @Bind(R.id.tvViewHolderActionCategory)
    TextView mSmallCategoryTxt;

    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mCommentTxt;

    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mPraiseTxt;

    @Bind(R.id.tvViewHolderActionDate)
    TextView mDateTxt;

    private FeedModel mFeedModel;

    // 是否已阅读
    private boolean isRead = false;

    /**
     * Only ever holds mDateTxt, which is added on the first buildDatas call and reused afterwards.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    @Override
    public void buildDatas(ColumnsFlowBean columnsFlowBean) {
        // The cast throws if the bean holds anything other than a FeedModel.
        mFeedModel = (FeedModel) columnsFlowBean.getColumnFlowBean();
        isRead = ReadDAO.getInstance().isRead(mFeedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        if(tvs != null && tvs.size() == 0){
            tvs.add(mDateTxt);
        }
        // The date view still goes through the read status call, even though it is hidden a few
        // lines below.
        readStatusChange(mDateTxt,tvs,isRead);
        ImageManager.displayImage(getContext(), mFeedModel.getImage(), mSmallLogoImg);

        mSmallTitleTxt.setText(mFeedModel.getPost().getTitle());
        mCommentTxt.setColumnCommentOrPraiseNum(mFeedModel.getPost().getCommentCount());
        mPraiseTxt.setColumnCommentOrPraiseNum(mFeedModel.getPost().getPraiseCount());

        // 隐藏分类信息
        mSmallCategoryTxt.setVisibility(View.GONE);

        // 隐藏文章时间信息
        mDateTxt.setVisibility(View.GONE);

        // Reattached on each rebind; the listener reads mFeedModel at click time, so it follows
        // the most recently bound feed.
        mSmallLayout.setOnClickListener(mSmallClick);
    }

    /**
     * Left empty; the holder sets nothing outside buildDatas.
     */
    @Override
    public void change() {

    }

    private View.OnClickListener mSmallClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MManagerCenter.getManager(AnalyticsHelper.class).
                    report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", "" + mFeedModel.getPost().getCategory());
            // The report is issued before routeDetail is called with the context, the feed and the
            // source label.
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), mFeedModel, "横滑item");
        }
    };
}
