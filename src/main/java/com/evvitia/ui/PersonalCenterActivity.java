/*
 * Shows the personal centre: a header with avatar and nickname, a radar chart filled by a network
 * request, and a pager with a collection tab and a participation tab inside a scrollable layout.
 * The login state is read once in initViews and kept in login. It decides what the header shows,
 * whether the radar text is filled, and whether the second tab and the clicks lead to the register
 * screen. onResume closes the page when the live login state no longer matches that stored value,
 * and chart entries call back into onClick(TitleValueEntity) to open the matching radar feed.
 */
package com.evvitia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.evvitia.controller.ActivityController;
import com.evvitia.data.FragPagerAdapter;
import com.evvitia.data.QDEnum;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.RadarEntity;
import com.evvitia.net.model.RadarFeeds;
import com.evvitia.ui.fragment.InformationFlowObject;
import com.evvitia.ui.fragment.MyCollectionFragment;
import com.evvitia.ui.fragment.MyParticipationFragment;
import com.evvitia.ui.fragment.PersonCenterFragment;
import com.evvitia.ui.views.PagerSlidingTabStrip;
import com.evvitia.ui.views.radar.SpiderWebChart;
import com.evvitia.ui.views.radar.TitleValueEntity;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.image.ImageManager;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * <p>
 * 用户信息，显示用户的雷达值和所关注或所参与的活动
 * </p>
 */
public class PersonalCenterActivity extends QDBaseActivity implements View.OnClickListener, SpiderWebChart.ISpiderWeChartOnClick {
    private FragPagerAdapter mFragPagerAdapter;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;
    private MyCollectionFragment myCollectionFragment;
    private MyParticipationFragment myParticipationFragment;
    private SpiderWebChart mSpiderWebChart;

    private ImageView mSdvFeedsPersonalCenterHeaderView;
    private TextView tvPersonalCenterNickName;
    private TextView tvRadarExcerpt, tvRadarTitle;
    private View line;


