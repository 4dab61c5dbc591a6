/*
 * Shows one feed column as a horizontal ViewPager of article pages under a title action bar.
 * Adapters are pooled in QDColumnVPAdapterManager: the constructor adds a fresh adapter,
 * buildDatas reuses the adapter stored under the column id or else takes a pooled or new one and
 * fills it, and unRegisterBus stores the current adapter under the column id for the next bind.
 * The holder registers as the bean's column-feed callback, so loaded lists arrive in
 * onGetListSuccess, which rebuilds the pages for a first page and queues up to five nodes for
 * prefetch. Subscription changes reload the my-subscribe column, and tapping the title opens the
 * column center or the column list.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.data.Event.EventSubscribeStatus;
import com.evvitia.data.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ColumnCenter.ColumnCenterActivity;
import com.evvitia.ui.ItemViews.Adapter.QDColumnViewPagerAdapter;
import com.evvitia.ui.ItemViews.Controller.QDColumnVPAdapterManager;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.ItemViews.QDColumnViewPagerItem.QDColumnViewPagerItemBase;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.views.QDColumnActionBar;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.log.QLog;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderViewPagerColumn extends QDViewHolderFeedBase implements FeedsFlowBean.ColumnFeedsGetCallBack, View.OnClickListener, EventSubscribeStatus {
    private FeedsFlowBean mFeedsFlowBean;
    @Bind(R.id.vp_columnArticle) ViewPager mViewPager;
    @Bind(R.id.qdActionBar) QDColumnActionBar mQDColumnActionbar;
    @Bind(R.id.llColumn) LinearLayout mLlColumn;

    private QDColumnViewPagerAdapter vpAdapter;
    /**
     * Last selected page index, written by onPageSelected and reapplied in buildDatas only when a
     * stored adapter exists for the column.
     */
    private int pos = 0;

    public QDViewHolderViewPagerColumn(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mQDColumnActionbar.setOnClickListener(this);
        configBgColor(MManagerCenter.getManager(QDConfigManager.class).isNightMode());
        // Adds a fresh adapter to the manager at construction; buildDatas asks getNewAdapter for
        // one and constructs its own only when that returns null.
        MManagerCenter.getManager(QDColumnVPAdapterManager.class).addNewAdapter(new QDColumnViewPagerAdapter(getContext()));
    }

    private void configBgColor(boolean isNightMode) {
        if (isNightMode) {
            mViewPager.setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), R.color.night_mode_background));
        } else {
            mViewPager.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void buildDatas(FeedsFlowBean feedsFlowBean) {
        // Detaches from the previously bound bean first, so its later results don't reach this
        // holder, which now shows a different column.
        if (mFeedsFlowBean != null) {
            mFeedsFlowBean.setColumnFeedsGetCallBack(null);
        }
        mFeedsFlowBean = feedsFlowBean;
        mFeedsFlowBean.setColumnFeedsGetCallBack(this);


        // A stored adapter for this column id is reused as it is; otherwise a pooled or new
        // adapter is taken and then filled below from the bean's current feed models.
        if (MManagerCenter.getManager(QDColumnVPAdapterManager.class).hasAdapter(feedsFlowBean.getColumnBean().getId())) {
            QLog.w("QDViewHolderViewPagerColumn", "   有用过的Adapter  ");
            vpAdapter = MManagerCenter.getManager(QDColumnVPAdapterManager.class).getAdapter(feedsFlowBean.getColumnBean().getId());
        } else {
            vpAdapter = MManagerCenter.getManager(QDColumnVPAdapterManager.class).getNewAdapter();
            if (vpAdapter == null) {
                QLog.w("QDViewHolderViewPagerColumn", "   没有新的Adapter  ");
                vpAdapter = new QDColumnViewPagerAdapter(getContext());
            } else {
                QLog.w("QDViewHolderViewPagerColumn", "   有新的Adapter  ");
            }
        }

        mViewPager.setAdapter(vpAdapter);
        // The same check is repeated after setAdapter: a stored adapter only needs its last page
        // restored, while a fresh one is built from getmFeedModels.
        if (MManagerCenter.getManager(QDColumnVPAdapterManager.class).hasAdapter(feedsFlowBean.getColumnBean().getId())) {
            mViewPager.setCurrentItem(pos);
            QLog.w("QDViewHolderViewPagerColumn", "   pos  " + pos);
        }else {
            vpAdapter.buildColumnDatas(vpAdapter.translation(feedsFlowBean.getmFeedModels()));
        }
        // Replaced on every bind; it only records the selected page into pos.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mQDColumnActionbar.buildActionBarStyle(feedsFlowBean.getColumnBean());
        // The pager height depends on the column's show type through getHeight, so this must come
        // after mFeedsFlowBean is assigned above.
        LinearLayout.LayoutParams li = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight());
        mViewPager.setLayoutParams(li);

        mFeedsFlowBean.getQdGetListRequest();
        // The my-subscribe column hides the share and subscribe actions and marks the adapter.
        // Other types turn both actions back on, because a recycled holder may have hidden them
        // for an earlier column.
        if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
            mQDColumnActionbar.isDisplayShareViewEnable(false);
            mQDColumnActionbar.isDisplaySubViewEnable(false);
            vpAdapter.setMySub(true);
        } else {
            mQDColumnActionbar.isDisplayShareViewEnable(true);
            mQDColumnActionbar.isDisplaySubViewEnable(true);
        }
    }

    /**
     * Maps the show type to a pager height: 340 dp for the talk style, 320 dp for my-subscribe and
     * 290 dp for the other listed styles. A type not listed here yields 0 pixels.
     */
    private int getHeight() {
        int height = 0;
        if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value) {
            height = LocalDisplay.dp2px(290f);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value) {
            height = LocalDisplay.dp2px(290f);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value) {
            height = LocalDisplay.dp2px(290f);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTheTalk.value) {
            height = LocalDisplay.dp2px(340f);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value) {
            height = LocalDisplay.dp2px(290f);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value) {
            height = LocalDisplay.dp2px(290f);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleRecommend.value) {
            height = LocalDisplay.dp2px(290f);
        } else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
            height = LocalDisplay.dp2px(320f);
        }else if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value) {
            height = LocalDisplay.dp2px(290f);
        }
        return height;
    }

    @Override
    public void onGetListSuccess(List<FeedModel> nodes, boolean isFirstPage, boolean hasMore, boolean isCache) {
        // Pages are rebuilt only for a first page of results; later pages are translated and
        // logged, but they are not added.
        List<ColumnsFlowBean> result = vpAdapter.translation(nodes);
        QLog.w("QDViewHolderViewPagerColumn", "onGetListSuccess:" + mFeedsFlowBean.getColumnBean().getName() +
                ", isFirstPage:" + isFirstPage + ", isCache:" + isCache + ", count:" + result.size());
        if (isFirstPage) {

            vpAdapter.buildColumnDatas(result);
            // Prefetches at most the first five nodes: 8 nodes prefetch indices 0 to 4, and 3
            // nodes prefetch all three. subList is a view of nodes, not a copy.
            if (nodes.size() >= 5) {
                QDPrefetcher.defaultInstance.add(nodes.subList(0, 5));
            } else {
                QDPrefetcher.defaultInstance.add(nodes);
            }
        }
    }

    @Override
    public void onGetListFail(RespError failData) {
        QLog.w("QDViewHolderViewPagerColumn", "   columnData  " + failData);
    }

    @Override
    public void onSubscribeChange(boolean isBatchChange, int columnId, boolean isSubscribed) {
        // Only the my-subscribe column depends on subscriptions, so only it reloads its list
        // request.
        if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
            mFeedsFlowBean.getQdGetListRequest().load();
        }
    }


    @Override
    public void onClick(View v) {
        // The my-subscribe title opens the column center. Any other column opens its list, passing
        // the column bean under key_column_id, and reports the tap with the column name.
        if (mFeedsFlowBean.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
            this.itemView.getContext().startActivity(new Intent(itemView.getContext(), ColumnCenterActivity.class));
        } else {
            Intent intent = new Intent(itemView.getContext(), ColumnListActivity.class);
            intent.putExtra("key_column_id", mFeedsFlowBean.getColumnBean());
            itemView.getContext().startActivity(intent);
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Column_Title_Tapped.toString(), "name", mFeedsFlowBean.getColumnBean().getName());
        }
    }

    @Override
    public void onNightModeChange(boolean isNightMode) {
        configBgColor(isNightMode);
        // The container colour is set only here, while the pager colour is also set at
        // construction.
        if (isNightMode) {
            mLlColumn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_background));
        } else {
            mLlColumn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }


    @Override
    public void registerBus() {
        super.registerBus();
        // Registers for EventSubscribeStatus events so that onSubscribeChange is called.
        BusProvider.getBus().register(EventSubscribeStatus.class, this);
    }

    @Override
    public void unRegisterBus() {
        // Stores the adapter under the column id before unregistering, so the next buildDatas for
        // this column reuses its pages and reapplies pos.
        MManagerCenter.getManager(QDColumnVPAdapterManager.class).addAdapter(mFeedsFlowBean.getColumnBean().getId(), vpAdapter);
        super.unRegisterBus();
    }

    @Override
    public void change() {
        // Forwards change to each page item the adapter reports as visible.
        ArrayList<QDColumnViewPagerItemBase> visibleItem = vpAdapter.getVisibleItem();
        for (QDColumnViewPagerItemBase qdColumnViewPagerItemBase : visibleItem) {
            qdColumnViewPagerItemBase.change();
        }
    }


}
