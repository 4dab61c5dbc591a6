/*
 * Shows a column center screen with two lists. The first is a header list of the columns the user
 * follows, built from the subscribe manager's local set. The second is a two-column grid of all
 * columns, fetched page by page over the network. onCreate binds the views before buildViewRes
 * runs, because buildViewRes uses the bound title bar and refresh view. Paging state for the grid
 * lives in two fields written by the network callback, and a subscription-status event rebuilds
 * the followed list.
 */
package com.evvitia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.QDSubscribeManager;
import com.evvitia.data.Event.EventSubscribeStatus;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.InformationFlowEntity;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.ItemViews.Adapter.QDColumnAdapter;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.views.QDDataEmptyView;
import com.evvitia.ui.views.QRefreshView;
import com.evvitia.ui.views.TitleBar;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqConfig;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 栏目中心
 */
public class ColumnCenterActivity extends QDBaseActivity {

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;

    @Bind(R.id.qRefreshView)
    QRefreshView mQRefreshViewAllSubscription;
    /**
     * This list lives inside the inflated header rather than the activity layout, so it is looked
     * up through mHeaderView instead of being bound.
     */
    private QRefreshView mQRefreshViewMySubscription;
    private QDColumnAdapter mAllSubscriptionAdapter;
    private QDColumnAdapter mMySubscriptionAdapter;
    private QDDataEmptyView qDDataEmptyViewColumnCenter;
    private QDDataEmptyView qdDataEmptyView;
    private View mHeaderView = null;

