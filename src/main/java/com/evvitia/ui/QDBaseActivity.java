/*
 * Base for the app's activities: it sets the day or night theme and, in night mode, a mask overlay
 * window, registers each activity with ActivityController and the event bus, reports page start
 * and end to analytics, and offers toast and loading helpers. The transition animation travels in
 * the KEY_ActivityAnim extra: startActivity reads it from the outgoing intent for the enter
 * transition, onCreate stores it in mActivityAnim, and finish plays the exit pair. onDestroy
 * undoes what onCreate and the loading helpers set up.
 */
package com.evvitia.ui;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.evvitia.controller.ActivityController;
import com.evvitia.data.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.UserInformationManager;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.ui.views.QDLoadingView;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.app.CubeFragmentActivity;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

import xyz.velsato.mmanagercenter.MManagerCenter;

public abstract class QDBaseActivity extends CubeFragmentActivity {

    public static final String KEY_ActivityAnim = "KEYActivityAnim";
    protected final String QDTAG = this.getClass().getSimpleName();

    protected QDEnum.EActivityAnim mActivityAnim;
    private QDApplication mBaseApp;

    private ProgressDialog loadingDialog;

    private QDLoadingView qdLoadingView;

    private WindowManager.LayoutParams mNightViewParam;
    private WindowManager mWindowManager = null;
    protected View mNightView = null;
    /**
     * True while mNightView is attached; keeps initNightView from adding a second overlay, and
     * keeps onDestroy and removeNightView from removing one that is not there.
     */
    protected boolean mIsAddedView;

    protected abstract String getPageTag();

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window and the views inflated into it
        // use it.
        setTheme(getQDThemeStyle());
        ActionBar action = getActionBar();
        if (action != null) action.hide();
        super.onCreate(savedInstanceState);
        mBaseApp = (QDApplication) getApplication();

        Intent curIntent = getIntent();
        // Null when the launcher put no animation extra; finish then keeps the default transition.
        mActivityAnim = (QDEnum.EActivityAnim) curIntent.getSerializableExtra(KEY_ActivityAnim);

        MManagerCenter.getManager(ActivityController.class).addActivity(this);

        if (getQDConfigManager().isNightMode()) {
            initNightView();
            // The overlay fills the window and ignores touches, so its mask color tints the whole
            // screen while input still reaches the activity.
            if (mIsAddedView) {
                mNightView.setBackgroundResource(R.color.night_mask);
            }
        }

        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        MManagerCenter.getManager(AnalyticsHelper.class).onPageStart(this, getPageTag());
        MManagerCenter.getManager(AnalyticsHelper.class).onActivityResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MManagerCenter.getManager(AnalyticsHelper.class).onPageEnd(this, getPageTag());
        MManagerCenter.getManager(AnalyticsHelper.class).onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mIsAddedView) {
            // Removed synchronously so the overlay window is gone before the activity's own window
            // is torn down.
            mWindowManager.removeViewImmediate(mNightView);
            mWindowManager = null;
            mNightView = null;
        }
        if (qdLoadingView != null) {
            qdLoadingView.clear();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        BusProvider.getInstance().unregister(this);
        MManagerCenter.getManager(ActivityController.class).removeActivity(this);
        EvvitiaCGI.defaultCGI().cancelCurrentActivityRequest(this);
        super.onDestroy();
    }

    protected int getQDThemeStyle() {
        return getQDConfigManager().isNightMode() ? R.style.QDNightTheme : R.style.QDDayTheme;
    }

    public QDConfigManager getQDConfigManager() {
        return MManagerCenter.getManager(QDConfigManager.class);
    }

    public UserInformationManager getUserInformationManager() {
        return MManagerCenter.getManager(UserInformationManager.class);
    }

    public void displayToast(String toastConetnt) {
        ToastUtil.showToast(this, toastConetnt);
    }

    public void displayToast(int toastConetntRes) {
        ToastUtil.showToast(this, toastConetntRes);
    }

    public void showLoadingView() {
        // Posted to the UI thread so worker threads may call it; the view is created once and
        // reused, and night mode is passed on every show so a mode switch is picked up.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (qdLoadingView == null) {
                    qdLoadingView  = new QDLoadingView(QDBaseActivity.this);
                }
                qdLoadingView.isNightModeChange(getQDConfigManager().isNightMode());
                qdLoadingView.show();
            }
        });
    }

    public void dismissLoadingView() {
        // When the view was never created the posted task does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (qdLoadingView != null) {
                    qdLoadingView.dismiss();
                }
            }
        });
    }

    public void showLoadingMsg() {
        showLoadingMsg(R.string.loading);
    }

    public void showLoadingMsg(int resID) {
        showLoadingMsg(getText(resID).toString());
    }

    /**
     * Unlike showLoadingView this runs on the calling thread; one dialog is created lazily and
     * reused with a new message.
     */
    public void showLoadingMsg(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void dismissLoadingMsg() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void finish() {
        // overridePendingTransition only takes effect right after finish or startActivity, hence
        // the order here and in startActivity.
        super.finish();
        if (mActivityAnim != null)
            configActivityAnim(mActivityAnim, false);
    }

    @Override
    public void startActivity(Intent intent) {
        // The extra stays in the intent, so the started activity also stores it and plays the exit
        // pair on its own finish.
        QDEnum.EActivityAnim curActivityAnim = (QDEnum.EActivityAnim) intent.getSerializableExtra(KEY_ActivityAnim);
        super.startActivity(intent);
        if (curActivityAnim != null) {
            configActivityAnim(curActivityAnim, true);
        }
    }

    /**
     * isIn picks the pair used after startActivity (true) or after finish (false); Fade uses one
     * pair both ways, and enum values without a case get no override.
     */
    private void configActivityAnim(QDEnum.EActivityAnim eActivityAnim, boolean isIn) {
        switch (eActivityAnim) {
            case SlideFromRight:
                if (isIn) {
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                }
                break;
            case Fade:
                overridePendingTransition(R.anim.loading_enter_anim, R.anim.loading_exit_anim);
                break;
            case SlideFromBottom:
                if (isIn) {
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.loading_exit_anim);
                } else {
                    overridePendingTransition(R.anim.loading_enter_anim, R.anim.slide_bottom_out);
                }
                break;
        }
    }

    public QDApplication getMyApplication() {
        return mBaseApp;
    }

    protected void initNightView() {
        if (!mIsAddedView) {
            // The value holds window flags, not a height: the overlay never takes touches or
            // focus, and subclasses returning true from nightWindowNeedFullScreen also make it
            // full screen.
            int nightViewHeight = nightWindowNeedFullScreen() ? WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

            // This constructor makes the overlay MATCH_PARENT in both directions, and the
            // transparent format lets the mask color blend over the activity.
            mNightViewParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                    nightViewHeight,
                    PixelFormat.TRANSPARENT);

            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            mNightView = new View(this);
            mWindowManager.addView(mNightView, mNightViewParam);
            mIsAddedView = true;
        }
    }

    protected boolean nightWindowNeedFullScreen() {
        return false;
    }

    /**
     * Clears mIsAddedView so a later initNightView can attach a fresh overlay.
     */
    protected void removeNightView() {
        if (mIsAddedView) {
            mWindowManager.removeView(mNightView);
            mNightView = null;
            mIsAddedView = false;
        }
    }

    @Override
    public Resources getResources() {
        // Each call resets the shared Resources configuration to defaults before returning it, so
        // lookups such as font scale follow the default configuration, not the device settings.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
