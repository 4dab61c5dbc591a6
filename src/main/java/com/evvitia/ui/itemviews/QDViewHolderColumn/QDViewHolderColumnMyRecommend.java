/*
 * Shows a recommended column as a card with a logo, name, content provider, subscribe control and
 * subscriber counts, and opens the column list when tapped. The constructor binds views and
 * listens on the card background. buildDatas reads a ColumnMeta from the bean and fills the views.
 * onClick hands that same ColumnMeta to the column list screen. Unlike the article cards, this
 * holder keeps no read state, so change does nothing.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.views.SubscribeView;
import com.evvitia.util.AnalyticsHelper;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderColumnMyRecommend extends QDViewHolderColumnBase implements View.OnClickListener{

    @Bind(R.id.sdvColumnRecommandLogo)
    ImageView mSdvColumnRecommandLogo;
    @Bind(R.id.tvColumnRecommendTitle)
    TextView mTvColumnRecommendTitle;
    @Bind(R.id.tvColumnRecommandSubscriptionCount)
    TextView mTvColumnRecommandSubscriptionCount;
    @Bind(R.id.ivColumnRecommandSubscription)
    SubscribeView mIvColumnRecommandSubscription;
    @Bind(R.id.tvColumnRecommand)
    TextView mTvColumnRecommand;
    @Bind(R.id.llColumnBg)
    LinearLayout llColumnBg;
    private ColumnMeta columnMeta;
    /**
     * Copied from the bean on each bind, and decides which count text is shown.
     */
    private boolean isArticleCountShowed = false;

    public QDViewHolderColumnMyRecommend(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        llColumnBg.setOnClickListener(this);
    }

    @Override
    public void buildDatas(ColumnsFlowBean bean) {
        columnMeta = (ColumnMeta) bean.getColumnFlowBean();
        // A null meta leaves the views showing whatever the previous binding of this recycled
        // holder put there.
        if (columnMeta != null) {

            // The subscribe control receives the meta along with two fixed flags and the home
            // subscribe type.
            mIvColumnRecommandSubscription.setSubscribeInfo(columnMeta, false, true, QDEnum.SubScribeType.SUB_HOME.value);
            ImageManager.displayImage(getContext(), columnMeta.getImage(), mSdvColumnRecommandLogo);
            mTvColumnRecommand.setText(columnMeta.getContent_provider());
            mTvColumnRecommendTitle.setText(columnMeta.getName());
            isArticleCountShowed = bean.isArticleCountShowed();
            // When the bean has not shown the article count, the text carries both the subscriber
            // and post counts and the compound drawables are removed. Otherwise only the
            // subscriber count is shown, and this branch leaves the drawables as they are. For
            // example, a column with 120 subscribers and 35 posts fills the two-argument
            // subscription_and_article_count string with 120 and 35.
            if (!isArticleCountShowed) {
                mTvColumnRecommandSubscriptionCount.setCompoundDrawables(null, null, null, null);
                mTvColumnRecommandSubscriptionCount.setText(getContext().getString(R.string.subscription_and_article_count, columnMeta.getSubscriber_num(), columnMeta.getPost_count()));
            } else {
                mTvColumnRecommandSubscriptionCount.setText(getContext().getString(R.string.subscription_count, columnMeta.getSubscriber_num()));
            }
        }

    }

    @Override
    public void onClick(View v) {
        // No id check is needed, because llColumnBg is the only view wired to this listener.
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_ColumnSug_Column_Click.toString(), "首页-推荐订阅", "点击进入栏目");
        Intent intent = new Intent(getContext(), ColumnListActivity.class);
        // columnMeta is whatever the last buildDatas call stored, and it is null if that bind
        // received none.
        intent.putExtra("key_column_id", columnMeta);
        getContext().startActivity(intent);
    }

    @Override
    public void change() {

    }

}
