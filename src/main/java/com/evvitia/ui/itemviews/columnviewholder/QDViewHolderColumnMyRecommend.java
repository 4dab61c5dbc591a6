/*
 * Shows a recommended column with its logo, name, provider, subscribe control and a count line,
 * and opens that column's list when the item is tapped. buildDatas stores the ColumnMeta and
 * chooses the count line's text and icons from the bean's flag. onClick ignores taps until a
 * non-null meta has been bound. change is empty because this item has no read state.
 */
package com.evvitia.ui.itemviews.columnviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.SubscribeView;

public class QDViewHolderColumnMyRecommend extends QDViewHolderColumnBase implements View.OnClickListener
{
    @Bind(R.id.ivColumnRecommandSubscription)
    SubscribeView mIvColumnRecommandSubscription;
    @Bind(R.id.tvColumnRecommandSubscriptionCount)
    TextView mTvColumnRecommandSubscriptionCount;
    @Bind(R.id.tvColumnRecommand)
    TextView mTvColumnRecommand;

    @Bind(R.id.llColumnBg)
    LinearLayout llColumnBg;

    private ColumnMeta columnMeta;

    @Bind(R.id.sdvColumnRecommandLogo)
    ImageView mSdvColumnRecommandLogo;
    @Bind(R.id.tvColumnRecommendTitle)
    TextView mTvColumnRecommendTitle;

    /** 为 true 时只显示订阅数,否则同时显示订阅数和文章数 */
    private boolean isArticleCountShowed = false;

    /** Compound drawables of the count text as inflated from the layout. */
    private android.graphics.drawable.Drawable[] countDrawables;

    public QDViewHolderColumnMyRecommend(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);

        llColumnBg.setOnClickListener(this);
        // The count text's icons are captured once, before buildDatas can clear them. The branch
        // that restores them needs these original drawables, and reading them after a clear would
        // return only nulls.
        countDrawables = mTvColumnRecommandSubscriptionCount.getCompoundDrawables();
    }


    @Override
    public void buildDatas(ColumnsFlowBean bean) {

        columnMeta = (ColumnMeta) bean.getColumnFlowBean();
        // A null payload returns before any view is set, so a reused holder keeps showing the
        // previous item's data. columnMeta is now null, though, so onClick does nothing for it.
        if(columnMeta == null) return;

        mIvColumnRecommandSubscription.setSubscribeInfo(columnMeta,false,true, QDEnum.SubScribeType.SUB_HOME.value);
        ImageManager.displayImage(getContext(),columnMeta.getImage(),mSdvColumnRecommandLogo);
        mTvColumnRecommand.setText(columnMeta.getContent_provider());
        mTvColumnRecommendTitle.setText(columnMeta.getName());

        isArticleCountShowed = bean.isArticleCountShowed();

        // Example: with 120 subscribers and 35 posts, the false branch passes both numbers to the
        // two-placeholder string and removes all four icons.
        if(!isArticleCountShowed) {
            mTvColumnRecommandSubscriptionCount.setCompoundDrawables(null,null,null,null);
            mTvColumnRecommandSubscriptionCount.setText(getContext().getString(R.string.subscription_and_article_count,columnMeta.getSubscriber_num(),columnMeta.getPost_count()));

        } else {
            // Puts back the left, top, right and bottom drawables saved by the constructor. This
            // undoes an earlier clear when the holder is reused for an item that has the flag set.
            mTvColumnRecommandSubscriptionCount.setCompoundDrawables(countDrawables[0],countDrawables[1],countDrawables[2],countDrawables[3]);
            mTvColumnRecommandSubscriptionCount.setText(getContext().getString(R.string.subscription_count,columnMeta.getSubscriber_num()));
        }


    }

    /**
     * Left empty because no view here depends on read state.
     */
    @Override
    public void change() {

    }

    @Override
    public void onClick(View v)
    {
        // Guards against the null payload that buildDatas accepts, so a tap never dereferences a
        // missing column.
        if(columnMeta == null) return;
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_ColumnSug_Column_Click.toString(), "首页-推荐订阅", "点击进入栏目");

        getContext().startActivity(ColumnListActivity.normalInstance(getContext(), columnMeta.getId()));
    }


}
