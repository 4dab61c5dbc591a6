/*
 * Hosts the registration screen: it sets up the navigation bar with only a back action and places
 * a single RegisterFragment as the first fragment. Results from activities started here are handed
 * to that fragment, which decides whether this screen closes.
 */
package com.evvitia.ui.register;

import android.content.Intent;
import android.util.TypedValue;

import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

public class RegisterActivity extends NativeBaseActivity {

    NavBarView mNavBarView;

    private RegisterFragment mFragment;

    @Override
    protected void initViews() {
        mNavBarView = getNavBarView();
        mNavBarView.setRightHide(true);
        mNavBarView.setTitle(R.string.register);
        TypedValue typedValue = new TypedValue();
        // The bar background is resolved from a theme attribute, so it follows whichever theme is
        // active instead of a fixed drawable.
        getTheme().resolveAttribute(R.attr.bg_side_menu, typedValue, true);
        mNavBarView.setBackgroundResource(typedValue.resourceId);
        mNavBarView.setLineVisiable(false);
        mNavBarView.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {

            }

            @Override
            public void onClickLeft() {
                RegisterActivity.this.finish();
            }

            @Override
            public void onClickRight() {

            }
        });
        mFragment = new RegisterFragment();
        startFirstFragment(mFragment);
    }

    @Override
    protected UIData initUIData() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on initViews having created mFragment; every result is forwarded, and the
        // fragment passes it on to the third-party manager as well.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
