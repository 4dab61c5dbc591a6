/*
 * Builds the two-tab column center. setupViews binds views, reports a my-subscription impression,
 * may show a one-time hint dialog, and pages a MySubFragment and an AllColumnFragment behind a tab
 * strip. The strip reports which tab becomes visible. isLogin remembers the login state seen at
 * setup so onResume can tell MySubFragment when it changes. The handler auto-dismisses the hint,
 * and onDestroyView cancels that timer.
 */
package com.evvitia.ui.columncenter;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.controller.QDSubscribeManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.columncenter.AllColumns.AllColumnFragment;
import com.evvitia.ui.columncenter.MySubFeeds.MySubFragment;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.FragPagerAdapter;
import com.evvitia.widget.PagerSlidingTabStrip;

public class ColumnCenterFragment extends QDBaseFragment {

    @Bind(R.id.vp_columnCenter)
    ViewPager mViewPager;
    @Bind(R.id.pagerSlidingTabStrip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    private MySubFragment mySubFragment;
    /**
     * Login state as of setupViews, or as of the last onResume that saw a change.
     */
    private boolean isLogin;
    private ColumnDialogHint dialog;
    private final Handler mHandler = new Handler();

    @Override
    protected void setupViews(View rootView) {
        ButterKnife.bind(this, rootView);
        isLogin = MManagerCenter.getManager(UserInformationManager.class).isLogin();
        // ViewPager starts on page 0, so the first tab's impression is reported here;
        // onPageSelected reports later switches.
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ColumnCenter_MySubShow.toString(), "我的订阅展示量", null);

        // The hint appears only when the user has subscribed columns, push messages are enabled
        // and the hint flag is still set. The flag is cleared before showing so that later setups
        // skip it.
        if (MManagerCenter.getManager(QDSubscribeManager.class).getmMySubColumnSet().size() > 0) {
            if (getQDConfigManager().isPushMsg()) {
                if (getQDConfigManager().isSubHintShow()) {

                    MManagerCenter.getManager(QDConfigManager.class).setSubHintShow(false);

                    dialog = new ColumnDialogHint(mActivity);
                    dialog.show();

                    // Closes the hint after 5 * 1000 ms, five seconds, unless it was already
                    // closed.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, 5 * 1000);
                }
            }
        }

        mySubFragment = new MySubFragment();
        AllColumnFragment allColumnFragment = new AllColumnFragment();

        QDBaseFragment[] qdBaseFragments = new QDBaseFragment[]{mySubFragment, allColumnFragment};
        FragPagerAdapter adapter = new FragPagerAdapter(getChildFragmentManager(), qdBaseFragments);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count, two, keeps both tab fragments alive while switching.
        mViewPager.setOffscreenPageLimit(qdBaseFragments.length);
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ColumnCenter_MySubShow.toString(), "我的订阅展示量", null);
                } else if (position == 1) {
                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ColumnCenter_AllColumn.toString(), "全部订阅展示量", null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column_center;
    }

    @Override
    protected String getPageTag() {
        return "栏目中心";
    }

    @Override
    protected void setupData() {

    }

    public void changeitemUI(int index) {
        // Only indexes 0 and 1 correspond to pages, so larger values are ignored.
        if (index > 1) {
            return;
        }
        mViewPager.setCurrentItem(index);

    }

    @Override
    public void onDestroyView() {
        // Dropping pending callbacks stops the five-second dismissal from running after the view
        // is gone. An open hint is closed here instead.
        mHandler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The comparison runs before super.onResume so MySubFragment learns of a login or logout
        // since the last check. !isLogin is the new state, because the flag has flipped.
        if (MManagerCenter.getManager(UserInformationManager.class).isLogin() != isLogin) {
            mySubFragment.loginChange(!isLogin);
            isLogin = MManagerCenter.getManager(UserInformationManager.class).isLogin();
        }

        super.onResume();
    }
}
