/*
 * Hosts the lab feed: the activity titles its navigation bar, hides its right button, closes on
 * the left button and opens a LabFeedFragment as its first fragment.
 */
package com.evvitia.ui.home;

import butterknife.ButterKnife;

import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

public class LabFeedActivity extends NativeBaseActivity {
    // 顶部 导航栏
    NavBarView mTitleBar;

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        mTitleBar = getNavBarView();
        mTitleBar.setTitle("好奇心研究所");
        mTitleBar.setRightHide(true);
        mTitleBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void start() {
            }
        });
        // Started after the bar is configured; the fragment reads the MainData returned by
        // initUIData.
        startFirstFragment(new LabFeedFragment());
    }

    @Override
    protected UIData initUIData() {
        // The fragment casts its UI data to MainData, so this type must be returned.
        return new MainData();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getPageTag() {
        return "LabFeedActivity";
    }
}
