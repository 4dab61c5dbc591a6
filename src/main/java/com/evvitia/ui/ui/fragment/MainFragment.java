/*
 * Hosts the home screen's paged content: two CategoryFragment pages, with an AdFragment page
 * between them when the AdController returns a tab ad. setupData creates both category fragments,
 * fetches an ad, and lets displayAdTab choose the page array and the index fields before the
 * adapter is built. That order matters, because the adapter reads mainContents at construction.
 * Page selection, label clicks, tab clicks and bus events all map positions through
 * FIRST_LABEL_INDEX, AD_LABEL_INDEX and SECOND_LABEL_INDEX. Each page change is announced on the
 * bus as a MainFragmentChange carrying 0 or 1.
 */
package com.evvitia.ui.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.QDBaseFragment;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.AdController;
import com.evvitia.ui.data.FragPagerAdapter;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.model.AdFullScreen;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.ui.anim.AlphaTransformer;
import com.evvitia.ui.ui.views.PagerSlidingTabStrip;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

/**
 * 首页tab
 * MainFragment
 */
public class MainFragment extends QDBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        PagerSlidingTabStrip.OnClickTabListener {

    /**
     * Empty bus event; when delivered to displayFirstLabel it moves the pager to the first
     * category page.
     */
    public static class DisplayFirstLabel {
        public DisplayFirstLabel() {
        }
    }

    /**
     * Empty bus event; when delivered to displaySecondLabel it moves the pager to the second
     * category page.
     */
    public static class DisplaySecondLabel {
        public DisplaySecondLabel() {
        }
    }

    /**
     * Bus event telling listeners which category page is showing: i is 0 for the first page and 1
     * otherwise. It is a non-static inner class, so each instance keeps a reference to this
     * fragment.
     */
    public class MainFragmentChange {
        private int i;

        public MainFragmentChange(int i){
            this.i = i;
        }

        public int getI() {
            return i;
        }

        public void setI(int i) {
            this.i = i;
        }
    }

    /**
     * 主界面tab
     */
    private QDBaseFragment[] mainContents = new QDBaseFragment[0];
    /**
     * 主tab底部
     */
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    /**
     * 第一个子tab入口
     */
    private ImageView imageViewFragmentMainFirstLabel;
    /**
     * 第二个子tab入口
     */
    private ImageView imageViewFragmentMainSecondLabel;
    /**
     * 首页viewpager
     */
    private ViewPager viewPagerMainFragment;
    //adapter
    private FragPagerAdapter fragPagerAdapter;
    /**
     * 第一个fragment
     */
    private CategoryFragment homeFragment;
    /**
     * 第二个fragment
     */
    private CategoryFragment sencondFragment;
    /**
     * 有广告的广告fragment
     */
    private AdFragment adFragment;

    /**
     * Time in ms of the last tap on the first tab. It starts at 0, so a first tap can never count
     * as a double tap.
     */
    private long tab0ClickTime;
    /**
     * Time in ms of the last tap on the second tab, compared the same way in onClickTab.
     */
    private long tab1ClickTime;

    /**
     * 当前有效的广告对象
     */
    private AdFullScreen adFullScreen;

    /**
     * 第一个LabelIndex
     */
    private int FIRST_LABEL_INDEX = 0;
    /**
     * 广告LabelIndex
     */
    private int AD_LABEL_INDEX = FIRST_LABEL_INDEX + 1;
    /**
     * 第二个LabelIndex
     */
    private int SECOND_LABEL_INDEX = AD_LABEL_INDEX + 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Both label images send clicks to onClick, and the tab strip relays page changes and tab taps
     * back to this fragment.
     */
    @Override
    protected void setupViews(View rootView) {
        pagerSlidingTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pagerSlidingTabStrip);
        imageViewFragmentMainFirstLabel = (ImageView) rootView.findViewById(R.id.imageViewFragmentMainFirstLabel);
        imageViewFragmentMainFirstLabel.setOnClickListener(this);
        imageViewFragmentMainSecondLabel = (ImageView) rootView.findViewById(R.id.imageViewFragmentMainSecondLabel);
        imageViewFragmentMainSecondLabel.setOnClickListener(this);

        viewPagerMainFragment = (ViewPager) rootView.findViewById(R.id.viewPagerMainFragment);

