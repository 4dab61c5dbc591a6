/*
 * Shows the personal center: the user's avatar and name, a radar chart filled from a network
 * request, and two swipeable tabs for collected and participated feeds inside a scrollable header
 * layout. setupViews binds the views and calls buildViews. buildViews records the login state,
 * wires the click listeners, builds the two child fragments and the pager, and starts the radar
 * request. setupData points mPersonalCenterData at the page's UI data, which the radar response
 * later fills. Taps on the avatar or chart lead to login or account settings, a radar entry tap
 * opens its article feed, and onResume closes the page when the login state differs from the
 * recorded one.
 */
package com.evvitia.ui.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.RadarEntity;
import com.evvitia.net.model.RadarFeeds;
import com.evvitia.ui.R;
import com.evvitia.ui.accountsetting.AccountSettingActivity;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.feed.MyCollectionFragment;
import com.evvitia.ui.feed.MyParticipationFragment;
import com.evvitia.ui.feed.PersonCenterFragment;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.FragPagerAdapter;
import com.evvitia.widget.PagerSlidingTabStrip;
import com.evvitia.widget.ScrollableLayout;
import com.evvitia.widget.radar.SpiderWebChart;
import com.evvitia.widget.radar.TitleValueEntity;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;

import java.util.ArrayList;

