/*
 * Hosts the personal center screen. It supplies a fresh PersonalCenterData as the page's UI data
 * and sets up the navigation bar with its right button and divider line hidden. It then shows
 * PersonalCenterFragment as the first fragment.
 */
package com.evvitia.ui.personalcenter;

import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

public class PersonalCenterActivity extends NativeBaseActivity {

    NavBarView mNavBarView;

    @Override
    protected UIData initUIData() {
        return new PersonalCenterData();
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mNavBarView = getNavBarView();
        mNavBarView.setRightHide(true);
        mNavBarView.setLineVisiable(false);

        // Only the left button does anything, and it closes the screen; the right button is hidden
        // above, so its handler stays empty.
        mNavBarView.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {

            }

            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {

            }
        });

        PersonalCenterFragment fragment = new PersonalCenterFragment();
        startFirstFragment(fragment);
    }
}