        pagerSlidingTabStrip.setOnPageChangeListener(this);
        pagerSlidingTabStrip.setOnClickTabListener(this);
        // The first label starts pressed to match page 0, which the pager shows first.
        imageViewFragmentMainFirstLabel.setPressed(true);
    }

    @Override
    protected void setupData() {
        //首页fragment
        CategoryFragment.CategoryDataObj home_categoryDataObj = new CategoryFragment.CategoryDataObj()
                .setCategoryFragmetType(QDEnum.CategoryFragmentEnum.HOME).setCategoryId(0).setShowTitle(false);
        // Both category fragments must exist before displayAdTab runs, because it puts them into
        // mainContents.
        homeFragment = new CategoryFragment();
        homeFragment.onEnter(home_categoryDataObj);

        //第二个tab
        CategoryFragment.CategoryDataObj second_categoryDataObj = new CategoryFragment.CategoryDataObj()
                .setCategoryFragmetType(QDEnum.CategoryFragmentEnum.PAPER).setCategoryId(0).setShowTitle(false);
        sencondFragment = new CategoryFragment();
        sencondFragment.onEnter(second_categoryDataObj);

        // Until displayAdTab runs, mainContents is an empty array, so this call must come before
        // the adapter is created below.
        adFullScreen = MMServiceCenter.getService(AdController.class).getValidTabAd();
        displayAdTab(adFullScreen);

        //frag adapter
        fragPagerAdapter = new FragPagerAdapter(getContext().getSupportFragmentManager(), mainContents);
        viewPagerMainFragment.setAdapter(fragPagerAdapter);
        pagerSlidingTabStrip.setViewPager(viewPagerMainFragment);
        // The limit equals the page count (2 or 3), which keeps every page alive while the user
        // swipes.
        viewPagerMainFragment.setOffscreenPageLimit(fragPagerAdapter.getCount());
        viewPagerMainFragment.setPageTransformer(true, new AlphaTransformer());
    }

    /**
     * 显示广告tab
     *
     * @param adFullScreen
     */
    private void displayAdTab(final AdFullScreen adFullScreen) {

        // A null ad gives the two-page layout with no AdFragment.
        boolean isDisplayAdFragment = adFullScreen != null ? true : false;
        if (isDisplayAdFragment) {
            FIRST_LABEL_INDEX = 0;
            AD_LABEL_INDEX = FIRST_LABEL_INDEX + 1;
            SECOND_LABEL_INDEX = AD_LABEL_INDEX + 1;
            adFragment = new AdFragment();
            mainContents = new QDBaseFragment[]{homeFragment, adFragment, sencondFragment};
            // addTabs inserts an extra tab view at AD_LABEL_INDEX (1), between the two label tabs.
            // ignoreTabImageScrollIgnoreIndex returns true while leaving page 0 with any offset
            // above zero, and for the whole time on page 1. For example, (0, 0.3) gives true, (0,
            // 0) gives false and (2, 0) gives false.
            pagerSlidingTabStrip.setTabViewFactory(new PagerSlidingTabStrip.TabViewFactory() {
                @Override
                public void addTabs(ViewGroup parent, int defaultIndex) {
                    hasAdViewIndexConfig(true);
                    View adView = LayoutInflater.from(getContext())
                            .inflate(R.layout.view_viewpager_ad, null);
                    parent.addView(adView, AD_LABEL_INDEX);
                }

                @Override
                public boolean ignoreTabImageScrollIgnoreIndex(int position, float positionOffset) {
                    if (position == FIRST_LABEL_INDEX) {
                        return positionOffset > 0 ? true : false;
                    } else if (position == AD_LABEL_INDEX) {
                        return true;
                    }
                    return false;
                }
            });
            //重新调整首页icon的位置
            int margin = LocalDisplay.designedDP2px(30);
            // Gives the first label a negative right margin and the second a negative left margin
            // of 30 design dp, to make room for the ad tab between them.
            LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) imageViewFragmentMainFirstLabel.getLayoutParams();
            llp1.setMargins(0, 0, -margin, 0);
            imageViewFragmentMainFirstLabel.setLayoutParams(llp1);
            LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams) imageViewFragmentMainSecondLabel.getLayoutParams();
            llp2.setMargins(-margin, 0, 0, 0);
            imageViewFragmentMainSecondLabel.setLayoutParams(llp2);
        } else {
            // In this branch AD_LABEL_INDEX keeps its old value 1, the same as SECOND_LABEL_INDEX,
            // and adFragment stays null. onPageSelected relies on that null to skip the ad
            // handling.
            FIRST_LABEL_INDEX = 0;
            SECOND_LABEL_INDEX = FIRST_LABEL_INDEX + 1;
            mainContents = new QDBaseFragment[]{homeFragment, sencondFragment};
        }

    }

    /**
     * Sets the same index values that displayAdTab sets. It is called from addTabs with true when
     * the tab strip builds its tabs.
     */
    private void hasAdViewIndexConfig(boolean isHas) {
        if (isHas) {
            FIRST_LABEL_INDEX = 0;
            AD_LABEL_INDEX = FIRST_LABEL_INDEX + 1;
            SECOND_LABEL_INDEX = AD_LABEL_INDEX + 1;
        } else {
            FIRST_LABEL_INDEX = 0;
            SECOND_LABEL_INDEX = FIRST_LABEL_INDEX + 1;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * With an ad present, selecting page 1 posts no event and unpresses both labels. It then shows
     * the cached ad and fetches the next one for the following visit. If that fetch returns null,
     * the next visit shows nothing new.
     */
    @Override
    public void onPageSelected(int i) {
        QLog.w(QDTAG, "onPageSelected");
        if (i == FIRST_LABEL_INDEX) {
            BusProvider.getInstance().post(new MainFragmentChange(0));
        } else if (i == SECOND_LABEL_INDEX) {
            BusProvider.getInstance().post(new MainFragmentChange(1));
        }
        imageViewFragmentMainFirstLabel.setPressed(i == FIRST_LABEL_INDEX);
        imageViewFragmentMainSecondLabel.setPressed(i == SECOND_LABEL_INDEX);

        //如果是进入广告页
        if (adFragment != null && i == AD_LABEL_INDEX) {
            //先显示广告
            if (adFullScreen != null) {
                adFragment.displayTabAdImage(adFullScreen);
            }
            //重新获取新的一轮广告
            adFullScreen = MMServiceCenter.getService(AdController.class).getValidTabAd();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * When the fragment becomes visible again it re-announces the current page, so listeners
     * resync after a hide. Any page other than the first, including the ad page, is reported as 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            BusProvider.getInstance().post(new MainFragmentChange(viewPagerMainFragment.getCurrentItem() == FIRST_LABEL_INDEX ? 0 : 1));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewFragmentMainFirstLabel:
                viewPagerMainFragment.setCurrentItem(FIRST_LABEL_INDEX);
                break;
            case R.id.imageViewFragmentMainSecondLabel:
                viewPagerMainFragment.setCurrentItem(SECOND_LABEL_INDEX);
                break;
            case R.id.imageViewFragmentMainAdLabel:
                viewPagerMainFragment.setCurrentItem(AD_LABEL_INDEX);
                break;
        }
    }

    @Subscribe
    public void displayFirstLabel(DisplayFirstLabel DISPLAY_FIRST_LABEL) {
        viewPagerMainFragment.setCurrentItem(FIRST_LABEL_INDEX);
    }

    @Subscribe
    public void displaySecondLabel(DisplaySecondLabel DISPLAY_SECOND_LABEL) {
        viewPagerMainFragment.setCurrentItem(SECOND_LABEL_INDEX);
    }

    /**
     * The first tab is matched by the literal 0 and the second by SECOND_LABEL_INDEX (1 or 2);
     * taps on the ad tab are ignored. For example, taps at 1000 and 1400 ms are 400 ms apart, so
     * the page scrolls to top, but a tap at 2000 ms is 600 ms later and does not.
     */
    @Override
    public void onClickTab(View v, int position) {
        long nowTime = System.currentTimeMillis();
        // 500ms内双击tab则回到顶部
        if (position == 0) {
            if (nowTime - tab0ClickTime < 500L) {
                homeFragment.scrollTop();
            }
            tab0ClickTime = nowTime;
        } else if (position == SECOND_LABEL_INDEX) {
            if (nowTime - tab1ClickTime < 500L) {
                sencondFragment.scrollTop();
            }
            tab1ClickTime = nowTime;
        }
    }

    /**
     * 获取加载过的文章
     *
     * @return
     */
    public List<ArticleMeta> getHoldArticles() {
        // Home articles come first, followed by the second page's articles.
        List<ArticleMeta> articleMetaList = new ArrayList<>();
        articleMetaList.addAll(homeFragment.getHoldArticles());
        articleMetaList.addAll(sencondFragment.getHoldArticles());
        return articleMetaList;
    }

    @Override
    protected String getPageTag() {
        return "首页tab";
    }
}