    /**
     * Cursor sent with the next load-more request. Each successful response overwrites it, while
     * "0" always asks for the first page.
     */
    private String mAllSubscriptionLastKey = "";
    /**
     * Starts false, so onLoadMore does nothing until a response reports more data.
     */
    private boolean mAllSubscriptionIsHasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_column_center);
        ButterKnife.bind(this);
        buildViewRes();
    }

    private void buildViewRes() {
        mTitleBar.setTitle("栏目中心");
        mTitleBar.onBack();

        // Hidden from the start, because the empty state for followed columns is a separate view
        // inside the header.
        qdDataEmptyView = (QDDataEmptyView) findViewById(R.id.qdEmptyView);
        qdDataEmptyView.setVisibility(View.GONE);

        // Inflated with no parent and added as the grid's header, so the followed list scrolls
        // above the grid of all columns.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.view_column_center_header, null);
        mQRefreshViewAllSubscription.addHeaderView(mHeaderView);

        //设置间距
        View v = new View(this);
        // Spacer 10dp wide whose background follows the night-mode setting, matching the grid's
        // background.
        v.setMinimumWidth(LocalDisplay.dp2px(10));
        if (getQDConfigManager().isNightMode()) {
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode_background));
            mQRefreshViewAllSubscription.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode_background));
        } else {
            v.setBackgroundColor(Color.WHITE);
            mQRefreshViewAllSubscription.setBackgroundColor(Color.WHITE);
        }

        //我的订阅列表
        mQRefreshViewMySubscription = (QRefreshView) mHeaderView.findViewById(R.id.qRefreshViewMySubscription);
        //我的订阅空界面
        qDDataEmptyViewColumnCenter = (QDDataEmptyView) mHeaderView.findViewById(R.id.qdEmptyView);
        qDDataEmptyViewColumnCenter.setEmptyText("关注的栏目会出现在这里");

        // The same spacer instance goes in as both header and footer, and the check skips this
        // when a header already exists.
        if (!mQRefreshViewMySubscription.hasHeadView()) {
            mQRefreshViewMySubscription.addHeaderView(v);
            mQRefreshViewMySubscription.addFooterView(v);
        }

        //设置Padding
        mQRefreshViewMySubscription.setPadding(0, 0, 0, LocalDisplay.dp2px(20));
        //配置我的订阅列表样式
        mQRefreshViewMySubscription.configRecyclerViewWithLinearStyle(false, LocalDisplay.dp2px(5));
        mQRefreshViewMySubscription.setPullDownRefreshDisabled();

        //配置所有栏目列表
        mAllSubscriptionAdapter = new QDColumnAdapter(this);
        mQRefreshViewAllSubscription.setAdapter(mAllSubscriptionAdapter);
        // Lays out a grid of 2 columns with 15dp spacing, plus a 15dp margin on both sides of each
        // item.
        mQRefreshViewAllSubscription.configRecyclerViewWithGridStyle(true, 2, LocalDisplay.dp2px(15));
        mQRefreshViewAllSubscription.setItemViewBothSidesMargin(LocalDisplay.dp2px(15));
        mQRefreshViewAllSubscription.setPullDownRefreshDisabled();

        // At start, the first page is requested with key "0" and the followed list is built once
        // from local data.
        requestAllSubscription("0");
        configMySubscribeColumn();

        //所有订阅回调
        mQRefreshViewAllSubscription.setRefreshCallBack(new QRefreshView.IRefreshCallBack() {
            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onRefreshBegin() {
                // Reloads the first page and rebuilds the followed list rather than keeping
                // either.
                requestAllSubscription("0");
                configMySubscribeColumn();
            }

            @Override
            public void onLoadMore() {
                // Requests the next page only when the last response said more exist, passing the
                // key that response returned.
                if (mAllSubscriptionIsHasMore) {
                    requestAllSubscription(mAllSubscriptionLastKey);
                }
            }
        });
    }


    /**
     * 配置我的订阅栏目
     */
    private void configMySubscribeColumn() {
        // A new adapter is created on each call and replaces the old one. Repeated calls from
        // refresh or subscription events therefore rebuild the followed list from scratch instead
        // of merging into it.
        mMySubscriptionAdapter = new QDColumnAdapter(this);
        mQRefreshViewMySubscription.setAdapter(mMySubscriptionAdapter);
        List<ColumnsFlowBean> result = mMySubscriptionAdapter.translationWithRecommand(MManagerCenter.getManager(QDSubscribeManager.class).getmMySubColumnSet());
        mMySubscriptionAdapter.buildTopData(result);

        // The empty view is visible only when the followed set yields zero items. Its text and
        // image then depend on the login state.
        qDDataEmptyViewColumnCenter.setVisibility(result.size() > 0 ? View.GONE : View.VISIBLE);

        if (result.size() == 0) {
            if (getUserInformationManager().isLogin()) {
                qDDataEmptyViewColumnCenter.setEmptyText("一个栏目都没关注怎么满足你的好奇心\n试试从下面列表中添加关注呗");
                qDDataEmptyViewColumnCenter.setEmptyImage(R.drawable.icon_columncenter_unsub_logo);
            } else {
                qDDataEmptyViewColumnCenter.setEmptyText("登陆后关注的栏目会出现在这里");
                qDDataEmptyViewColumnCenter.setEmptyImage(R.drawable.icon_not_login_columncenter);
                // Only the logged-out empty state gets a listener here. Tapping it counts an
                // analytics event tagged with the column-center source and opens RegisterActivity.
                qDDataEmptyViewColumnCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("login", "通过栏目中心进登录");
                        MManagerCenter.getManager(AnalyticsHelper.class).
                                onEventCount(AnalyticsHelper.EventKey.QD_Login_Channel_ColumnCenter, map);
                        startActivity(new Intent(ColumnCenterActivity.this, RegisterActivity.class));
                    }
                });
            }
        }
    }


    /**
     * 请求所有订阅栏目
     *
     * @param lastKey 上一个查询的Key
     */
    private void requestAllSubscription(final String lastKey) {
        // The callback is tied to this activity through setRequestInvoker on the returned request.
        EvvitiaCGI.defaultCGI().fullSubscription(lastKey, InformationFlowEntity.class, new QDNetWorkCallBack<InformationFlowEntity>() {

            @Override
            public void onSuccess(ReqEntity<InformationFlowEntity> informationFlow, RespEntity<InformationFlowEntity> data) {
                InformationFlowEntity i = data.getResponseMeta();
                if (i != null) {
                    List<ColumnMeta> metas = i.getResponse().getColumns();
                    mAllSubscriptionLastKey = i.getResponse().getLast_key();
                    mAllSubscriptionIsHasMore = i.getResponse().isHas_more();

                    List<ColumnsFlowBean> result = mAllSubscriptionAdapter.translationWithRecommand(metas);

                    // A request configured for cache plus server always replaces the list.
                    // Otherwise key "0" replaces it and any other key appends; for example, a
                    // request with key "abc" goes to buildLoadMoreData.
                    if (informationFlow.getRequestConfig().getRequestCache() == ReqConfig.RequestCache.UserCacheAndServer) {
                        mAllSubscriptionAdapter.buildTopData(result);
                    } else {
                        if (lastKey.equals("0")) {
                            mAllSubscriptionAdapter.buildTopData(result);
                        } else {
                            mAllSubscriptionAdapter.buildLoadMoreData(result);
                        }
                    }
                }
                // Runs even when the response meta is null. In that case the spinner still stops
                // and the has-more flag keeps its previous value.
                mQRefreshViewAllSubscription.hasMoreLoadData(mAllSubscriptionIsHasMore);
                mQRefreshViewAllSubscription.onRefreshComplete();
            }

            @Override
            public void onFail(ReqEntity<InformationFlowEntity> informationFlow, RespError failData) {
                // On failure the key and has-more flag stay as they were, so the next load-more
                // retries the same page.
                ToastUtil.showRequestErrorToast(failData);
                mQRefreshViewAllSubscription.onRefreshComplete();
            }
        }).setRequestInvoker(this);
    }


    @Override
    protected void onDestroy() {
        // Both adapters recycle their visible items before the base class tears down.
        mMySubscriptionAdapter.recycleVisibleItem();
        mAllSubscriptionAdapter.recycleVisibleItem();
        super.onDestroy();
    }

    @Override
    protected String getPageTag() {
        // The page tag is the same text as the title bar.
        return "栏目中心";
    }


    /**
     * Otto event handler that rebuilds the followed list whenever a subscription status changes
     * anywhere in the app.
     */
    @Subscribe
    public void subscribeChange(EventSubscribeStatus eventSubscribeStatus) {
        configMySubscribeColumn();
    }
}
