/*
 * Hosts a two-page pager, a news feed and a labs feed, under a collapsible app bar with a tab
 * strip, and swaps the tab icons to match the current page. It also manages two ads. A tab ad
 * slides in while the user swipes from news to labs. A pull-down header ad is inflated lazily from
 * a ViewStub when a bus event arrives. setupViews binds the views and then calls buildViewRes,
 * which creates four translation animators, the pager adapter and all listeners. Showing the
 * header ad slides the app bar up and the pager down off-screen. Dismissing it, or pausing, plays
 * the reverse animations once, guarded by showAnimationStart.
 */
package com.evvitia.ui.home;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.ValueAnimator;
import com.evvitia.controller.AdController;
import com.evvitia.controller.MainAppBarLayoutOffsetListener;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.event.EventHeardAdShow;
import com.evvitia.data.event.EventLabSelect;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.ViewUtil;
import com.evvitia.widget.FragPagerAdapter;
import com.evvitia.widget.HomeAdView;
import com.evvitia.widget.PagerSlidingTabStrip;
import com.evvitia.widget.PullDownAdImageView;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;

public class MainFragment extends QDBaseFragment implements EventHeardAdShow, EventLabSelect {

    /**
     * Tab indexes match the order of the fragments in mQdBaseFragment, so page 0 is the news feed
     * and page 1 is the labs feed.
     */
    private static final int TAB_NEWS = 0;
    private static final int TAB_LABS = 1;
    /**
     * These are animator durations in milliseconds: restoring the bar and pager takes 100 ms, and
     * hiding them takes 500 ms.
     */
    private static final long SHOW_DURATION = 100L;
    private static final long DISMISS_DURATION = 500L;

    @Bind(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;

    @Bind(R.id.tab_strip)
    PagerSlidingTabStrip mTabStrip;

    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @Bind(R.id.img_news)
    ImageView mNewImg;

    @Bind(R.id.img_labs)
    ImageView mLabsImg;

    @Bind(R.id.layout_ad)
    HomeAdView mAdView;

    @Bind(R.id.layout_home)
    CoordinatorLayout mHomeLayout;

    @Bind(R.id.layout_pull_down)
    ViewStub mPullDownView;

    /**
     * Stays null until the first valid onHeardAdShow inflates the stub, which is why every use
     * checks it for null first.
     */
    PullDownAdImageView mHeaderAdView;

    /**
     * Drawable resource ids resolved from theme attributes in buildViewRes; the checked and
     * unchecked pair for each tab is swapped while the pages scroll.
     */
    private int mNewsCheckedResId;
    private int mLabsCheckedResId;
    private int mNewsUncheckResId;
    private int mLabsUncheckResId;

    /**
     * Holds the last tab the pager reached, starting at 0 (TAB_NEWS); the tab ad may only appear
     * while leaving news.
     */
    private int mLastTab;
    private MainData mMainData;
    /**
     * The distance, 38 dp converted to pixels, that the app bar moves up when the header ad hides
     * it.
     */
    private int appbarHeight = LocalDisplay.dp2px(38);

    private ValueAnimator mAppbarDismissAnimation;
    private ValueAnimator mViewPagerDismissAnimation;
    private ValueAnimator mAppbarShowAnimation;
    private ValueAnimator mViewPagerShowAnimation;
    /**
     * Set by a labs tab click or by onLabSelected, it stops the tab ad from showing during that
     * move to labs; the labs branch of onPageScrolled resets it.
     */
    private boolean isClickLab = false;

    private QDBaseFragment[] mQdBaseFragment;
    private FragPagerAdapter mFragPagerAdapter;
    private HomeFeedFragment mHomeFeedFragment;
    private LabFeedFragment mLabFeedFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.view_navigation_viewpager;
    }

    @Override
    protected String getPageTag() {
        return "NavigationViewPager";
    }

