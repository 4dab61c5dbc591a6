package com.evvitia.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;

/**
 * Watches every activity of the process and tells the managers when the app as a whole moves to
 * the foreground or the background. Analytics and ActivityController registration are left to
 * QBaseActivity.
 */
public class QDActivityLifecycleCallbacks extends MManager implements Application.ActivityLifecycleCallbacks {

    // Activities between onStart and onStop. The app is in the background while this is 0.
    private int mStartedCount;
    // Set while an activity is being recreated for a configuration change, so its stop and the
    // start of the new instance are not taken for leaving and re-entering the app.
    private boolean mIsChangingConfig;

    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        // Kept through MManagerCenter.callTerminate: the callbacks are registered only once per
        // process, from AppConfig.applicationInit.
        getManagerState().isManagerPersistent = true;
        // A process that skipped applicationInit has no context here and shows no activities,
        // so it simply stays in the background.
        if (context == null) {
            return;
        }
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * True while no activity of the app is visible, including before the first one starts.
     */
    public boolean isBackground() {
        return mStartedCount <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mIsChangingConfig) {
            mIsChangingConfig = false;
            return;
        }
        mStartedCount++;
        if (mStartedCount == 1) {
            MManagerCenter.callEnterForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.isChangingConfigurations()) {
            mIsChangingConfig = true;
            return;
        }
        mStartedCount--;
        if (mStartedCount == 0) {
            MManagerCenter.callEnterBackground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
