/*
 * Hosts the second step of phone registration. newInstance packs the phone number and verification
 * code into an Intent. initDatas copies them from that Intent into the RegisterNextStepData that
 * initUIData creates. initViews sets up the nav bar and shows RegisterNextStepFragment, which
 * holds the form. The nav bar's left button finishes the activity, and its right button is hidden
 * and does nothing.
 */
package com.evvitia.ui.register.nextstep;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

/**
 * 快速注册的第二步
 */
public class RegisterNextStepActivity extends NativeBaseActivity {

    private RegisterNextStepData mData;

    private static final  String KEY_REGISTER_EMAIL = "KEY_REGISTER_EMAIL";
    private static final  String KEY_REGISTER_PHONE_VERIFY = "KEY_REGISTER_PHONE_VERIFY";
    NavBarView mTitleBar;


    /**
     * Builds the launch Intent. The phone argument goes under KEY_REGISTER_EMAIL, and initDatas
     * reads phoneNumber back from that same key, so the two places must use the same key.
     */
    public static Intent newInstance(Context context, String phone, String phoneVerify) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterNextStepActivity.class);

        intent.putExtra(KEY_REGISTER_EMAIL, phone);
        intent.putExtra(KEY_REGISTER_PHONE_VERIFY, phoneVerify);
        return intent;
    }

    @Override
    protected void initViews() {

        mTitleBar = getNavBarView();
        mTitleBar.setTitle(R.string.register_next_step);
        mTitleBar.setRightHide(true);

        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute bg_side_menu to a resource id, so the bar background
        // follows the current theme.
        getTheme().resolveAttribute(R.attr.bg_side_menu,typedValue,true);
        mTitleBar.setBackgroundResource(typedValue.resourceId);

        mTitleBar.setLineVisiable(false);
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

        startFirstFragment(new RegisterNextStepFragment());
    }

    @Override
    protected UIData initUIData() {
        return new RegisterNextStepData();
    }

    @Override
    protected void initDatas() {
        // Assumes mUIData is a RegisterNextStepData, as initUIData returns. A missing extra reads
        // as null and replaces the empty-string default.
        mData = (RegisterNextStepData) mUIData;
        mData.phoneNumber = getIntent().getStringExtra(KEY_REGISTER_EMAIL);
        mData.phoneVerify = getIntent().getStringExtra(KEY_REGISTER_PHONE_VERIFY);

    }


}
