/*
 * Shows one recommended column as a card in a paged home list: logo, title, provider, subscribe
 * control and a count line. buildDatas takes the ColumnMeta from the flow bean, fills the views
 * and stores the bean's article-count flag. onNightModeChange later reads that flag to decide
 * whether the count line gets an icon. Clicking the card background reports an analytics event and
 * opens that column's list screen. The constructor relies on llColumnBg already being bound once
 * super returns.
 */
package com.evvitia.ui.itemviews.columnviewpageritem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.SubscribeView;

public class QDColumnViewPagerMyRecommend extends QDColumnViewPagerItemBase {

    @Bind(R.id.sdvColumnRecommandLogo)
    ImageView mSdvColumnRecommandLogo;
    @Bind(R.id.ivColumnRecommandSubscription)
    SubscribeView mIvColumnRecommandSubscription;
    @Bind(R.id.tvColumnRecommendTitle)
    TextView mTvColumnRecommendTitle;
    @Bind(R.id.tvColumnRecommandSubscriptionCount)
    TextView mTvColumnRecommandSubscriptionCount;
    @Bind(R.id.tvColumnRecommand)
    TextView mTvColumnRecommand;
    @Bind(R.id.llColumnBg)
    LinearLayout llColumnBg;

    /**
     * Set by buildDatas. It stays null until then, or when the bean carries no column, and onClick
     * ignores taps while it is null.
     */
    private ColumnMeta columnMeta;
    /**
     * Copied from the bean in buildDatas, so onNightModeChange styles the count line the same way
     * buildDatas filled it.
     */
    private boolean isArticleCountShowed = false;

    public QDColumnViewPagerMyRecommend(Context context) {
        super(context, R.layout.view_column_recommend);
        // Only the background container is wired, so onClick does not need to check which view
        // fired.
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean bean) {

        columnMeta = (ColumnMeta) bean.getColumnFlowBean();
        // A null column ends the bind early and leaves every view as it was.
        if (columnMeta == null) {
            return;
        }
        mIvColumnRecommandSubscription.setSubscribeInfo(columnMeta, false, true, QDEnum.SubScribeType.SUB_HOME.value);
        ImageManager.displayImage(getContext(), columnMeta.getImage(), mSdvColumnRecommandLogo);
        mTvColumnRecommand.setText(columnMeta.getContent_provider());
        mTvColumnRecommendTitle.setText(columnMeta.getName());

        isArticleCountShowed = bean.isArticleCountShowed();
        // When the flag is false, the count line shows both subscriber and post numbers and its
        // left icon is removed. When the flag is true, it shows only the subscriber number and
        // gets its icon from onNightModeChange.
        if (!isArticleCountShowed) {
            mTvColumnRecommandSubscriptionCount.setCompoundDrawables(null, null, null, null);
            mTvColumnRecommandSubscriptionCount
                    .setText(getContext().getString(R.string.subscription_and_article_count, columnMeta.getSubscriber_num(), columnMeta.getPost_count()));
        } else {
            mTvColumnRecommandSubscriptionCount.setText(getContext().getString(R.string.subscription_count, columnMeta.getSubscriber_num()));
        }
    }

    @Override
    public void change() {
    }

    @Override
    public void onClick(View v) {
        if (columnMeta == null) {
            return;
        }
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_ColumnSug_Column_Click.toString(), "首页-推荐订阅", "点击进入栏目");
        // Opens the list for the column id remembered from the last buildDatas.
        mContext.startActivity(ColumnListActivity.normalInstance(mContext, columnMeta.getId()));
    }

    @Override
    public void onNightModeChange(boolean isNightModeOpen) {
        Drawable titleDrawable = null;
        Drawable countDrawable = null;
        if (isNightModeOpen) {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_night_mode_selector);
            mTvColumnRecommand.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTvColumnRecommandSubscriptionCount.setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
            titleDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_recommend_title_night);
            countDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_follow_number_night);
        } else {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_white_selector);
            mTvColumnRecommand.setTextColor(ContextCompat.getColor(getContext(), R.color.column_recommend_name));
            mTvColumnRecommandSubscriptionCount.setTextColor(ContextCompat.getColor(getContext(), R.color.column_recommend_detail));
            titleDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_recommend_title_day);
            countDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_follow_number_day);
        }

        // setCompoundDrawables draws nothing unless the drawable has bounds, so each icon is first
        // sized to its minimum intrinsic width and height.
        titleDrawable.setBounds(0, 0, titleDrawable.getMinimumWidth(), titleDrawable.getMinimumHeight());
        mTvColumnRecommand.setCompoundDrawables(titleDrawable, null, null, null);

        // The count icon is only attached when the flag is true. When the flag is false, the icon
        // that buildDatas removed stays removed in both modes.
        if (isArticleCountShowed) {
            countDrawable.setBounds(0, 0, countDrawable.getMinimumWidth(), countDrawable.getMinimumHeight());
            mTvColumnRecommandSubscriptionCount.setCompoundDrawables(countDrawable, null, null, null);
        }
    }
}
