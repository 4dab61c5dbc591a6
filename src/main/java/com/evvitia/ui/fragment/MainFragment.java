/*
 * Hosts two swipeable feeds, news and labs, under a collapsing app bar with tab icons, and slides
 * a tab ad over the screen when the user swipes from news to labs. setupViews binds the fields
 * with Butter Knife and then runs buildViewRes. buildViewRes creates both feed fragments, wires
 * the pager and tab strip, resolves the themed icons and loads the ad through initTabAd.
 * onPageScrolled drives the ad with shared state: mLastTab holds the last settled tab, and
 * isClickLab, set by a labs tab click, keeps the ad hidden for that switch. When the ad is
 * dismissed, the host activity's side menu button is shown again.
 */
package com.evvitia.ui.fragment;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.AdController;
import com.evvitia.data.FragPagerAdapter;
import com.evvitia.data.QDEnum;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.feed.HomeFeedFragment;
import com.evvitia.ui.feed.LabFeedFragment;
import com.evvitia.ui.views.PagerSlidingTabStrip;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.ViewUtil;
import com.evvitia.views.HomeAdView;
import com.ixdaro.util.LocalDisplay;

import java.io.File;
import java.util.List;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * Description: 包含每日的主页、研究所
 */
public class MainFragment extends QDBaseFragment {

    /**
     * Page indices, used both as ViewPager positions and as tab strip indices below.
     */
    private static final int TAB_NEWS = 0;
    private static final int TAB_LABS = 1;
    /**
     * 0 after settling on news and 1 after reaching labs; the ad is moved or shown only while it
     * is 0.
     */
    private int mLastTab;
    private FragPagerAdapter mFragPagerAdapter;
    private int mNewsCheckedResId;
    private int mNewsUncheckResId;
    private int mLabsCheckedResId;
    private int mLabsUncheckResId;
    private AdController.SplashResource mTabAdSources;
    /**
     * Bound fields are package-visible so that MainFragment$$ViewBinder can assign them.
     */
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @Bind(R.id.tab_strip)
    PagerSlidingTabStrip mTabStrip;

    @Bind(R.id.img_news)
    ImageView mNewImg;

    @Bind(R.id.img_labs)
    ImageView mLabsImg;

    @Bind(R.id.layout_ad)
    HomeAdView mAdView;

    private HomeFeedFragment mHomeFeedFragment;
    private LabFeedFragment mLabFeedFragment;
    private QDBaseFragment[] mQdBaseFragment;

