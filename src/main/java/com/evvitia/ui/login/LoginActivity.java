/*
 * Hosts the login screen. newInstance packs an optional phone number into the Intent, and
 * initDatas copies it into the LoginData made by initUIData. initViews styles the nav bar and
 * starts LoginFragment.
 */
package com.evvitia.ui.login;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

/**
 * 登录页
 */

public class LoginActivity extends NativeBaseActivity {

    private static final String EXTRA_LOGIN_PHONE = "EXTRA_LOGIN_PHONE";

    public static Intent newInstance(Context context ,String phone) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra(EXTRA_LOGIN_PHONE, phone);
        return intent;
    }

    NavBarView mTitleBar;

    private LoginData mData;

    @Override
    protected void initDatas() {
        // Relies on initUIData having supplied a LoginData as mUIData; the phone is null when the
        // Intent had no extra.
        mData = (LoginData) mUIData;
        mData.phone=getIntent().getStringExtra(EXTRA_LOGIN_PHONE);
    }

    @Override
    protected void initViews() {
        mTitleBar = getNavBarView();
        mTitleBar.setTitle(R.string.login);
        mTitleBar.setRightHide(true);
        TypedValue value = new TypedValue();
        // Resolves the bg_side_menu theme attribute to a resource id, so the bar background
        // follows the current theme.
        getTheme().resolveAttribute(R.attr.bg_side_menu, value, true);
        mTitleBar.setBackgroundResource(value.resourceId);
        mTitleBar.setLineVisiable(false);
        mTitleBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {

            }

            @Override
            public void onClickLeft() {
                // The left button only finishes this activity; the right button is hidden and does
                // nothing.
                LoginActivity.this.finish();
            }

            @Override
            public void onClickRight() {

            }
        });
        startFirstFragment(new LoginFragment());
    }

    @Override
    protected UIData initUIData() {
        return new LoginData();
    }
}
