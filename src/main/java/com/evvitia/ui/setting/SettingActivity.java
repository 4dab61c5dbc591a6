/*
 * Hosts the settings screen. initViews sets up the navigation bar and then starts SettingFragment
 * as the first fragment. The bar shows the setting title, hides its right button and its divider
 * line, takes its background from the theme, and closes the activity when its left button is
 * clicked.
 */
package com.evvitia.ui.setting;

import android.util.TypedValue;

import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

public class SettingActivity extends NativeBaseActivity {
    NavBarView mTitleView;

    @Override
    protected void initViews() {
        mTitleView = getNavBarView();

        mTitleView.setTitle(R.string.setting);
        mTitleView.setRightHide(true);
        // The background is resolved from the current theme's bg_side_menu attribute, so it
        // follows whichever theme is active.
        TypedValue typedValuebg = new TypedValue();
        getTheme().resolveAttribute(R.attr.bg_side_menu, typedValuebg, true);
        mTitleView.setBackgroundResource(typedValuebg.resourceId);
        mTitleView.setLineVisiable(false);
        mTitleView.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void onClickLeft() {
                SettingActivity.this.finish();
            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void start() {

            }
        });


        this.startFirstFragment(new SettingFragment());
    }

    @Override
    protected UIData initUIData() {
        return null;
    }
}
