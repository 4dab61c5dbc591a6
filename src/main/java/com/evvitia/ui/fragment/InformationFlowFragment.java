/*
 * Shows a paged feed list whose data source and look depend on the InformationFlowObject passed in
 * as mDataIn, falling back to the home feed when none is given. setupViews binds views, builds the
 * adapter and refresh list, then picks the list request and header banner by feed type; setupData
 * then loads the first page for the object's id. Pull-down and pull-up callbacks from the refresh
 * view reload or page the same request. Its callbacks parse the JSON into a FeedsResponse and hand
 * it to the adapter, and on the home feed the first page also fills the banner with ads merged in.
 */
package com.evvitia.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.data.Event.EventSubscribeStatus;
import com.evvitia.data.QDEnum;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.ItemViews.Adapter.InformaitonFlowAdapter;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.ItemViews.QDViewHolderHome.QDViewHolderBase;
import com.evvitia.ui.ItemViews.QDViewHolderHome.ReadStatusChange;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.QDBaseFragment;
import com.evvitia.ui.R;
import com.evvitia.ui.views.QRefreshView;
import com.evvitia.ui.views.TitleBar;
import com.evvitia.ui.views.banner.CBViewHolderCreator;
import com.evvitia.ui.views.banner.HomeBannerHolderView;
import com.evvitia.ui.views.banner.QDHomeBanner;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.QDJsonUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 信息流列表页
 */
public class InformationFlowFragment extends QDBaseFragment implements QRefreshView.IRefreshCallBack, QDGetListRequest.QDGetListCallBack {
    private QDGetListRequest mQDGetListRequest;