    @Bind(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;

    /**
     * True from a labs tab click until the labs page is reached, so a switch by click skips the
     * ad.
     */
    private boolean isClickLab=false;

    @Override
    protected int getLayoutId() {
        return R.layout.view_navigation_viewpager;
    }

    @Override
    protected void setupViews(View view) {
        // Must run before buildViewRes, which uses the bound views.
        ButterKnife.bind(this, view);
        buildViewRes();
    }

    @Override
    protected void setupData() {

    }

    private void buildViewRes() {
        mHomeFeedFragment = new HomeFeedFragment();
        mLabFeedFragment = new LabFeedFragment();
        // verticalOffset is 0 when the bar is fully expanded and negative as it collapses, so both
        // feeds allow pull-to-refresh only while the bar is fully open.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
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
                mLabFeedFragment
        };
        mFragPagerAdapter = new FragPagerAdapter(getActivity().getSupportFragmentManager(), mQdBaseFragment);
        mViewPager.setAdapter(mFragPagerAdapter);
        // A limit equal to the page count (2) keeps both feed fragments alive when they are off
        // screen.
        mViewPager.setOffscreenPageLimit(mQdBaseFragment.length);
        mTabStrip.setViewPager(mViewPager);
        mFragPagerAdapter.notifyDataSetChanged();


        // One TypedValue is reused for all four lookups; each resourceId is copied right after its
        // resolve call, before the next call overwrites it.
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


        // initTabAd also reloads mTabAdSources, so the fields read below belong to the ad it just
        // checked; its non-empty check guarantees that get(0) exists.
        if (initTabAd()) {
            HomeAdView.AdInfo adInfo = new HomeAdView.AdInfo();
            adInfo.setAdFile(mTabAdSources.imageFiles.get(0));
            adInfo.setIconUrl(mTabAdSources.adFullScreen.getAd_icon_url());
            adInfo.setJumpUrl(mTabAdSources.adFullScreen.getUrl());
            adInfo.setTotalSecond(mTabAdSources.adFullScreen.getTotalseconds());
            mAdView.setSourceData(adInfo);
        } else {
            // A null source clears the ad view when no valid ad exists.
            mAdView.setSourceData(null);
        }

        mAdView.setOnDismissListener(new HomeAdView.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != getActivity() && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).getSideMenuButton().setVisibility(View.VISIBLE);
                    ((MainActivity) getActivity()).getSideMenuButton().show();
                }
            }
        });
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page. With two pages it is 0 while on news or
                // mid-swipe, and 1 only once labs fills the screen.
                switch (position) {
                    case TAB_NEWS: {
                        if (mLastTab == 0 && mAdView.canShow() && !isClickLab) {
                            mAdView.setVisibility(View.VISIBLE);
                            // The ad slides in from the right edge in step with the swipe. On a
                            // 1080-pixel screen with 270 pixels scrolled, x = 1080 - 270 = 810.
                            // Dividing by 1f makes the offset a float.
                            ViewUtil.setX(mAdView, LocalDisplay.SCREEN_WIDTH_PIXELS - positionOffsetPixels / 1f);
                        }
                        // Offset 0 at position 0 means the pager has settled on news, so the ad
                        // data is reloaded for the next swipe.
                        if (positionOffset == 0) {
                            mLastTab = 0;
                            if (initTabAd()) {
                                HomeAdView.AdInfo adInfo = new HomeAdView.AdInfo();
                                adInfo.setAdFile(mTabAdSources.imageFiles.get(0));
                                adInfo.setIconUrl(mTabAdSources.adFullScreen.getAd_icon_url());
                                adInfo.setJumpUrl(mTabAdSources.adFullScreen.getUrl());
                                adInfo.setTotalSecond(mTabAdSources.adFullScreen.getTotalseconds());
                                mAdView.setSourceData(adInfo);
                            } else {
                                mAdView.setSourceData(null);
                            }
                        }
                        mNewImg.setImageResource(mNewsCheckedResId);
                        mLabsImg.setImageResource(mLabsUncheckResId);

                        showTitle();
                        break;
                    }

                    case TAB_LABS: {
                        // Same test as the news branch: the first arrival from news, with a
                        // showable ad, not caused by a click. The ad is pinned at x 0 and the side
                        // menu button is hidden until the dismiss listener restores it.
                        if (mLastTab == 0 && mAdView.canShow() && !isClickLab) {
                            if (null != getActivity() && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).getSideMenuButton().setVisibility(View.GONE);
                            }
                            mAdView.show();
                            ViewUtil.setX(mAdView, 0f);
                        }
                        // Setting 1 here stops later callbacks from showing or sliding the ad
                        // again until the pager settles back on news.
                        mLastTab = 1;
                        mNewImg.setImageResource(mNewsUncheckResId);
                        mLabsImg.setImageResource(mLabsCheckedResId);
                        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Labs_Feedlist_Show.toString(), "tab_show", "研究所卡片");

                        showTitle();
                        // Cleared only here, so the flag from a labs click lasts until the labs
                        // page is reached.
                        isClickLab=false;
                        break;
                    }

                }
            }

            @Override
            public void onPageSelected(int position) {
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SwitchTab.toString(), "tab_slide",
                        "总切换tab数（包括滑动切换和点击切换）");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
            @Override
            public void onClickTab(View tab, int which) {
                switch (which) {
                    case TAB_NEWS: {
                        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_ClickNews.toString(), "tab_click", "新闻tab点击");
                        break;
                    }
                    case TAB_LABS: {
                        // onPageScrolled checks this flag to keep the ad hidden while the switch
                        // comes from a click.
                        isClickLab = true;
                        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_ClickLabs.toString(), "tab_click", "研究所tab点击");
                        break;
                    }
                }
            }
        });
        mTabStrip.setOnDoubleClickListener(new PagerSlidingTabStrip.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // A double tap scrolls the current tab's feed back to its top.
                if (mTabStrip.getCurrentTab() == 0)
                    mHomeFeedFragment.scrollToTop();
                if (mTabStrip.getCurrentTab() == 1)
                    mLabFeedFragment.scrollToTop();
            }
        });
    }

    private void showTitle() {
        mAppBarLayout.setExpanded(true);
    }

    /**
     * Reloads mTabAdSources from AdController. Returns true only when the ad exists, has
     * full-screen data of the ZIP_IMAGE genre and has at least one image file; otherwise returns
     * false, though mTabAdSources is still updated.
     */
    private boolean initTabAd() {
        mTabAdSources = MManagerCenter.getManager(AdController.class).getValidTabAd();
        if (null != mTabAdSources &&
                null != mTabAdSources.adFullScreen &&
                mTabAdSources.adFullScreen.getGenre() == QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value) {
            List<File> datas = mTabAdSources.imageFiles;
            if (null != datas && datas.size() > 0)
                return true;
        }
        return false;

    }

    @Override
    protected String getPageTag() {
        return "NavigationViewPager";
    }
}
