package com.evvitia.ui.splashad;

import android.content.Context;
import android.content.Intent;

import com.evvitia.controller.AdController;
import com.evvitia.ui.base.NativeBaseActivity;
import com.ixdaro.app.UIData;

/**
 * Full-screen splash ad, started by LauncherActivity over the home screen it has already opened,
 * so finishing this screen reveals home. A resource with adFullScreen (zip images or an HTML5
 * page) is shown by SplashImageandH5Fragment, one with adSplashVideo by SplashVideoAdFragment; the
 * fragments finish the screen when the ad ends or is closed. Anything else, such as a resource with
 * only adFullscreenSplashVideo, has no view here and finishes at once.
 */
public class AdSplashActivity extends NativeBaseActivity {
    private static final String KEY_SPLASH_RESOURCE = "SplashResourceKey";

    private AdSplashData mSplashData;

    /**
     * SplashResource travels as a Serializable extra.
     */
    public static Intent newInstance(Context context, AdController.SplashResource splashResource) {
        Intent intent = new Intent();
        intent.setClass(context, AdSplashActivity.class);
        intent.putExtra(KEY_SPLASH_RESOURCE, splashResource);
        return intent;
    }

    @Override
    protected UIData initUIData() {
        return new AdSplashData();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mSplashData = (AdSplashData) mUIData;
        // A recreated screen already has the resource back from the saved state.
        if (mSplashData.splashResource == null) {
            mSplashData.splashResource = (AdController.SplashResource) getIntent().getSerializableExtra(KEY_SPLASH_RESOURCE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A recreated screen gets its fragment back from the fragment manager.
        if (findFragment(SplashImageandH5Fragment.class) != null || findFragment(SplashVideoAdFragment.class) != null) {
            return;
        }
        AdController.SplashResource splashResource = mSplashData.splashResource;
        if (splashResource != null && splashResource.adFullScreen != null) {
            startFirstFragment(SplashImageandH5Fragment.newInstance());
        } else if (splashResource != null && splashResource.adSplashVideo != null) {
            startFirstFragment(SplashVideoAdFragment.newInstance());
        } else {
            finish();
        }
    }

    @Override
    protected String getPageTag() {
        return "闪屏广告";
    }
}