    @Bind(R.id.qRefreshView)
    QRefreshView mQRefreshView;
    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    private InformaitonFlowAdapter mInformaitonFlowAdapter;
    private InformationFlowObject mInformationFlowObject;
    //轮播图
    private QDHomeBanner mQDHomeBanner;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information_flow;
    }

    @Override
    protected void setupViews(View rootView) {
        ButterKnife.bind(this, rootView);
        // The cast throws if mDataIn holds some other type; null means no configuration was passed
        // and is handled next.
        mInformationFlowObject = (InformationFlowObject) mDataIn;
        if (mInformationFlowObject == null) {
            // Default configuration: home feed, id 0, no title bar and no left button, which also
            // enables the banner header and user item.
            mInformationFlowObject = new InformationFlowObject()
                    .setCurFeedsFragmetType(QDEnum.FeedsFragmentEnum.FEEDS_HOME)
                    .setIsTitlebarLeftBtnVisiable(false)
                    .setId(0)
            .setShowTitle(false);
        }
        // buildViewDatas must run first, because buildStyle configures the adapter and refresh
        // view it creates.
        buildViewDatas();
        buildStyle();
    }

    @Override
    protected void setupData() {
        // Depends on buildStyle having created mQDGetListRequest, which it does only for the five
        // feed types it checks.
        requestInformationFlowData();
    }

    /**
     * 创建列表的数据 mInformaitonFlowAdapter
     */
    private void buildViewDatas() {
        mInformaitonFlowAdapter = new InformaitonFlowAdapter(getContext());
        //当前是首页才需要插入用户信息的 item
        if (mInformationFlowObject != null) {
            // Always non-null here since setupViews supplies a default; the user item is inserted
            // only for the home feed type.
            mInformaitonFlowAdapter.setmNeedInsertUserItem(mInformationFlowObject.getCurFeedsFragmetType() == QDEnum.FeedsFragmentEnum.FEEDS_HOME);
        }

        mQRefreshView.setAdapter(mInformaitonFlowAdapter);
        //设置是否是在首页（因为逻辑的不同需要区别开）
        mQRefreshView.setHome(true);
        mQRefreshView.configRecyclerViewWithLinearStyle(true, LocalDisplay.dp2px(5.0F));

        //根据当前是否是夜间模式，修改刷新控件的背景色
        if (getContext().getQDConfigManager().isNightMode()) {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_background));
        } else {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.application_background));
        }
        // Pull-down and load-more events from the list arrive in onRefreshBegin and onLoadMore
        // below.
        mQRefreshView.setRefreshCallBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the false call in onPause, so video-ad control follows the fragment's resume
        // and pause.
        mInformaitonFlowAdapter.videoAdControl(true);

        //用户的阅读情况发生改变，校正可见 item 的状态
        ArrayList<QDViewHolderBase> visibleItem = mInformaitonFlowAdapter.getVisibleItem();
        for (QDViewHolderBase item : visibleItem) {
            // Only holders implementing ReadStatusChange are refreshed; other visible items are
            // left as drawn.
            if (item instanceof ReadStatusChange) {
                ((ReadStatusChange) item).change();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mInformaitonFlowAdapter.videoAdControl(false);
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls mQRefreshView and mTitleBar through the generated binder, which is why
        // the list callbacks check mQRefreshView before using it.
        ButterKnife.unbind(this);
        mInformaitonFlowAdapter.recycleVisibleItem();
        super.onDestroy();
    }



    /**
     * 根据不同的上页面类型，设置数据源和页面显示风格
     */
    private void buildStyle() {
        //通过 mCurFeedsFragmetType 修改一些显示的样式

        if (mInformationFlowObject.getCurFeedsFragmetType() == QDEnum.FeedsFragmentEnum.FEEDS_HOME) {
            //首页
            mInformaitonFlowAdapter.setHomePage(true);
            //顶部插入banner
            mQDHomeBanner = new QDHomeBanner(getContext());
            // The banner is added as a list header only for the home feed, and onGetListSuccess
            // fills it only for that type too.
            mQRefreshView.addHeaderView(mQDHomeBanner);
            mQDGetListRequest = new QDGetListRequest(QDEnum.FeedsFragmentEnum.FEEDS_HOME, this, getContext());
        } else if (mInformationFlowObject.getCurFeedsFragmetType() == QDEnum.FeedsFragmentEnum.FEEDS_CATEGORY) {
            //栏目页面的样式
            mQDGetListRequest = new QDGetListRequest(QDEnum.FeedsFragmentEnum.FEEDS_CATEGORY, this, getContext());
        } else if (mInformationFlowObject.getCurFeedsFragmetType() == QDEnum.FeedsFragmentEnum.FEEDS_LAB_PAPER) {
            //实验室报告（不需要下拉刷新）
            mQRefreshView.setPullDownRefreshDisabled();
            mQDGetListRequest = new QDGetListRequest(QDEnum.FeedsFragmentEnum.FEEDS_LAB_PAPER, this, getContext());
        } else if (mInformationFlowObject.getCurFeedsFragmetType() == QDEnum.FeedsFragmentEnum.FEEDS_RADAR_TAG) {
            //雷达页面
            mQDGetListRequest = new QDGetListRequest(QDEnum.FeedsFragmentEnum.FEEDS_RADAR_TAG, this, getContext());
        } else if (mInformationFlowObject.getCurFeedsFragmetType() == QDEnum.FeedsFragmentEnum.FEEDS_TAG) {

            // Each branch ties the request to the matching feed type; a type outside these five
            // leaves mQDGetListRequest unset.
            mQDGetListRequest = new QDGetListRequest(QDEnum.FeedsFragmentEnum.FEEDS_TAG, this, getContext());
        }

        //可视性调整
        //显示标题栏
        boolean showTitle = mInformationFlowObject.isShowTitle();
        mTitleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        boolean titlebarLeftBtnVisiable = mInformationFlowObject.isTitlebarLeftBtnVisiable();
        //显示标题栏左侧按钮
        mTitleBar.getTitleBarLeftContainer().setVisibility(titlebarLeftBtnVisiable ? View.VISIBLE : View.GONE);

        // The adapter's action-bar flag is on only when the title equals the lab papers string;
        // the default empty title leaves it off.
        mInformaitonFlowAdapter.setActionBarHided(mInformationFlowObject.getTitleText().equals(getString(R.string.lab_papers_title)));

        //设置标题
        mTitleBar.getTextViewTitleBarContent().setText(mInformationFlowObject.getTitleText());
        //处理点击标题栏左侧按钮的操作
        mTitleBar.onBack();

        if(getActivity() instanceof MainActivity){
            MainActivity activity = (MainActivity) getActivity();
            // Scroll events are forwarded only when the host is MainActivity; other hosts get no
            // listener.
            mQRefreshView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    activity.onChildScrollStateChange(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Passes true when dy is zero or negative, meaning the list moved toward its
                    // top or did not move vertically.
                    activity.onChildScroll(dy<=0);
                }
            });
        }

    }


    /**
     * 请求当前页的列表数据
     */
    private void requestInformationFlowData() {
        //设置一下当前页的ID信息
        mQDGetListRequest.setQdID("" + mInformationFlowObject.getId());
        // The id is sent as a decimal string, e.g. id 0 becomes "0", before load() starts the
        // request; onRefreshBegin reuses this method to reload.
        mQDGetListRequest.load();
    }


    /**
     * 请求完成后处理其它状态
     */
    private void onRequestCompleted() {
        // Called from both success and failure, so the refresh indicator stops whichever way the
        // request ends.
        mQRefreshView.onRefreshComplete();
    }


    @Override
    protected String getPageTag() {
        return "文章信息流列表";
    }

    @Override
    public void onScrolledToTop() {
    }

    @Override
    public void onRefreshBegin() {
        // Pull-down reloads through the same path as the first load, then counts the reload event
        // with its action label.
        requestInformationFlowData();

        Map<String, String> map = new HashMap<>();
        map.put("action", "下拉刷新");
        MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Home_Feed_MoreFeed_Reload, map);
    }

    @Override
    public void onLoadMore() {
        // Pages further through the same request; results that reach onGetListSuccess as non-first
        // pages are appended via buildLoadMoreData.
        mQDGetListRequest.loadMore();

        Map<String, String> map = new HashMap<>();
        map.put("action", "上拉加载");
        MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Home_Feed_MoreFeed_Load, map);
    }

    @Override
    public void onGetListSuccess(String jsonString, boolean isFirstPage, boolean hasMoreData, boolean isCache) {
        FeedsResponse feedsResponse = QDJsonUtil.Json2Object(jsonString, FeedsResponse.class);
        // The banner is refreshed only from first-page data on the home feed; later pages leave it
        // untouched.
        if (isFirstPage && mInformationFlowObject.getCurFeedsFragmetType() == QDEnum.FeedsFragmentEnum.FEEDS_HOME) {
            //首页的banner 的数据
            mQDHomeBanner.setPages(new CBViewHolderCreator<HomeBannerHolderView>() {
                @Override
                public HomeBannerHolderView createHolder() {
                    return new HomeBannerHolderView();
                }
            }, insertBannersAD(feedsResponse));
            //开始轮播
            mQDHomeBanner.startTurning();
        }

        // Cached responses are skipped, so prefetching runs only on data that did not come from
        // the cache.
        if (!isCache && mInformationFlowObject.getCurFeedsFragmetType() == QDEnum.FeedsFragmentEnum.FEEDS_HOME) {
            //首页且不是缓存数据时，预取首页的banner和信息流数据
            QDPrefetcher.defaultInstance.add(feedsResponse.getBanners());
            QDPrefetcher.defaultInstance.add(feedsResponse.getFeeds());
        }


        // First-page data goes to buildTopData and every later page to buildLoadMoreData.
        if (isFirstPage) {
            mInformaitonFlowAdapter.buildTopData(feedsResponse);
        } else {
            mInformaitonFlowAdapter.buildLoadMoreData(feedsResponse);
        }


        // mQRefreshView is null after onDestroy unbinds, so a late response skips the has-more and
        // refresh-complete updates.
        if (mQRefreshView != null) {
            mQRefreshView.hasMoreLoadData(hasMoreData);
            onRequestCompleted();
        }
    }

    /**
     * 将广告数据插入到 Banner 数据集中
     */
    private List<FeedModel> insertBannersAD(FeedsResponse feedsResponse) {
        //如果是 首页 并且包括 广告
        if (mInformationFlowObject.getCurFeedsFragmetType() == QDEnum.FeedsFragmentEnum.FEEDS_HOME
                && feedsResponse.getBanners() != null
                && feedsResponse.getBanners().size() > 0
                && feedsResponse.getBanners_ad() != null
                && feedsResponse.getBanners_ad().size() > 0) {
            //需要将广告插入到指定的位置
            int bannerCount = feedsResponse.getBanners().size();
            // Ads are inserted into a copy, so the response's own banner list is left as it was.
            List<FeedModel> tempList = new ArrayList<>(feedsResponse.getBanners());
            for (FeedModel adItem : feedsResponse.getBanners_ad()) {
                int adLoction = adItem.getAdvertisement().getAd_location();
                if (adLoction >= bannerCount) {
                    //当广告的位置不小于当前的数据量时，插入到最后
                    tempList.add(adItem);
                } else {
                    //如果此索引处存在数据，则后面的数据会被向后挤
                    tempList.add(adLoction, adItem);

                }
                // The count grows with each insert, so later ad positions are checked against the
                // merged list. Example: banners A,B,C (count 3), ads at 1 then 5: the first goes
                // to index 1 giving A,X,B,C and count 4; 5 is not below 4, so the second is
                // appended, giving A,X,B,C,Y.
                bannerCount += 1;
            }
            return tempList;
        } else {
            // On other feeds or without ads the response's banner list is returned unchanged,
            // which may be null or empty.
            return feedsResponse.getBanners();
        }
    }

    @Override
    public void onGetListFail(RespError failData) {
        if (mQRefreshView != null) {
            // A failed request only stops the refresh indicator; list contents and the has-more
            // state are unchanged.
            onRequestCompleted();
        }
    }


    /**
     * Otto calls this for each posted EventSubscribeStatus while the fragment is registered on the
     * bus, and the adapter then updates its subscribe state.
     */
    @Subscribe
    public void subscribeChange(EventSubscribeStatus eventSubscribeStatus){
        mInformaitonFlowAdapter.callSubscribeChange();
    }

    /**
     * 返回当前页数据
     */
    public List<FeedsFlowBean> getHoldArticles(){
        // Returns the adapter's current list of flow beans, reflecting whatever top and appended
        // pages it has built so far.
        return mInformaitonFlowAdapter.getResources();
    }


}
