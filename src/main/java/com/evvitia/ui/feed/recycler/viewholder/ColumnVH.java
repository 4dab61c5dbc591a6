/*
 * Shows one column of feed items as a horizontal list inside a vertical feed row, with an action
 * bar above it and a placeholder image until content is shown. bindData registers this holder as
 * the callback of the item. It then takes a per-column adapter and saved scroll state from
 * mHorizontalRecyclerController, keyed by column id, and picks the height and action-bar buttons
 * by show type. Pages arrive in onGetListSuccess, which filters them, fills the adapter and
 * reveals the list. onLoadMore and subscription events trigger more loads through the item's list
 * request. onViewRecycled writes the scroll state and shown flag back to the controller and leaves
 * the bus that onViewBinded joined.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.Constants;
import com.evvitia.data.QDEnum;
import com.evvitia.data.event.EventSubscribeStatus;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.ui.itemviews.adapter.QDColumnAdapter;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.InterceptTouchRecyclerView;
import com.evvitia.widget.QDColumnActionBar;
import com.evvitia.widget.QRefreshView;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.log.QLog;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;

import java.util.Iterator;
import java.util.List;

/**
 * 专栏
 */
@VHLayout(layoutId = R.layout.view_feeds_style_colum)
public class ColumnVH extends FeedBaseViewHolder<FeedItemData> implements QRefreshView.IRefreshCallBack, FeedItemData.ColumnFeedsGetCallBack,
        EventSubscribeStatus {


    @Bind(R.id.qRefreshView)
    InterceptTouchRecyclerView mRecycleView;
    @Bind(R.id.qdActionBar)
    QDColumnActionBar mQDColumnActionbar; //actionBar
    QDColumnAdapter mQDColumnAdapter;
    @Bind(R.id.img_default)
    ImageView mDefaultImg;  //双栏底部图片
    private FeedItemData mFeedsFlowBean; //数据Bean
    private Space padding = null; //header
    private QDGetListRequest mListRequest; //网络请求
    /**
     * True while the list is visible and false while the placeholder is; onViewRecycled stores it
     * with the scroll state.
     */
    private boolean columnShown = false;

    public ColumnVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        //1.初始化RecycleView滑动的属性
        int columnMargin = LocalDisplay.dp2px(5);
        mRecycleView.configRecyclerViewWithLinearStyle(false, columnMargin);
        mRecycleView.setColumn(true);
        mRecycleView.setItemViewBothSidesMargin(columnMargin);
        // Only the load-more path drives requests here; pull-down refresh is turned off.
        mRecycleView.setPullDownRefreshDisabled();

        //2.单栏header设置
        padding = new Space(itemView.getContext());
        // The spacer is 15dp wide and uses the night background or white, chosen once at
        // construction, so the first card is inset from the left edge.
        boolean nightMode = MManagerCenter.getManager(QDConfigManager.class).isNightMode();
        padding.setBackgroundColor(nightMode ? ContextCompat.getColor(itemView.getContext(), R.color.night_mode_background) : Color.WHITE);
        padding.setMinimumWidth(LocalDisplay.dp2px(15));
        // Adds the spacer only when the list has no header yet, so the header is not doubled.
        if (!mRecycleView.hasHeadView()) {
            mRecycleView.addHeaderView(padding);
        }
        //3.加载更多的监听
        mRecycleView.setRefreshCallBack(this);
        // With no item animator, appended or changed items show without the default RecyclerView
        // animations.
        mRecycleView.getmFamiliarRecyclerView().setItemAnimator(null);

    }

    @Override
    public void bindData(FeedItemData data) {
        // Detaches this holder from the previously bound item first, so a late response for the
        // old column cannot update this reused holder.
        if (mFeedsFlowBean != null)
            mFeedsFlowBean.setColumnFeedsGetCallBack(null);
        mFeedsFlowBean = data;
        data.setColumnFeedsGetCallBack(this);

        //1.建立唯一索引，表示从HorizontalRecyclerController里面取出唯一的Adapter
        mQDColumnAdapter = (QDColumnAdapter) mHorizontalRecyclerController.getAdapter(mFeedsFlowBean.getColumnBean().getId(), QDEnum.HorizontalAdapterType
                .COLUMN);
        // The adapter is fetched by column id, so binding the same column again reuses the adapter
        // the controller returns for that id.
        mRecycleView.setAdapter(mQDColumnAdapter);
        //2.初始化状态
        mRecycleView.getmFamiliarRecyclerView().getLayoutManager().onRestoreInstanceState(mHorizontalRecyclerController.getInstanceState(mFeedsFlowBean.getColumnBean().getId()));
        //3.CoverState: 是否显示双栏封面
        if (mHorizontalRecyclerController.getEmptyState(mFeedsFlowBean.getColumnBean().getId())) {
            // The state read here uses the same column-id key as the columnShown value saved in
            // onViewRecycled. If it is false, the placeholder stays until onGetListSuccess calls
            // showColumn.
            showColumn();
        } else {
            hideColumn();
        }

        //4.Actionbar
        mQDColumnActionbar.buildActionBarStyle(data.getColumnBean());
        //5.父容器
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight());
        // Width fills the parent and height comes from getHeight: 320dp for the my-subscribe style
        // and 290dp otherwise.
        mRecycleView.setLayoutParams(param);
        //6.取数据Bean
        mListRequest = data.getQdGetListRequest();

        //7.订阅按钮是否显示
        if (data.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
            // The my-subscribe style hides both the share and subscribe views and puts the adapter
            // in my-subscribe mode.
            mQDColumnActionbar.isDisplayShareViewEnable(false);
            mQDColumnActionbar.isDisplaySubViewEnable(false);
            mQDColumnAdapter.setMySub(true);
        } else {
            //根据订阅/未订阅显示右侧view
            if (!data.getColumnBean().isSubscribe_status()) { //未订阅
                // Not subscribed shows only the share view; subscribed shows both the share and
                // subscribe views.
                mQDColumnActionbar.isDisplayShareViewEnable(true);
                mQDColumnActionbar.isDisplaySubViewEnable(false);
            } else {
                mQDColumnActionbar.isDisplayShareViewEnable(true);
                mQDColumnActionbar.isDisplaySubViewEnable(true);
            }
        }

    }


    //*****************数据回调**********************//
    @Override
    public void onGetListSuccess(List<FeedModel> data, boolean resetData, boolean hasMoreData, boolean dataFromDBCache) {
        //0.Transform
        List<ColumnsFlowBean> columnsFlowBeans = mQDColumnAdapter.translation(data);
        // For the my-subscribe style, translated items whose post genre is not valid for the home
        // my-subscribe list are dropped. Iterator.remove allows the removal while traversing.
        if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
            Iterator<ColumnsFlowBean> iterator = columnsFlowBeans.iterator();
            while (iterator.hasNext()) {
                ColumnsFlowBean next = iterator.next();
                FeedModel columnFlowBean = (FeedModel) next.getColumnFlowBean();
                //过滤掉首页我的订阅不支持的类型
                if (!Constants.QDPostGenreGenreType.isHomeMySubValidGenre(columnFlowBean.getPost().getGenre())) {
                    iterator.remove();
                }
            }
        }
        // The count logged is after filtering, so it can be below the raw page size.
        QLog.w("ColumnVH", "onGetListSuccess:"+mFeedsFlowBean.getColumnBean().getName()+", isFirstPage:"+resetData+", isCache:" + dataFromDBCache + ", count:"+columnsFlowBeans.size());
        //1.数据绑定
        if (resetData) {
            // resetData marks a first page, which replaces the adapter's data; later pages go
            // through buildLoadMoreData and are appended.
            mQDColumnAdapter.buildTopData(columnsFlowBeans);
            if (data != null) {
                if (data.size() >= 5) {
                    // Up to the first five raw models, taken before genre filtering, go to the
                    // prefetcher: 12 models send indices 0–4, and 3 models send all three.
                    QDPrefetcher.defaultInstance.add(data.subList(0, 5));
                } else {
                    QDPrefetcher.defaultInstance.add(data);
                }
            }
        } else mQDColumnAdapter.buildLoadMoreData(columnsFlowBeans);

        //2.显示封面
        showColumn();

        //3.子项布局
        mRecycleView.hasMoreLoadData(hasMoreData);
        // Tells the list whether another page exists, then ends its loading state.
        mRecycleView.onRefreshComplete();
    }

    @Override
    public void onGetListFail(RespError respError) {
        // On failure only the loading state ends; adapter data and visibility stay as they were.
        mRecycleView.onRefreshComplete();
    }

    //***************设置布局******************//
    private int getHeight() {
        // Reads mFeedsFlowBean, so it is only valid after bindData has assigned it.
        int height = mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value ? LocalDisplay.dp2px(320)
                : LocalDisplay.dp2px(290);
        return height;
    }

    /**
     * Swaps the placeholder for the list and records the change in columnShown.
     */
    private void showColumn() {
        mDefaultImg.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        columnShown = true;
    }

    /**
     * Shows the placeholder instead of the list and clears columnShown.
     */
    private void hideColumn() {
        mDefaultImg.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        columnShown = false;
    }


    //***********************EventBus 与 Lifecycle********************************//
    @Override
    public void onSubscribeChange(boolean isSubscribe, int columnId, boolean isPushAction) {  //订阅状态改变，只针对MySubscribe样式的专栏feed
        // For the my-subscribe style, reloads from the first page when a request exists; the
        // event's arguments are not inspected.
        if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value &&
                mListRequest != null) {  //我的订阅样式
            mListRequest.load();
        }
    }

    @Override
    public void onLoadMore() {
        //1.网络请求
        if (mListRequest != null) {
            // Requests the next page; results come back through onGetListSuccess with resetData
            // false.
            mListRequest.loadMore();
        }
        //2.统计
        if (mFeedsFlowBean.getColumnBean().getShow_type() != QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
            // Reports a load-more event with the column name, but not for the my-subscribe style.
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Feed_Horizontal_MoreFeed_Load.toString(), "name", mFeedsFlowBean.getColumnBean
                    ().getName());
        }
    }

    @Override
    public void onRefreshBegin() {

    }

    @Override
    public void onScrolledToTop() {

    }




    //***************************** 绑定 与  回收****************************//
    @Override
    public void onViewBinded() {
        super.onViewBinded();
        // Pairs with the unregister in onViewRecycled, so the holder receives subscription events
        // only while bound.
        BusProvider.getBus().register(EventSubscribeStatus.class, this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        //1.回收单个Adapter
        mQDColumnAdapter.recycleVisibleItem();
        //2.保存状态
        int id = mFeedsFlowBean.getColumnBean().getId();
        // Stores the layout manager's scroll state and columnShown under the column id, so
        // bindData can restore both when this column is bound again.
        boolean state = columnShown;
        mHorizontalRecyclerController.saveInstanceState(id, mRecycleView.getmFamiliarRecyclerView().getLayoutManager().onSaveInstanceState(), state);
        //3.注销Bus
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void setHorizontalRecyclerController(HorizontalRecyclerController horizontalRecyclerController) {
        super.setHorizontalRecyclerController(horizontalRecyclerController);
    }

}