    /**
     * Set once at creation; onResume compares it with the live state to detect a change since
     * then.
     */
    private boolean login = false;//用来记录在创建时，所登陆的结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        initViews();
    }

    private void initViews() {
        // Must be read before setPersonalInformation and initFragmentPager, which both branch on
        // it.
        login = getUserInformationManager().isLogin();

        ImageView imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        tvPersonalCenterNickName = (TextView) findViewById(R.id.tvPersonalCenterNickName);
        tvRadarExcerpt = (TextView) findViewById(R.id.tvRadarExcerpt);//用来显示雷达等的简介
        tvRadarTitle = (TextView) findViewById(R.id.tvRadarTitle);
        mViewPager = (ViewPager) findViewById(R.id.viewPagerPersonCenterFragment);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidingTabStrip);
        mSpiderWebChart = (SpiderWebChart) findViewById(R.id.spiderWebChart);
        // Registers this activity for the chart's entry callback, which arrives in
        // onClick(TitleValueEntity); the click listener set below handles taps on the chart as a
        // whole.
        mSpiderWebChart.setSpiderWeChartOnClikc(this);

        mSdvFeedsPersonalCenterHeaderView = (ImageView) findViewById(R.id.sdvFeedsPersonalCenterHeaderView);
        ScrollableLayout mScrollLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);

        line = findViewById(R.id.personal_center_line);
        mSdvFeedsPersonalCenterHeaderView.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        mSpiderWebChart.setOnClickListener(this);


        myCollectionFragment = new MyCollectionFragment();
        myParticipationFragment = new MyParticipationFragment();
        // The array order fixes the tab order: collection at position 0, participation at position
        // 1.
        QDBaseFragment[] qdBaseFragments = new QDBaseFragment[]{myCollectionFragment, myParticipationFragment};
        mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), qdBaseFragments);
        setPersonalInformation();
        initFragmentPager(mViewPager, mPagerSlidingTabStrip, mScrollLayout); //初始化viewpager
        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Hides the divider once the layout has scrolled to its maximum and shows it again
                // below that; the isShown checks limit this to one visibility change per crossing.
                if (currentY >= maxY && line.isShown()) {
                    line.setVisibility(View.GONE);
                } else if (currentY < maxY && !line.isShown()) {
                    line.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化Fragment以及ViewPager
     */
    private void initFragmentPager(final ViewPager viewPager, final PagerSlidingTabStrip pagerSlidingTabStrip, final ScrollableLayout mScrollLayout) {
        // Kept in the same order as the adapter's fragments, so a pager position indexes the
        // fragment whose content should drive the scrollable layout.
        final ArrayList<PersonCenterFragment> fragmentList = new ArrayList<>();
        fragmentList.add(myCollectionFragment);
        fragmentList.add(myParticipationFragment);

        viewPager.setAdapter(mFragPagerAdapter);
        // The first tab is the starting page, so its fragment serves as the scroll container
        // before any page change is reported.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "page:" + position);
                mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
            }

            @Override
            public void onPageScrolled(int position,float positionOffset, int positionOffsetPixels) {
                // Logged-out users cannot stay on the participation tab: while the pager is at
                // position 1 it is sent back to 0, the tab strip is redrawn for 0, the register
                // screen is opened and a login-channel event is counted.
                if (viewPager.getCurrentItem() == 1 && !login) {//如果未登陆，而点击参与活动
                    viewPager.setCurrentItem(0);
                    pagerSlidingTabStrip.changeTabUI(0);
                    startActivity(new Intent(PersonalCenterActivity.this, RegisterActivity.class));
                    // 统计
                    Map<String, String> map = new HashMap<>();
                    map.put("login", "通过个人中心进登录");
                    MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Login_Channel_UsersCenter, map);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);

    }

    //用于显示用户的头像和昵称
    private void setPersonalInformation() {
        // The radar request is sent whether or not the user is logged in; its callback fills the
        // chart in both cases.
        requestRadars();

        // Logged-out users see placeholder strings and the not-logged-in icon with the excerpt
        // centred; setRadarContent switches that alignment to start for logged-in users.
        if (!login) {//未登陆
            tvPersonalCenterNickName.setText(R.string.personal_center);
            tvRadarExcerpt.setText(R.string.login);
            tvRadarExcerpt.setGravity(Gravity.CENTER);
            tvRadarTitle.setText(R.string.radar_description_person_center);
            mSdvFeedsPersonalCenterHeaderView.setImageResource(R.drawable.icon_not_login);//用户头像的
        } else {
            // 登陆后显示相应的用户头像
            tvPersonalCenterNickName.setText(getUserInformationManager().getUserInformation().getUserName());//用户名
            ImageManager.displayRoundAsCircleImage(this, getUserInformationManager().getUserInformation().getUserIcon(), mSdvFeedsPersonalCenterHeaderView);//用户头像
        }
    }

    /**
     * Requires at least one entry. The entry with the smallest value wins, the first one on a tie.
     * For values 50, 40, 30, 20 the loop picks index 3.
     */
    private void setRadarContent(List<TitleValueEntity> datas) {
        float userValue = datas.get(0).getValue();
        int minIndex = 0;
        for (int i = 1; i < datas.size(); i++) {
            if (datas.get(i).getValue() < userValue) {
                userValue = datas.get(i).getValue();
                minIndex = i;
            }
        }
        // Both the excerpt and the title come from the lowest-scoring entry found above.
        String title = datas.get(minIndex).getTitle();
        tvRadarExcerpt.setText(datas.get(minIndex).getExercept());
        tvRadarExcerpt.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The format string receives the user name and that entry's title; the only caller reaches
        // this line only when login is true.
        tvRadarTitle.setText(getString(R.string.radar_personal_center_login_content, getUserInformationManager().getUserInformation().getUserName(), title));
    }

    /**
     * 请求雷达
     */
    private void requestRadars() {
        EvvitiaCGI.defaultCGI().requestRadar(RadarEntity.class, new QDNetWorkCallBack<RadarEntity>() {
            @Override
            public void onSuccess(ReqEntity<RadarEntity> netParams, RespEntity<RadarEntity> data) {
                // A null response body leaves the chart and text unchanged, and a failure is
                // ignored in the same way by the empty onFail.
                RadarEntity radarEntity = data.getResponseMeta();
                if (radarEntity != null) {
                    List<TitleValueEntity> datas = new ArrayList<TitleValueEntity>();
                    for (int i = 0; i < radarEntity.getResponse().getRadars().size(); i++) {
                        RadarFeeds radarFeeds = radarEntity.getResponse().getRadars().get(i);
                        // Server values are multiplied by 10 before charting, so 4.5 becomes 45;
                        // setRadarContent compares these scaled values.
                        datas.add(new TitleValueEntity(radarFeeds.getTitle(), radarFeeds.getValue() * 10.0f, radarFeeds.getId(), radarFeeds.getExcerpt()));
                    }
                    mSpiderWebChart.setData(datas);
                    if (login)//登陆后
                        setRadarContent(datas);
                }

            }

            @Override
            public void onFail(ReqEntity<RadarEntity> netParams, RespError failData) {
            }
        }).setRequestInvoker(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewBack: // 返回
                finish();
                break;
            // Chart taps only act when logged out, where they count the login-channel event and
            // open registration; a logged-in tap does nothing here.
            case R.id.spiderWebChart: // 雷达图登陆
                if (!login) {//未登陆
                    // 统计
                    Map<String, String> map = new HashMap<>();
                    map.put("login", "通过个人中心进登录");
                    MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Login_Channel_UsersCenter, map);
                    startActivity(new Intent(this, RegisterActivity.class));
                }
                break;
            case R.id.sdvFeedsPersonalCenterHeaderView: // 头像
                // A logged-in avatar tap opens account settings; otherwise it takes the same login
                // path as the chart tap.
                if (login) {
                    startActivity(new Intent(this, AccountSettingActivity.class));
                } else {
                    // 统计
                    Map<String, String> map = new HashMap<>();
                    map.put("login", "通过个人中心进登录");
                    MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Login_Channel_UsersCenter, map);
                    startActivity(new Intent(this, RegisterActivity.class));
                }
                break;
        }
    }

    @Override
    public void onClick(TitleValueEntity titleValueEntity) {
        // Builds a radar-tag feed request for the tapped entry's id, with the title bar's left
        // button visible and the entry's title shown.
        InformationFlowObject fdo = new InformationFlowObject();//信息流的显示元素
        fdo.setId(titleValueEntity.getId()).setCurFeedsFragmetType(QDEnum.FeedsFragmentEnum.FEEDS_RADAR_TAG)
                .setIsTitlebarLeftBtnVisiable(true)
                .setShowTitle(true)
                .setTitleText(titleValueEntity.getTitle());
        MManagerCenter.getManager(ActivityController.class).displayInformationFlow(PersonalCenterActivity.this, fdo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login or logout made while this page was in the background flips this comparison and
        // closes the page.
        if (getUserInformationManager().isLogin() != login) {
            finish();
        }
    }

    @Override
    protected String getPageTag() {
        return null;
    }
}
