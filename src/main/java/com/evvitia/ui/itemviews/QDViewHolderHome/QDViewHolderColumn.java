/*
 * Shows one home-feed column as a horizontal list under an action bar. buildDatas takes a
 * FeedsFlowBean and registers this holder as its list callback. It also fetches the column's
 * adapter and saved scroll state from a shared HorizontalRecyclerController keyed by column id.
 * onGetListSuccess and onGetListFail then fill the adapter and end loading, and onLoadMore asks
 * the bean's request for the next page. onViewRecycled writes the scroll state back under the same
 * id, so a rebound column returns to its position. setHorizontalRecyclerController must run before
 * buildDatas, and my-subscribe columns get different header actions, click target and analytics,
 * and reload on subscription changes.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.data.Event.EventSubscribeStatus;
import com.evvitia.data.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ColumnCenter.ColumnCenterActivity;
import com.evvitia.ui.ItemViews.Adapter.QDColumnAdapter;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.views.QDColumnActionBar;
import com.evvitia.ui.views.QRefreshView;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.log.QLog;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderColumn extends QDViewHolderFeedBase implements QRefreshView.IRefreshCallBack, FeedsFlowBean.ColumnFeedsGetCallBack, View.OnClickListener,EventSubscribeStatus {

    @Bind(R.id.qdActionBar)
    QDColumnActionBar mQDColumnActionbar;
    @Bind(R.id.qRefreshView)
    QRefreshView mRecycleView;

    /**
     * Bean bound last; its column bean's id and show type drive every later callback, so the
     * callbacks assume buildDatas has already run.
     */
    private FeedsFlowBean mFeedsFlowBean;
    private QDColumnAdapter mQDColumnAdapter;
    /**
     * Set from outside and shared across holders; holds the per-column adapters and scroll states.
     */
    private HorizontalRecyclerController mHorizontalRecyclerController;
    private Space padding = null;


    public QDViewHolderColumn(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        mQDColumnActionbar.setOnClickListener(this);

        // 5dp is used both for the linear layout spacing and for the margin on each side of the
        // items.
        int margin = LocalDisplay.dp2px(5);
        mRecycleView.configRecyclerViewWithLinearStyle(false, margin);
        mRecycleView.setColumn(true);
        mRecycleView.setItemViewBothSidesMargin(margin);
        // Pull-down refresh is turned off, leaving only load-more paging through onLoadMore.
        mRecycleView.setPullDownRefreshDisabled();

        // A 15dp-wide Space becomes the list header and gives leading space before the first item.
        // Its background follows night mode only at construction time, and the hasHeadView check
        // keeps a second header from being added.
        padding = new Space(itemView.getContext());
        padding.setBackgroundColor(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? ContextCompat.getColor(itemView.getContext(), R.color.night_mode_background) : Color.WHITE);
        padding.setMinimumWidth(LocalDisplay.dp2px(15));
        if (!mRecycleView.hasHeadView()) {
            mRecycleView.addHeaderView(padding);
        }
        mRecycleView.setRefreshCallBack(this);
    }

    @Override
    public void buildDatas(FeedsFlowBean feedsFlowBean) {
        // Detaches this holder from the bean it showed before, so a request still running for that
        // column cannot deliver its pages into the column now shown.
        if (mFeedsFlowBean != null) {
            mFeedsFlowBean.setColumnFeedsGetCallBack(null);
        }

        mFeedsFlowBean = feedsFlowBean;
        feedsFlowBean.setColumnFeedsGetCallBack(this);

        // Adapter and layout state come from the controller by column id, so one column always
        // reuses one adapter and resumes its saved scroll position; for an id never saved,
        // getInstanceState returns null.
        mQDColumnAdapter = mHorizontalRecyclerController.getAdapter(mFeedsFlowBean.getColumnBean().getId());
        mRecycleView.setAdapter(mQDColumnAdapter);
        mRecycleView.getmFamiliarRecyclerView().getLayoutManager().onRestoreInstanceState(mHorizontalRecyclerController.getInstanceState(mFeedsFlowBean.getColumnBean().getId()));

        mQDColumnActionbar.buildActionBarStyle(feedsFlowBean.getColumnBean());
        // Height depends on the show type through getHeight, which reads mFeedsFlowBean and so
        // needs the assignment above.
        LinearLayout.LayoutParams li = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getHeight());
        mRecycleView.setLayoutParams(li);

        feedsFlowBean.getQdGetListRequest();

        // My-subscribe columns hide the share and subscribe actions and put the adapter in
        // my-subscribe mode; all other types show both actions.
        if (feedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
            mQDColumnActionbar.isDisplayShareViewEnable(false);
            mQDColumnActionbar.isDisplaySubViewEnable(false);
            mQDColumnAdapter.setMySub(true);
        } else {
            mQDColumnActionbar.isDisplayShareViewEnable(true);
            mQDColumnActionbar.isDisplaySubViewEnable(true);
        }
    }

    @Override
    public void onGetListSuccess(List<FeedModel> nodes, boolean isFirstPage, boolean hasMore, boolean isCache) {
        // Nodes are converted to adapter beans first. A first page replaces the top data and
        // queues at most five raw nodes for prefetching: 8 nodes queue the first 5 through
        // subList, while 3 nodes queue all 3. Later pages are appended.
        List<ColumnsFlowBean> result = mQDColumnAdapter.translation(nodes);
        QLog.w("QDViewHolderColumn", "onGetListSuccess:" + mFeedsFlowBean.getColumnBean().getName() + ", isFirstPage:" + isFirstPage + ", isCache:" + isCache + ", count:" + result.size());
        if (isFirstPage) {
            mQDColumnAdapter.buildTopData(result);
            if(nodes.size()>=5){
                QDPrefetcher.defaultInstance.add(nodes.subList(0,5));
            }else{
                QDPrefetcher.defaultInstance.add(nodes);
            }

        }else{
            mQDColumnAdapter.buildLoadMoreData(result);
        }
        // hasMore tells the list whether to keep offering load-more; onRefreshComplete ends the
        // loading state here on success and in onGetListFail on failure.
        mRecycleView.hasMoreLoadData(hasMore);
        mRecycleView.onRefreshComplete();
    }

    @Override
    public void onGetListFail(RespError failData) {
        mRecycleView.onRefreshComplete();
    }

    /**
     * Row height in pixels for each show type: 340dp for the talk style, 320dp for my-subscribe,
     * 290dp for the seven other listed types, and 0 for any type not listed.
     */
    private int getHeight() {
        int height = 0;
        if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value) {
            height = LocalDisplay.dp2px( 290);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value) {
            height = LocalDisplay.dp2px( 290);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value) {
            height = LocalDisplay.dp2px( 290);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTheTalk.value) {
            height = LocalDisplay.dp2px( 340);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value) {
            height = LocalDisplay.dp2px( 290);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value) {
            height = LocalDisplay.dp2px( 290);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleRecommend.value) {
            height = LocalDisplay.dp2px( 290);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
            height = LocalDisplay.dp2px( 320);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value) {
            height = LocalDisplay.dp2px( 290);
        }
        return height;
    }

    /**
     * Delivered through the bus registration made in registerBus. Only a my-subscribe column
     * reloads its list, and the event's columnId and flags are not consulted.
     */
    @Override
    public void onSubscribeChange(boolean isBatchChange, int columnId,boolean isSubscribed) {
        if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
            mFeedsFlowBean.getQdGetListRequest().load();
        }
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onRefreshBegin() {
    }

    /**
     * Requests the next page, whose result arrives in onGetListSuccess with isFirstPage false;
     * analytics is reported only for columns other than my-subscribe.
     */
    @Override
    public void onLoadMore() {
        mFeedsFlowBean.getQdGetListRequest().loadMore();
        if (mFeedsFlowBean.getColumnBean().getShow_type() != QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Feed_Horizontal_MoreFeed_Load.toString(), "name", mFeedsFlowBean.getColumnBean().getName());
        }
    }

    /**
     * An action bar click opens the column center for my-subscribe columns. Otherwise it opens the
     * column list, passing the whole column bean under the key_column_id extra, and reports the
     * title tap.
     */
    @Override
    public void onClick(View v) {
        if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {//我订阅的谁
            itemView.getContext().startActivity(new Intent(itemView.getContext(),ColumnCenterActivity.class));
        } else {
            Intent intent = new Intent(itemView.getContext(), ColumnListActivity.class);
            intent.putExtra("key_column_id", mFeedsFlowBean.getColumnBean());
            itemView.getContext().startActivity(intent);
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Column_Title_Tapped.toString(), "name", mFeedsFlowBean.getColumnBean().getName());
        }
    }

    /**
     * Recycles the adapter's visible items before the base class unregisters.
     */
    @Override
    public void unRegisterBus() {
        mQDColumnAdapter.recycleVisibleItem();
        super.unRegisterBus();
    }

    /**
     * Adds the EventSubscribeStatus registration after the base registration so that
     * onSubscribeChange is delivered.
     */
    @Override
    public void registerBus() {
        super.registerBus();
        BusProvider.getBus().register(EventSubscribeStatus.class,this);
    }

    /**
     * Forwards the read-status change to each currently visible child holder that implements
     * ReadStatusChange; other holders are skipped.
     */
    @Override
    public void change() {
        ArrayList<QDViewHolderBase> visibleItem = mQDColumnAdapter.getVisibleItem();
        for(QDViewHolderBase qdViewHolderBase : visibleItem){
            if(qdViewHolderBase instanceof ReadStatusChange){
                ((ReadStatusChange)qdViewHolderBase).change();
            }
        }
    }

    public void setHorizontalRecyclerController(HorizontalRecyclerController mHorizontalRecyclerController) {
        this.mHorizontalRecyclerController = mHorizontalRecyclerController;
    }

    /**
     * Saves the layout manager's state under the column id so the next buildDatas for that id
     * restores it; needs both mFeedsFlowBean and the controller to be set.
     */
    public void onViewRecycled() {
        int trackId = mFeedsFlowBean.getColumnBean().getId();
        mHorizontalRecyclerController.saveInstanceState(trackId, mRecycleView.getmFamiliarRecyclerView().getLayoutManager().onSaveInstanceState());
    }


    /**
     * Keeps one adapter and one saved scroll state per column id in sparse arrays; it outlives any
     * single holder, so this state survives view recycling.
     */
    public static class HorizontalRecyclerController {
        final RecyclerView.RecycledViewPool mRecycledViewPool;
        final SparseArrayCompat<QDColumnAdapter> mTrackSessionsAdapters;
        final SparseArrayCompat<Parcelable> mTrackSessionsState;
        final Context mContext;
        public HorizontalRecyclerController(final RecyclerView.RecycledViewPool recycledViewPool, final Context context) {
            mRecycledViewPool = recycledViewPool;
            mTrackSessionsAdapters = new SparseArrayCompat<>();
            mTrackSessionsState = new SparseArrayCompat<>();
            mContext = context;
        }

        /**
         * Creates and caches an adapter the first time an id is seen; later calls with the same id
         * return that same instance.
         */
        QDColumnAdapter getAdapter(final int trackId) {
            QDColumnAdapter adapter = mTrackSessionsAdapters.get(trackId);
            if (adapter == null) {
                adapter = new QDColumnAdapter(mContext);
                mTrackSessionsAdapters.put(trackId, adapter);
            }
            return adapter;
        }

        Parcelable getInstanceState(final int trackId) {
            return mTrackSessionsState.get(trackId);
        }

        /**
         * Replaces any state saved earlier for the same id.
         */
        void saveInstanceState(final int trackId, final Parcelable state) {
            mTrackSessionsState.put(trackId, state);
        }
    }

}
