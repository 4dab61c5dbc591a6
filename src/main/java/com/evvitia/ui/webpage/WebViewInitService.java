/*
 * Short-lived started service that runs one-off setup chosen by the Intent action, then stops
 * itself. ACTION_INIT loads app config and initializes the X5 web environment, and
 * ACTION_UPDATE_SP reloads app config and the night mode setting. Both actions run in
 * onStartCommand, on the main thread.
 */
package com.evvitia.ui.webpage;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.controller.ShareManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.util.AppConfig;
import com.ixdaro.log.QLog;
import com.tencent.smtt.sdk.QbSdk;

public class WebViewInitService extends Service {
    public static final String ACTION_INIT = "action_init";
    public static final String ACTION_UPDATE_SP = "action_update_sp";

    public static void init(Context context) {
        // init obtains the ShareManager through MManagerCenter before starting the service.
        MManagerCenter.getManager(ShareManager.class);
        Intent intent = new Intent(context, WebViewInitService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    public static void update(Context context) {
        Intent intent = new Intent(context, WebViewInitService.class);
        intent.setAction(ACTION_UPDATE_SP);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QLog.i(getClass().getSimpleName(), "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        // Empty or unknown actions do nothing, but the service still stops below.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(ACTION_INIT)) {
                try {
                    // Each branch runs AppConfig.lazyInit first, and any exception is only logged
                    // so the service still stops.
                    AppConfig.lazyInit(this);
                    QbSdk.initX5Environment(this, null);
                    QLog.i(getClass().getSimpleName(), "onStartCommand: init x5 WebView");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals(ACTION_UPDATE_SP)) {
                try {
                    AppConfig.lazyInit(this);
                    MManagerCenter.getManager(QDConfigManager.class).reloadNightMode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        stopSelf();
        // Not sticky, so the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.i(getClass().getSimpleName(), "onDestroy");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers use the static start helpers instead.
        return null;
    }

}
