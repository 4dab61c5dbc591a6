/*
 * Shows one feed post as a small column item with a logo, title and praise and comment counts, and
 * routes taps to the post detail or to its column list. The constructor binds the views and, only
 * in the my-subscriptions layout, looks up the column-name view. buildDatas stores the FeedModel,
 * fills the views and registers the date view as text that follows the read state. It must run
 * before onClick or change, since both dereference feedModel. change refreshes the read colouring
 * after the post may have been read.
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
import com.evvitia.widget.CommentOrPraiseTextView;

import java.util.ArrayList;

public class QDViewHolderColumnNormalSmall extends QDViewHolderColumnBase implements View.OnClickListener
{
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
    private TextView mySubColumnTitle;


    private FeedModel feedModel;

    private boolean isRead = false;

    /**
     * Text views that readStatusChange updates together with the title. buildDatas fills it with
     * the date view on the first bind only.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDViewHolderColumnNormalSmall(View itemView,boolean isMySub) {
        super(itemView,isMySub);
        ButterKnife.bind(this,itemView);
        if (isMySub){
            mySubColumnTitle = (TextView) itemView.findViewById(R.id.column_name_mysub);
        }
        llColumnBg.setOnClickListener(this);
    }


    @Override
    public void buildDatas(ColumnsFlowBean bean) {
        feedModel = (FeedModel) bean.getColumnFlowBean();

        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);


        // The size check adds the date view only once. Because holders are rebound as the list
        // scrolls, without it the same view would be added to tvs on every bind.
        if (tvs != null && tvs.size() == 0) {
            // 添加随已读状态变色的文字
            tvs.add(mTvViewHolderActionDate);
        }

        // The list now holds the date view, so it follows the read state along with the title,
        // even though it is hidden a few lines below.
        readStatusChange(mTvColumnNormalSmallTitle, tvs, isRead);
        if(mySubColumnTitle !=null){
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        ImageManager.displayImage(getContext(),feedModel.getImage(),mSdvColumnNormalSmallLogo);
        mTvColumnNormalSmallTitle.setText(feedModel.getPost().getTitle());
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraiseCount());
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getCommentCount());

        // 隐藏标签和日期
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        mTvViewHolderActionDate.setVisibility(View.GONE);



    }

    @Override
    public void onClick(View v)
    {
        // A tap on the background opens the post detail and logs the article category. Any other
        // id can only come from the column-name view, which opens the column list instead.
        if(v.getId()==R.id.llColumnBg){
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(), "articleCategory", feedModel.getPost().getCategory() + "");
            MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel,"横滑item");
        }else{
            mySubAnalytics();
            getContext().startActivity(ColumnListActivity.normalInstance(getContext(), feedModel.getPost().getColumn().getId()));
        }

    }

    @Override
    public void change() {
        // Queries through the base class's getReadStatus and then updates the title, the date view
        // in tvs and both counters with the new state.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnNormalSmallTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
