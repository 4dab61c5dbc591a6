/*
 * Shows one recommended column as a tappable card in a horizontal pager. buildDatas fills the
 * logo, title, provider and counts from the ColumnMeta in the flow bean. onNightModeChange
 * restyles the card and its icons, and onClick reports an analytics event and opens
 * ColumnListActivity for that column. buildDatas stores the column and the count flag that the
 * other two methods read, so it should run before them.
 */
package com.evvitia.ui.ItemViews.QDColumnViewPagerItem;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.views.SubscribeView;
import com.evvitia.util.AnalyticsHelper;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDColumnViewPagerMyRecommend extends QDColumnViewPagerItemBase {

    @Bind(R.id.ivColumnRecommandSubscription)
    SubscribeView mIvColumnRecommandSubscription;

    @Bind(R.id.sdvColumnRecommandLogo)
    ImageView mSdvColumnRecommandLogo;

    @Bind(R.id.tvColumnRecommand)
    TextView mTvColumnRecommand;

    @Bind(R.id.tvColumnRecommandSubscriptionCount)
    TextView mTvColumnRecommandSubscriptionCount;

    @Bind(R.id.tvColumnRecommendTitle)
    TextView mTvColumnRecommendTitle;

    @Bind(R.id.llColumnBg)
    LinearLayout llColumnBg;

    /**
     * Column last handed to buildDatas and sent on by onClick; it is null if the bean carried no
     * column.
     */
    private ColumnMeta columnMeta;

    /**
     * Set per bean in buildDatas. When true, only the subscriber count is shown and
     * onNightModeChange gives that line an icon. When false, both counts are shown with no icon.
     */
    private boolean isArticleCountShowed = false;


    public QDColumnViewPagerMyRecommend(Context context) {
        super(context, R.layout.view_column_recommend);

        // The views must already be bound when the base constructor returns, or this call would
        // hit a null field; the whole card background is the click target.
        llColumnBg.setOnClickListener(this);
    }


    @Override
    public void buildDatas(ColumnsFlowBean flowBean) {
        //设置图片和标题
        columnMeta = (ColumnMeta) flowBean.getColumnFlowBean();

        // A bean without a column leaves every view showing its previous content, while columnMeta
        // is now null.
        if (columnMeta != null) {
            mIvColumnRecommandSubscription.setSubscribeInfo(columnMeta, false, true, QDEnum.SubScribeType.SUB_HOME.value);
            ImageManager.displayImage(getContext(), columnMeta.getImage(), mSdvColumnRecommandLogo);
            mTvColumnRecommand.setText(columnMeta.getContent_provider());
            mTvColumnRecommendTitle.setText(columnMeta.getName());

            isArticleCountShowed = flowBean.isArticleCountShowed();

            if (!isArticleCountShowed) {
                // Removes any icon that an earlier night-mode pass put on this line, because the
                // combined text is shown without one.
                mTvColumnRecommandSubscriptionCount.setCompoundDrawables(null, null, null, null);
                // The subscriber number and the post count fill the format's arguments in that
                // order.
                mTvColumnRecommandSubscriptionCount.setText(getContext().getString(R.string.subscription_and_article_count, columnMeta.getSubscriber_num(), columnMeta.getPost_count()));
            } else {
                mTvColumnRecommandSubscriptionCount.setText(getContext().getString(R.string.subscription_count, columnMeta.getSubscriber_num()));
            }
        }
    }

    @Override
    public void change() {

    }

    @Override
    public void onClick(View v) {
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_ColumnSug_Column_Click.toString(), "首页-推荐订阅", "点击进入栏目");
        Intent intent = new Intent(getContext(), ColumnListActivity.class);
        // The extra carries the whole ColumnMeta object under this key, not an id.
        intent.putExtra("key_column_id", columnMeta);
        getContext().startActivity(intent);
    }

    @Override
    public void onNightModeChange(boolean isNightModeOn) {
        Drawable drawableColumn;
        Drawable drawableSubCount;
        if (isNightModeOn) {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_night_mode_selector);
            mTvColumnRecommand.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTvColumnRecommandSubscriptionCount.setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
            drawableColumn = ContextCompat.getDrawable(getContext(), R.drawable.icon_recommend_title_night);
            drawableSubCount = ContextCompat.getDrawable(getContext(), R.drawable.icon_follow_number_night);
        } else {
            llColumnBg.setBackgroundResource(R.drawable.bg_column_white_selector);
            mTvColumnRecommand.setTextColor(ContextCompat.getColor(getContext(), R.color.column_recommend_name));
            mTvColumnRecommandSubscriptionCount.setTextColor(ContextCompat.getColor(getContext(), R.color.column_recommend_detail));
            drawableColumn = ContextCompat.getDrawable(getContext(), R.drawable.icon_recommend_title_day);
            drawableSubCount = ContextCompat.getDrawable(getContext(), R.drawable.icon_follow_number_day);
        }

        // setCompoundDrawables draws with the drawable's current bounds, which start empty, so the
        // icon is first sized to its minimum width and height or it would not appear.
        drawableColumn.setBounds(0, 0, drawableColumn.getMinimumWidth(), drawableColumn.getMinimumHeight());
        mTvColumnRecommand.setCompoundDrawables(drawableColumn, null, null, null);

        // Follows the flag from buildDatas: the icon goes only on the subscriber-only line.
        if (isArticleCountShowed) {
            drawableSubCount.setBounds(0, 0, drawableSubCount.getMinimumWidth(), drawableSubCount.getMinimumHeight());
            mTvColumnRecommandSubscriptionCount.setCompoundDrawables(drawableSubCount, null, null, null);
        }
    }

}
