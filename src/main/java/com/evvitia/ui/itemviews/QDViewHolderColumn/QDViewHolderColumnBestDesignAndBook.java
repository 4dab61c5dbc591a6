/*
 * Column list holder that shows a post's image, title and praise and comment counts, hiding the
 * category and date. The constructor wraps and binds the view, and buildDatas stores the FeedModel
 * and read flag that onClick and change use later. A click on the background reports analytics and
 * opens the detail screen. Any other click opens ColumnListActivity for the post's column.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.data.DataBase.ReadDAO;
import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.views.CommentOrPraiseTextView;
import com.evvitia.util.AnalyticsHelper;

import java.util.ArrayList;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderColumnBestDesignAndBook extends QDViewHolderColumnBase implements View.OnClickListener {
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
     * Null unless the holder was built with isMySub and the layout contains column_name_mysub;
     * buildDatas checks for this.
     */
    private TextView mySubColumnTitle;
    private FeedModel feedModel;

    private boolean isRead = false;
    /**
     * Nothing in this class adds to the list, so readStatusChange receives the title plus an empty
     * list.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();

    public QDViewHolderColumnBestDesignAndBook(View itemView, boolean isMySub) {
        super(itemView, isMySub);
        // Binds against this.itemView, which after super may be the wrapper built by mySubView
        // rather than the raw argument.
        ButterKnife.bind(this, this.itemView);
        if (isMySub) {
            // findViewById returns null if the id is absent, and that null is then handled in
            // buildDatas.
            mySubColumnTitle = ((TextView) this.itemView.findViewById(R.id.column_name_mysub));
        }
        // The background listener is always set. The column title listener is added in buildDatas,
        // once a post is known.
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean flowBean) {
        // A FeedModel is expected in the bean. The image below comes from feedModel.getImage(),
        // while all the text comes from feedModel.getPost().
        feedModel = (FeedModel) flowBean.getColumnFlowBean();
        isRead = ReadDAO.getInstance().isRead(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnBestDesignAndBookTitle, tvs, isRead);
        if (mySubColumnTitle != null) {
            mySubColumnTitle.setText(feedModel.getPost().getColumn().getName());
            mySubColumnTitle.setOnClickListener(this);
        }
        //加载图片
        ImageManager.displayImage(getContext(), feedModel.getImage(), mSdvColumnBestDesignAndBookLogo);
        //标题
        mTvColumnBestDesignAndBookTitle.setText(feedModel.getPost().getTitle());
        //点赞
        mTvViewHolderActionPraise.setColumnCommentOrPraiseNum(feedModel.getPost().getPraise_count());
        //评论
        mTvViewHolderActionComment.setColumnCommentOrPraiseNum(feedModel.getPost().getComment_count());
        //栏目分类
        mTvViewHolderActionCategory.setVisibility(View.GONE);
        //隐藏时间
        mTvViewHolderActionDate.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // The category is concatenated with "" so the report gets its text form.
        if (v.getId() == R.id.llColumnBg) {
            MManagerCenter.getManager(AnalyticsHelper.class)
                .report(AnalyticsHelper.EventKey.QD_ArticleShow.toString(),
                    "articleCategory", feedModel.getPost().getCategory() + "");

            MManagerCenter.getManager(ActivityController.class)
                .routeDetail(getContext(), feedModel, "横滑item");
        } else {
            // Reached by any other view using this listener, which here is only mySubColumnTitle;
            // the event is counted before the column list opens.
            mySubAnalytics();
            Intent intent = new Intent(getContext(), ColumnListActivity.class);
            // Passes the post's column object under "key_column_id" for ColumnListActivity to
            // read.
            intent.putExtra("key_column_id", feedModel.getPost().getColumn());
            getContext().startActivity(intent);
        }

    }

    @Override
    public void change() {
        // Re-reads the flag and reapplies the title and count-icon styling without rebinding any
        // data.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(mTvColumnBestDesignAndBookTitle, tvs, isRead);
        mTvViewHolderActionComment.commentReadChange(isRead);
        mTvViewHolderActionPraise.praiseReadChange(isRead);
    }
}