public class PersonalCenterFragment extends QDBaseFragment implements View.OnClickListener, SpiderWebChart.ISpiderWeChartOnClick {
    @Bind(R.id.viewPagerPersonCenterFragment)
    ViewPager mViewPager;
    private FragPagerAdapter mFragPagerAdapter;
    @Bind(R.id.spiderWebChart)
    SpiderWebChart mSpiderWebChart;
    @Bind(R.id.sdvFeedsPersonalCenterHeaderView)
    ImageView mSdvFeedsPersonalCenterHeaderView;
    @Bind(R.id.scrollableLayout)
    ScrollableLayout mScrollLayout;
    @Bind(R.id.pagerSlidingTabStrip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @Bind(R.id.personal_center_line)
    View line;
    @Bind(R.id.txt_love_count)
    TextView mLoveCountTxt;
    @Bind(R.id.txt_lab_count)
    TextView mLabCountTxt;
    @Bind(R.id.view_personalline)
    View personaltopline;
    private PersonalCenterData mPersonalCenterData;
    private MyCollectionFragment myCollectionFragment;
    private MyParticipationFragment myParticipationFragment;

    /**
     * Login state captured once in buildViews; onResume compares the live state with it, and the
     * chart click uses it as stored.
     */
    private boolean login = false;

    @Override
    protected void setupViews(View view) {
        ButterKnife.bind(this, view);
        buildViews();
    }

    @Override
    protected void setupData() {
        mPersonalCenterData = (PersonalCenterData) mUIData;
    }


    /**
     * Child fragments in pager order, used to map a page position to the container that
     * ScrollableLayout should scroll.
     */
    private ArrayList<PersonCenterFragment> fragmentList = new ArrayList<>();


    /**
     * Request code for the RegisterActivity launch; onActivityResult reacts only to results that
     * carry it.
     */
    private static final int LOGIN_REQUEST_CODE = 1024;

    private void buildViews() {
        login = getUserInformationManager().isLogin();

        mSpiderWebChart.setSpiderWeChartOnClikc(this);

        mSdvFeedsPersonalCenterHeaderView.setOnClickListener(this);
        mSpiderWebChart.setOnClickListener(this);

        // setTextView hands each child fragment the header count label beside it, and its return
        // value is cast back to the concrete type.
        myCollectionFragment = (MyCollectionFragment) new MyCollectionFragment().setTextView(mLoveCountTxt);
        myParticipationFragment = (MyParticipationFragment) new MyParticipationFragment().setTextView(mLabCountTxt);

        // This order sets the tab positions: collection is page 0 and participation is page 1,
        // matching the order in which initFragmentPager adds them to fragmentList.
        QDBaseFragment[] fragments = {myCollectionFragment, myParticipationFragment};
        mFragPagerAdapter = new FragPagerAdapter(getChildFragmentManager(), fragments);

        setPersonalInformation();

        initFragmentPager(mViewPager, mPagerSlidingTabStrip, mScrollLayout);
        // When the header is scrolled all the way (currentY reaches maxY), the top line appears
        // and both count labels hide; any smaller offset reverses this.
        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (currentY >= maxY) {
                    personaltopline.setVisibility(View.VISIBLE);
                    mLoveCountTxt.setVisibility(View.GONE);
                    mLabCountTxt.setVisibility(View.GONE);
                } else if (currentY < maxY) {
                    personaltopline.setVisibility(View.GONE);
                    mLoveCountTxt.setVisibility(View.VISIBLE);
                    mLabCountTxt.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Each call appends both fragments to fragmentList, so this runs once, after buildViews has
     * created the fragments and the adapter.
     */
    public void initFragmentPager(ViewPager viewPager, PagerSlidingTabStrip tabs, final ScrollableLayout mScrollLayout) {
        fragmentList.add(myCollectionFragment);
        fragmentList.add(myParticipationFragment);

        viewPager.setAdapter(mFragPagerAdapter);
        // Page 0 is the starting page, so its fragment becomes the scroll container before any
        // page-change event fires.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        tabs.setViewPager(viewPager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "page:" + position);
                // Keeps the header scrolling in step with the list on the page now showing.
                mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);
    }

    private void setPersonalInformation() {
        // The radar request is sent whether or not the user is logged in.
        requestRadars();
        if (!login) {
            mActivity.getNavBarView().setTitle(getString(R.string.personal_center));
            mSdvFeedsPersonalCenterHeaderView.setImageResource(R.drawable.not_login);
        } else {
            mActivity.getNavBarView().setTitle(getUserInformationManager().getUserInformation().getUserName());
            ImageManager.displayAvatorCircleImage(mActivity, getUserInformationManager().getUserInformation().getUserIcon(), mSdvFeedsPersonalCenterHeaderView);
        }
    }

    private void requestRadars() {

        // setRequestInvoker ties the request to this fragment. Start, failure and finish are not
        // handled, so a failed request leaves the chart as it was.
        EvvitiaCGI.defaultCGI().requestRadar(RadarEntity.class, new QDNetWorkCallBack<RadarEntity>() {
            @Override
            public boolean onStart() {
                return true;
            }

            @Override
            public void onSuccess(ReqEntity<RadarEntity> req, RespEntity<RadarEntity> resp) {
                RadarEntity radarEntity = resp.getResponseMeta();
                if (radarEntity != null) {
                    // Replaces the list on each success, so entries do not pile up across
                    // requests. This writes into the object set in setupData, so setupData must
                    // have run first.
                    mPersonalCenterData.datas = new ArrayList<>();
                    for (int i = 0; i < radarEntity.getResponse().getRadars().size(); i++) {
                        RadarFeeds radarFeeds = radarEntity.getResponse().getRadars().get(i);
                        // The value is scaled by 10 for the chart, so a radar value of 7 is drawn
                        // as 70.
                        mPersonalCenterData.datas.add(new TitleValueEntity(radarFeeds.getTitle(), radarFeeds.getValue() * 10,
                                radarFeeds.getId(), radarFeeds.getExcerpt()));
                    }
                    mSpiderWebChart.setData(mPersonalCenterData.datas);
                }

            }

            @Override
            public void onFail(ReqEntity<RadarEntity> req, RespError error) {

            }

            @Override
            public void onFinish() {

            }
        }).setRequestInvoker(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdvFeedsPersonalCenterHeaderView://我的头像

                // The avatar checks the live login state. Logged-in users go to account settings;
                // others have the login-channel event reported and are then sent to
                // RegisterActivity for a result.
                if (getUserInformationManager().isLogin()) {
                    startActivity(new Intent(mActivity, AccountSettingActivity.class));
                } else {

                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_UsersCenter.toString(), "login", "通过个人中心进登录");

                    Intent registerActivity = new Intent(mActivity, RegisterActivity.class);
                    startActivityForResult(registerActivity, LOGIN_REQUEST_CODE);
                }
                break;
            case R.id.spiderWebChart:
                // Unlike the avatar case, this uses the state recorded in buildViews, and a
                // logged-in user's tap on the chart does nothing here.
                if (!login) {
                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_UsersCenter.toString(),
                            "login", "通过个人中心进登录");

                    Intent registerActivity = new Intent(mActivity, RegisterActivity.class);
                    startActivityForResult(registerActivity, LOGIN_REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_center;
    }

    @Override
    protected String getPageTag() {
        return "个人中心页面";
    }

    @Override
    public void onClick(TitleValueEntity entity) {
        // Opens the articleFeed route with the entry's id and title and the type radarTag.
        RouterManager.open(mActivity, "articleFeed", new BundleUtils().putInt("id", entity.getId()).putString("type", "radarTag").putString("title", entity.getTitle()).toBundle());
    }


    @Override
    public void onResume() {
        super.onResume();
        // While the user is logged in, refreshes the title and avatar from the current user
        // information on each resume.
        if (mActivity.getNavBarView() != null && getUserInformationManager().isLogin()) {
            mActivity.getNavBarView().setTitle(getUserInformationManager().getUserInformation().getUserName());
            ImageManager.displayAvatorCircleImage(mActivity, getUserInformationManager().getUserInformation().getUserIcon(), mSdvFeedsPersonalCenterHeaderView);
        }

        //  返回该页面, 如果登录状态与页面初始状态变化, 则关闭该页面;
        if (getUserInformationManager().isLogin() != login) {
            // After a successful login, onActivityResult runs before onResume. Account settings is
            // therefore started first, and this page then closes because the login state has
            // changed.
            mActivity.finish();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login that returns RESULT_OK leads on to account settings; a cancelled login does
        // nothing.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            final Intent intent = new Intent(mActivity, AccountSettingActivity.class);
            startActivity(intent);
        }

    }
}
