/*
 * Shows the home feed list with a banner carousel at its head, an optional pull-down full-screen
 * ad, and a hint text that invites the user to pull down. initHeaderAd fetches the current valid
 * pull-down ad into the shared MainData and reports whether it is usable; setupViews then creates
 * the hint animations, and onResume and onJumpAd copy the ad texts and round icon into the refresh
 * view. First-page responses rebuild the banner from server banners merged with banner ads. The
 * hint is hidden by a delayed runnable after its show animation, or sooner by scrolling up,
 * starting a pull or stopping, with tipHideAnimationStart guarding against a second hide.
 */
package com.evvitia.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.melnykov.fab.RecyclerViewScrollDetector;
import com.evvitia.controller.AdController;
import com.evvitia.controller.ImageManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.event.EventHeardAdShow;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.listrequest.HomeFeedsRequest;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.FeedBaseFragment;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.ui.feed.recycler.viewholder.IPersonalCenterItemListener;
import com.evvitia.ui.personalcenter.PersonalCenterActivity;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.banner.CBViewHolderCreator;
import com.evvitia.widget.banner.HomeBannerHolderView;
import com.evvitia.widget.banner.QDHomeBanner;
import com.evvitia.widget.pulltorefresh.PullToRefreshView;
import com.evvitia.widget.radar.TitleValueEntity;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.BusProvider;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedFragment extends FeedBaseFragment implements IPersonalCenterItemListener, PullToRefreshView.OnJumpAdListener, PullToRefreshView.OnStartPullDownListener {
    /**
     * 下拉广告 提示动画时长
     */
    private static final long TIP_ANIMATION_DURATION = 2000L;
    /**
     * 下拉动画提示显示时长
     */
    private static final long TIP_SHOW_TIME = 3500L;

    // 延迟收起提示
    private final Handler mTipHandler = new Handler(Looper.getMainLooper());

    /**
     * Cast from mUIData in setupData and holds the pull-down ad sources and the last home
     * response; setupData must run before any method that reads it.
     */
    private MainData mMainData;
    // 头部Banner
    private QDHomeBanner mQDHomeBanner;
    // 提示下拉广告 显示动画
    private Animation mAdPullDownTipShowAnimation;
    // 提示下拉广告 隐藏动画
    private Animation mAdPullDownTipHideAnimation;
    /**
     * 是否显示下拉广告的提示
     */
    private boolean showAdPullDownTip = false;
    // 之前是否开始隐藏动画
    private boolean tipHideAnimationStart = false;
    // 控制 订阅的位置
    private int mSubscribeColumnLocation;
    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupData() {
        super.setupData();
        // The cast relies on the host supplying MainData as its UI data, as LabFeedActivity does;
        // super must run first so mUIData is set.
        mMainData = (MainData) mUIData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // 初始化 头部广告
        if (initHeaderAd()) {
            // The hint animations are created only here, so when no valid ad exists both animation
            // fields stay null and the flag stays false, which keeps onResume from calling
            // showAdPullDownTip.
            showAdPullDownTip = true;
            initAdPullDownTipAnimation();
        }
        // 初始化 头部Banner
        mQDHomeBanner = new QDHomeBanner(getContext());
        // Added as a list header so it scrolls with the feed; it stays empty until the first page
        // arrives in onGetListSuccess.
        mRefreshView.getLinearRecyclerView().addHeaderView(mQDHomeBanner);

        // Only a MainActivity host gets its side-menu button linked to this list's scrolling.
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).getSideMenuButton().attachToRecyclerView(mRefreshView.getLinearRecyclerView());
        }
        // 处理滚动 回调 收起下拉提示广告
        initRefreshViewScroll();
        // 注册 头部 跳转 个人中心的 点击事件
        mRefreshView.getLinearRecyclerView().addItemSubViewListener(IPersonalCenterItemListener.class, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the ad stored by the previous initHeaderAd call, since the fresh query comes only
        // on the next statement.
        if (showAdPullDownTip && mMainData.pullDownAdSources != null && mMainData.pullDownAdSources.adFullScreen != null) {
            showAdPullDownTip();
        }
        // Re-queries the ad on every resume, so an ad that became valid or invalid while the page
        // was away is reflected; an invalid ad turns the refresh view's ad mode off.
        if (initHeaderAd()) {
            mRefreshView.setHasAd(true);
            mRefreshView.setOnJumpAdListener(this);
            mRefreshView.setOnStartPullDownListener(this);
            mRefreshView.setAdFirstTxt(mMainData.pullDownAdSources.adFullScreen.getDescription());
            mRefreshView.setAdSecondTxt(mMainData.pullDownAdSources.adFullScreen.getH5Hint());
            ImageView logoView = new ImageView(getContext());
            // This ImageView is never placed in a layout; it only serves as the image loader's
            // target, sized 84 by 84 pixels.
            logoView.setLayoutParams(new ViewGroup.LayoutParams(84, 84));
            ImageManager.displayCircleImageWithTarget(getContext(), mMainData.pullDownAdSources.adFullScreen.getIcon(), logoView, new DrawableImageViewTarget(logoView) {
                @Override
                protected void setResource(Drawable resource) {
                    // The loaded drawable goes to the refresh view's ad logo instead of the
                    // detached ImageView.
                    mRefreshView.setAdLogo(resource);
                }
            });
        } else {
            mRefreshView.setHasAd(false);
        }
    }

    /**
     * 处理滚动
     */
    private void initRefreshViewScroll() {
        mRefreshView.getLinearRecyclerView().addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrollUp() {
                if (showAdPullDownTip) {
                    // Hides instantly without the hide animation; setting the guard also makes the
                    // pending delayed hide skip its animation.
                    if (mAdPullDownTipTxt.getVisibility() == View.VISIBLE && !tipHideAnimationStart) {
                        tipHideAnimationStart = true;
                        mAdPullDownTipTxt.clearAnimation();
                        mAdPullDownTipTxt.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollDown() {

            }
        });
    }

    /**
     * 可以下拉刷新逻辑强行禁用
     */
    public void setRefreshEnable(boolean enable) {
        // The refresh view is null until the base class has set up views, so an earlier call does
        // nothing.
        if (mRefreshView == null) {
            return;
        }
        if (enable) {
            mRefreshView.setPullDownRefreshEnable();
        } else {
            mRefreshView.setPullDownRefreshDisabled();
        }
    }
    
    /**
     * 首页请求
     */
    @Override
    public QDGetListRequest getListRequest() {
        // This fragment acts both as the request's listener and as its invoker.
        return new HomeFeedsRequest(this).setRequestInvoker(this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reports only after the base refresh has been started.
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Feed_Reload.toString(), "action", "下拉刷新");
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Feed_Load.toString(), "action", "上拉加载");
    }

    /**
     * 底层 填充 排列好 广告数据
     */
    @Override
    protected ArrayList<FeedItemData> convertData(FeedsResponse homeFeedsResponse) {
        // A null response yields null and leaves the previously stored response in mMainData.
        if (homeFeedsResponse == null) {
            return null;
        }
        mMainData.homeFeedsResponse = homeFeedsResponse;
        mSubscribeColumnLocation = mMainData.homeFeedsResponse.getSubscripTionLocation();
        return super.convertData(homeFeedsResponse);
    }

    /**
     * 首页请求返回
     */
    @Override
    public void onGetListSuccess(@NonNull FeedsResponse feedsResponse) {
        // 如果是 首页
        if (feedsResponse.isFirstPage) {
            // Only a first page rebuilds the banner; later pages leave it as it is.
            mQDHomeBanner.setPages(new CBViewHolderCreator<HomeBannerHolderView>() {
                @Override
                public HomeBannerHolderView createHolder() {
                    return new HomeBannerHolderView();
                }
            }, insertBannersAD(feedsResponse));
            mQDHomeBanner.startTurning();
        }
        // Only a fresh, non-cached first page hands its banners and feeds to the prefetcher.
        if (!feedsResponse.isCache && feedsResponse.isFirstPage) {
            QDPrefetcher.defaultInstance.add(feedsResponse.getBanners());
            QDPrefetcher.defaultInstance.add(feedsResponse.getFeeds());
        }
        super.onGetListSuccess(feedsResponse);
    }

    /**
     * 开始显示提示 下拉广告拉 动画 启动流程
     */
    private void showAdPullDownTip() {
        mAdPullDownTipTxt.setVisibility(View.VISIBLE);
        // Needs initAdPullDownTipAnimation to have run, since it starts the show animation field.
        mAdPullDownTipTxt.setText(mMainData.pullDownAdSources.adFullScreen.getHomePageHint());
        mAdPullDownTipTxt.setAnimation(mAdPullDownTipShowAnimation);
        mAdPullDownTipShowAnimation.start();
    }

    /**
     * 初始化 头部广告
     */
    private void initAdPullDownTipAnimation() {
        // 显示动画
        mAdPullDownTipShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.notification_top_in);
        mAdPullDownTipShowAnimation.setDuration(TIP_ANIMATION_DURATION);
        mAdPullDownTipShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后 延迟 TIP_SHOW_TIME 执行收起逻辑
                mTipHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAdPullDownTip = false;
                        if (mAdPullDownTipHideAnimation != null && !tipHideAnimationStart) {
                            tipHideAnimationStart = true;
                            mAdPullDownTipTxt.clearAnimation();
                            mAdPullDownTipTxt.setAnimation(mAdPullDownTipHideAnimation);
                            mAdPullDownTipHideAnimation.start();
                        }
                    }
                }, TIP_SHOW_TIME);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // 收起动画
        mAdPullDownTipHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.notification_top_out);
        mAdPullDownTipHideAnimation.setDuration(TIP_ANIMATION_DURATION);
        mAdPullDownTipHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ends the hide by removing the hint from the layout.
                if (mAdPullDownTipTxt.getVisibility() != View.GONE) {
                    mAdPullDownTipTxt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 插入 后台处理好的 Banner广告数据
     */
    private List<FeedModel> insertBannersAD(FeedsResponse feedsResponse) {
        // Null or empty banners are returned as they are, so banner ads are dropped when there are
        // no banners.
        if (feedsResponse.getBanners() == null || feedsResponse.getBanners().size() <= 0) {
            return feedsResponse.getBanners();
        }
        if (feedsResponse.getBanners_ad() == null || feedsResponse.getBanners_ad().size() <= 0) {
            return feedsResponse.getBanners();
        }
        // Tracks the list size as ads are added; each ad goes to its own location, or is appended
        // when that location is at or past the end. Banners B0,B1,B2 with ads at 1 then 10 give
        // B0,A1,B1,B2 (size 4), then B0,A1,B1,B2,A10, since later ads see positions shifted by
        // earlier ones.
        int insertIndex = feedsResponse.getBanners().size();
        List<FeedModel> insertList = new ArrayList<>(feedsResponse.getBanners());
        for (FeedModel model : feedsResponse.getBanners_ad()) {
            int location = model.getAdvertisement().getAd_location();
            if (location >= insertIndex) {
                insertList.add(model);
            } else {
                insertList.add(location, model);
            }
            insertIndex++;
        }
        return insertList;
    }

    /**
     * 跳转进入 个人中心，未登录时进入注册页
     */
    @Override
    public void gotoPersonalCenter() {
        Intent intent = new Intent();
        // Users who are not logged in go to registration instead of the personal center.
        if (!MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
            intent.setClass(getContext(), RegisterActivity.class);
        } else {
            intent.setClass(getContext(), PersonalCenterActivity.class);
        }
        getContext().startActivity(intent);
    }

    /**
     * 雷达View被点击的处理 跳转
     */
    @Override
    public void onRadarClick(TitleValueEntity entity) {
        // Opens the article feed route for the clicked radar tag, passing its id and title with a
        // fixed type.
        RouterManager.open(getContext(), "articleFeed", new BundleUtils()
                .putInt("id", entity.getId())
                .putString("type", "radarTag")
                .putString("title", entity.getTitle())
                .toBundle());
    }

    public List<FeedItemData> getDataResources() {
        // Returns null while the list view is not yet available.
        if (mRefreshView == null || mRefreshView.getLinearRecyclerView() == null) {
            return null;
        }
        return mRefreshView.getLinearRecyclerView().getDataResources();
    }

    /**
     * 初始化 头部广告
     */
    private boolean initHeaderAd() {
        // Overwrites the stored ad even when it is invalid; true needs the ad, a non-empty image
        // file list, the full-screen ad and its local HTML.
        mMainData.pullDownAdSources = MManagerCenter.getManager(AdController.class).getValidPullDownAd();
        return mMainData.pullDownAdSources != null && mMainData.pullDownAdSources.imageFiles != null && mMainData.pullDownAdSources.imageFiles.size() > 0 && mMainData.pullDownAdSources.adFullScreen != null && mMainData.pullDownAdSources.locolHtml != null;
    }

    /**
     * 头部广告 跳转到 广告页面
     */
    @Override
    public void onJumpAd() {
        // 说明之前有数据
        if (mMainData.pullDownAdSources != null) {
            // 记录 线上广告点击事件
            BusProvider.getBus().getReceiver(EventHeardAdShow.class).onHeardAdShow(mMainData.pullDownAdSources);
        }
        // 跳转之后 重新刷新一次数据
        if (initHeaderAd()) {
            // Reports the previous ad first, then re-queries; unlike onResume, an invalid new ad
            // leaves the refresh view's ad mode as it was, and the listeners set in onResume stay
            // in place.
            mRefreshView.setHasAd(true);
            mRefreshView.setAdFirstTxt(mMainData.pullDownAdSources.adFullScreen.getDescription());
            mRefreshView.setAdSecondTxt(mMainData.pullDownAdSources.adFullScreen.getH5Hint());
            ImageView logoView = new ImageView(getContext());
            logoView.setLayoutParams(new ViewGroup.LayoutParams(84, 84));
            ImageManager.displayCircleImageWithTarget(getContext(), mMainData.pullDownAdSources.adFullScreen.getIcon(), logoView, new DrawableImageViewTarget(logoView) {
                @Override
                protected void setResource(Drawable resource) {
                    mRefreshView.setAdLogo(resource);
                }
            });
        }
    }

    /**
     * 开始下拉隐藏 提示
     */
    @Override
    public void onStartPullDown() {
        // Starting a pull hides the hint exactly as scrolling up does.
        if (showAdPullDownTip) {
            if (mAdPullDownTipTxt.getVisibility() == View.VISIBLE && !tipHideAnimationStart) {
                tipHideAnimationStart = true;
                mAdPullDownTipTxt.clearAnimation();
                mAdPullDownTipTxt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (showAdPullDownTip) {
            // Does not set the guard, so a pending delayed hide still runs later and clears the
            // flag.
            if (mAdPullDownTipTxt.getVisibility() == View.VISIBLE) {
                mAdPullDownTipTxt.clearAnimation();
                mAdPullDownTipTxt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the pending delayed hide before the view is torn down.
        mTipHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are forwarded to onBack and onLeave only while resumed; earlier hints
        // are ignored.
        if (isResumed()) {
            if (isVisibleToUser) {
                onBack();
            } else {
                onLeave();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getPageTag() {
        return "首页";
    }
}
