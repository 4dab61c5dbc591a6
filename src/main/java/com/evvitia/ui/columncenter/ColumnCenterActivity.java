/*
 * Hosts the column center screen. initViews titles the nav bar, hides its right button, makes the
 * left button finish the activity and starts ColumnCenterFragment. initUIData supplies the
 * ColumnCenterData instance for this screen.
 */
package com.evvitia.ui.columncenter;

import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

public class ColumnCenterActivity extends NativeBaseActivity {

    NavBarView mTitleBar;

    private ColumnCenterFragment mFragment;

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTitleBar = getNavBarView();
        mTitleBar.setTitle("栏目中心");
        mTitleBar.setRightHide(true);
        mTitleBar.setPresenter(new NavBarContract.Presenter() {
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

        mFragment = new ColumnCenterFragment();
        startFirstFragment(mFragment);
    }

    @Override
    protected UIData initUIData() {
        return new ColumnCenterData();
    }

    @Override
    protected String getPageTag() {
        return "栏目中心";
    }

    /**
     * Forwards a page index to the fragment. It relies on initViews having assigned mFragment
     * first.
     */
    public void changeitemUI(int index) {
        mFragment.changeitemUI(index);
    }

}
