package com.evvitia.ui.accountsetting;

import android.content.Intent;

import com.evvitia.ui.base.NativeBaseActivity;
import com.ixdaro.app.UIData;

/**
 * 账号设置: hosts AccoutSettingFragment, which sets up the nav bar itself.
 */
public class AccountSettingActivity extends NativeBaseActivity {

    private AccoutSettingFragment mFragment;

    @Override
    protected void initViews() {
        super.initViews();
        mFragment = new AccoutSettingFragment();
        startFirstFragment(mFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo picker and the third-party binding are started with this activity, so their
        // results arrive here and are passed on to the fragment.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected UIData initUIData() {
        return null;
    }

    @Override
    protected String getPageTag() {
        return null;
    }
}