    @Override
    protected void setupViews(View view) {
        // Binding must come before buildViewRes, which dereferences the bound fields; mUIData is
        // expected to be a MainData.
        ButterKnife.bind(this, view);
        mMainData = (MainData) mUIData;
        buildViewRes();
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected void busReigister() {
        // Subscribes to both event types so the bus delivers onHeardAdShow and onLabSelected;
        // busUnRegister drops both with a single call.
        super.busReigister();
        BusProvider.getBus().register(EventHeardAdShow.class, this);
        BusProvider.getBus().register(EventLabSelect.class, this);
    }

    @Override
    protected void busUnRegister() {
        super.busUnRegister();
        BusProvider.getBus().unregister(this);
    }

    private void buildViewRes() {
        // The dismiss pair moves the app bar from 0 to -appbarHeight and the pager from 0 to the
        // screen height, pushing both out of view. The show pair runs the same ranges in reverse.
        mAppbarDismissAnimation = ValueAnimator.ofFloat(0, -appbarHeight);
        mAppbarDismissAnimation.setDuration(DISMISS_DURATION);
        mAppbarDismissAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // getAnimatedValue returns an Object, so it is cast back to the float the animator
                // was built with.
                mAppBarLayout.setTranslationY((float) animator.getAnimatedValue());
            }
        });

        mViewPagerDismissAnimation = ValueAnimator.ofFloat(0, LocalDisplay.SCREEN_HEIGHT_PIXELS);
        mViewPagerDismissAnimation.setDuration(DISMISS_DURATION);
        mViewPagerDismissAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mViewPager.setTranslationY((float) animator.getAnimatedValue());
            }
        });

        mAppbarShowAnimation = ValueAnimator.ofFloat(-appbarHeight, 0);
        mAppbarShowAnimation.setDuration(SHOW_DURATION);
        mAppbarShowAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mAppBarLayout.setTranslationY((float) animator.getAnimatedValue());
            }
        });

        mViewPagerShowAnimation = ValueAnimator.ofFloat(LocalDisplay.SCREEN_HEIGHT_PIXELS, 0);
        mViewPagerShowAnimation.setDuration(SHOW_DURATION);
        mViewPagerShowAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mViewPager.setTranslationY((float) animator.getAnimatedValue());
            }
        });

        // Both feed fragments are created once and kept in fields, because the offset and
        // double-click listeners call them directly.
        mHomeFeedFragment = new HomeFeedFragment();
        mLabFeedFragment  = new LabFeedFragment();

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A negative offset means the app bar is at least partly collapsed.
                // Pull-to-refresh is then disabled in both feeds and is enabled again only at
                // offset 0, when the bar is fully expanded.
                if (verticalOffset < 0) {
                    mHomeFeedFragment.setRefreshEnable(false);
                    mLabFeedFragment.setRefreshEnable(false);
                } else {
                    mHomeFeedFragment.setRefreshEnable(true);
                    mLabFeedFragment.setRefreshEnable(true);
                }
            }
        });

        mQdBaseFragment = new QDBaseFragment[]{
                mHomeFeedFragment,
                mLabFeedFragment,
        };
        mFragPagerAdapter = new FragPagerAdapter(getChildFragmentManager(), mQdBaseFragment);
        mViewPager.setAdapter(mFragPagerAdapter);
        // The limit equals the page count, 2, so both feed fragments stay alive while the other
        // page is shown.
        mViewPager.setOffscreenPageLimit(mQdBaseFragment.length);
        mTabStrip.setViewPager(mViewPager);
        mFragPagerAdapter.notifyDataSetChanged();

        // One TypedValue is reused, and each resolveAttribute overwrites it, so resourceId must be
        // read before the next call.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(R.attr.icon_main_labs_checked, typedValue, true);
        mLabsCheckedResId = typedValue.resourceId;
        theme.resolveAttribute(R.attr.icon_main_labs_uncheck, typedValue, true);
        mLabsUncheckResId = typedValue.resourceId;
        theme.resolveAttribute(R.attr.icon_main_news_checked, typedValue, true);
        mNewsCheckedResId = typedValue.resourceId;
        theme.resolveAttribute(R.attr.icon_main_news_uncheck, typedValue, true);
        mNewsUncheckResId = typedValue.resourceId;

        // Prepares the tab ad from the first image file and the full-screen ad's fields; with no
        // usable ad, null source data leaves nothing to show.
        if (initTabAd()) {
            HomeAdView.AdInfo info = new HomeAdView.AdInfo();
            info.setAdFile(mMainData.tabAdSources.imageFiles.get(0));
            info.setIconUrl(mMainData.tabAdSources.adFullScreen.getAd_icon_url());
            info.setJumpUrl(mMainData.tabAdSources.adFullScreen.getUrl());
            info.setTotalSecond(mMainData.tabAdSources.adFullScreen.getTotalseconds());
            info.setShowIMEI(mMainData.tabAdSources.adFullScreen.isShowIMEI());
            info.setOwnFeedbackUrl(mMainData.tabAdSources.adFullScreen.getOwnFeedbackUrl());
            info.setFeedbackUrl(mMainData.tabAdSources.adFullScreen.getFeedback_url());
            mAdView.setSourceData(info);
        } else {
            mAdView.setSourceData(null);
        }
        // When the tab ad closes, the activity's side menu button is made visible again, because
        // showing the ad hid it.
        mAdView.setOnDismissListener(new HomeAdView.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != mActivity && mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).getSideMenuButton().setVisibility(View.VISIBLE);
                    ((MainActivity) mActivity).getSideMenuButton().show();
                }
            }
        });

        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int index, float positionOffset, int offsetPixels) {
                // index is the page at the left of the current scroll position, so index 0 covers
                // the whole swipe from news towards labs.
                switch (index) {
                    case TAB_NEWS:
                        // Swiping from news towards labs slides the tab ad in from the right edge
                        if (mLastTab == TAB_NEWS && mAdView.canShow() && !isClickLab) {
                            mAdView.setVisibility(View.VISIBLE);
                            // The ad tracks the incoming labs page: on a screen 1080 px wide with
                            // offsetPixels 270, the ad's x becomes 810.
                            ViewUtil.setX(mAdView, LocalDisplay.SCREEN_WIDTH_PIXELS - offsetPixels);
                        }
                        // An offset of exactly 0 means the pager has settled on news, so the last
                        // tab is recorded and the tab ad data is fetched again from AdController.
                        if (positionOffset == 0) {
                            mLastTab = TAB_NEWS;
                            if (initTabAd()) {
                                HomeAdView.AdInfo info = new HomeAdView.AdInfo();
                                info.setAdFile(mMainData.tabAdSources.imageFiles.get(0));
                                info.setIconUrl(mMainData.tabAdSources.adFullScreen.getAd_icon_url());
                                info.setJumpUrl(mMainData.tabAdSources.adFullScreen.getUrl());
                                info.setTotalSecond(mMainData.tabAdSources.adFullScreen.getTotalseconds());
                                info.setShowIMEI(mMainData.tabAdSources.adFullScreen.isShowIMEI());
                                info.setOwnFeedbackUrl(mMainData.tabAdSources.adFullScreen.getOwnFeedbackUrl());
                                info.setFeedbackUrl(mMainData.tabAdSources.adFullScreen.getFeedback_url());
                                mAdView.setSourceData(info);
                            } else {
                                mAdView.setSourceData(null);
                            }
                        }
                        // The icons and the expanded app bar are reapplied on every scroll
                        // callback, not only when the page changes.
                        mNewImg.setImageResource(mNewsCheckedResId);
                        mLabsImg.setImageResource(mLabsUncheckResId);
                        showTitle();
                        break;
                    case TAB_LABS:
                        // On reaching labs from news without a click, the side menu button is
                        // hidden and the ad is shown pinned at x 0.
                        if (mLastTab == TAB_NEWS && mAdView.canShow() && !isClickLab) {
                            if (null != mActivity && mActivity instanceof MainActivity) {
                                ((MainActivity) mActivity).getSideMenuButton().setVisibility(View.GONE);
                            }
                            mAdView.show();
                            ViewUtil.setX(mAdView, 0);
                        }
                        // Recording labs here stops later callbacks from showing the ad again
                        // until the pager settles back on news.
                        mLastTab = TAB_LABS;
                        mNewImg.setImageResource(mNewsUncheckResId);
                        mLabsImg.setImageResource(mLabsCheckedResId);
                        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Labs_Feedlist_Show.toString(), "tab_show", "研究所卡片");
                        showTitle();
                        isClickLab = false;
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Reports one switch event per page selection, whether the user swiped or tapped a
                // tab.
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SwitchTab.toString(), "tab_slide", "总切换tab数（包括滑动切换和点击切换）");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
            @Override
            public void onClickTab(View v, int position) {
                switch (position) {
                    case TAB_NEWS:
                        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_ClickNews.toString(), "tab_click", "新闻tab点击");
                        break;
                    case TAB_LABS:
                        // Marks the move to labs as a click, so the labs scroll callbacks skip the
                        // tab ad while the flag is set.
                        isClickLab = true;
                        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_ClickLabs.toString(), "tab_click", "研究所tab点击");
                        break;
                }
            }
        });
        mTabStrip.setOnDoubleClickListener(new PagerSlidingTabStrip.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // A double tap scrolls whichever feed belongs to the current tab back to its top.
                if (mTabStrip.getCurrentTab() == TAB_NEWS) mHomeFeedFragment.scrollToTop();
                if (mTabStrip.getCurrentTab() == TAB_LABS) mLabFeedFragment.scrollToTop();
            }
        });
        // Adds a second offset listener, shared through MManagerCenter, next to the refresh toggle
        // added earlier.
        mAppBarLayout.addOnOffsetChangedListener(MManagerCenter.getManager(MainAppBarLayoutOffsetListener.class));
    }

    private void showTitle() {
        mAppBarLayout.setExpanded(true);
    }

    private void hideTitle() {
        mAppBarLayout.setExpanded(false);
    }

    /**
     * Overwrites mMainData.tabAdSources on every call. It returns true only when the resource
     * exists, has a full-screen ad of genre ZIP_IMAGE, and holds at least one image file.
     */
    private boolean initTabAd() {
        mMainData.tabAdSources = MManagerCenter.getManager(AdController.class).getValidTabAd();
        return mMainData.tabAdSources != null && mMainData.tabAdSources.adFullScreen != null
                && mMainData.tabAdSources.adFullScreen.getGenre() == QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value
                && mMainData.tabAdSources.imageFiles != null && mMainData.tabAdSources.imageFiles.size() > 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the header ad can still show and the restore animations have not started, this brings
        // the bar and pager back, hides the ad and restores the side menu button. The flag stops
        // the dismiss listener from starting the same animations a second time.
        if (mHeaderAdView != null && mHeaderAdView.canShow() && !showAnimationStart) {
            showAnimationStart = true;
            mViewPagerShowAnimation.start();
            mAppbarShowAnimation.start();
            mHeaderAdView.hide();
            if (null != mActivity && mActivity instanceof MainActivity) {
                ((MainActivity) mActivity).getSideMenuButton().setVisibility(View.VISIBLE);
                ((MainActivity) mActivity).getSideMenuButton().show();
            }
        }
    }

    /**
     * Reset to false each time the header ad is shown, and set to true once the show animations
     * start.
     */
    private boolean showAnimationStart = false;

    public boolean isPullDownAdShown() {
        // Returns false before the stub has ever been inflated.
        return mHeaderAdView != null && mHeaderAdView.isShown();
    }

    public void hidePullDownAd() {
        // Does nothing before the header ad has been inflated.
        if (mHeaderAdView != null) {
            mHeaderAdView.hide();

        }
    }

    @Override
    public void onHeardAdShow(AdController.SplashResource splashResource) {
        // Returns early unless there is a full-screen ad, at least one image, a local HTML file,
        // and the config manager's check passes.
        if (splashResource == null || splashResource.adFullScreen == null || splashResource.imageFiles == null || splashResource.imageFiles.size() == 0 || splashResource.locolHtml == null
                || !MManagerCenter.getManager(QDConfigManager.class).isInitWebViewCheckSupportWebp()) return;
        // A ViewStub can be inflated only once, so inflation and the dismiss listener happen on
        // the first valid event only; later events reuse the same view.
        if (mHeaderAdView == null) {
            mHeaderAdView = (PullDownAdImageView) mPullDownView.inflate().findViewById(R.id.layout_header_ad);
            mHeaderAdView.setOnDismissListener(new PullDownAdImageView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Starts the restore animations only if onPause has not already started them.
                    if (!showAnimationStart) {
                        mViewPagerShowAnimation.start();
                        mAppbarShowAnimation.start();
                        showAnimationStart = true;
                    }
                    if (null != mActivity && mActivity instanceof MainActivity) {
                        ((MainActivity) mActivity).getSideMenuButton().setVisibility(View.VISIBLE);
                        ((MainActivity) mActivity).getSideMenuButton().show();
                    }
                }
            });
        }
        PullDownAdImageView.PullDownAdInfo info = new PullDownAdImageView.PullDownAdInfo();
        info.setAdFile(splashResource.imageFiles.get(0));
        info.setIconUrl(splashResource.adFullScreen.getAd_icon_url());
        // The jump target is the absolute path of the local HTML file, not a remote URL.
        info.setJumpUrl(splashResource.locolHtml.getAbsolutePath());
        info.setShowIMEI(splashResource.adFullScreen.isShowIMEI());
        info.setFeedbackUrl(splashResource.adFullScreen.getFeedback_url());
        info.setOwnFeedbackUrl(splashResource.adFullScreen.getOwnFeedbackUrl());
        info.setShareUrl(splashResource.adFullScreen.getShareUrl());
        mHeaderAdView.setSourceData(info);
        // Shows the ad, slides the bar and pager away, and clears the flag so the next dismiss or
        // pause restores them.
        mHeaderAdView.show();
        mAppbarDismissAnimation.start();
        mViewPagerDismissAnimation.start();
        showAnimationStart = false;
        if (null != mActivity && mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).getSideMenuButton().setVisibility(View.GONE);
        }
    }

    @Override
    public void onLabSelected() {
        // The flag is set before the page change so that the scroll callbacks it triggers skip the
        // tab ad.
        isClickLab = true;
        mViewPager.setCurrentItem(TAB_LABS);
    }

}
