/*
 * Sets up app-wide services each time a process starts. It registers the activity router and its
 * fallback for URLs the router cannot open, and creates both bus providers in every process. It
 * then finds out which process it is running in. Only the main and WebView processes install the
 * crash handler and run AppConfig's initialization.
 */
package com.evvitia.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.evvitia.controller.ActivityController;
import com.evvitia.data.RouteMap;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.feedback.FeedbackActivity;
import com.evvitia.util.AppConfig;
import com.ixdaro.router.IActivityRouteTableInitializer;
import com.ixdaro.router.IActivityRouterCallBack;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.BusProvider;

import java.util.List;
import java.util.Map;

import xyz.velsato.crashfix.CustomActivityOnCrash;

public class QDApplication extends MultiDexApplication{
    /**
     * Set to the running instance at the start of onCreate.
     */
    private static QDApplication application;



    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        // The route table is filled from RouteMap.defaultRouter; the three strings are passed to
        // the router as given.
        RouterManager.initActivityRouter(this, new IActivityRouteTableInitializer() {
            @Override
            public void initRouterTable(Map<String, Class<? extends Activity>> routeTable) {
                routeTable.putAll(RouteMap.defaultRouter);
            }
        }, "evvitia", "app", "native");
        // Of the URLs the router cannot open, only http and https links are sent to
        // displayDetailFromUrl; any other URL is dropped.
        RouterManager.setRouterCallback(new IActivityRouterCallBack() {
            @Override
            public void onOpenUrlError(Context context, String url) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(context, url);
                }
            }
        });

        int processCode = shouldInit();
        boolean needInit = processCode != AppConfig.QProcessUnknow;

        /**
         * 设置抓奔溃
         */
        if(needInit) {
            // Installed before the rest of the setup, so a crash there opens FeedbackActivity.
            CustomActivityOnCrash.install(this, FeedbackActivity.class);
        }

        // 初始化第三方调用的
        BusProvider.create(this);
        // Both buses are created in every process, before the needInit check, so that unknown
        // processes have them as well.
        com.evvitia.frame.mmbus.aidl.BusProvider.create(this);


        // Processes that are neither the main one nor the WebView one stop here.
        if(!needInit) {
            return;
        }
        // AppConfig receives the process code so that each process can be initialized differently.
        AppConfig.applicationInit(this, processCode);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BusProvider.exit(this);
    }

    // 1: main process, 2: webview process, 0: other process
    private int shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        int appPid = android.os.Process.myPid();
        // Looks for the entry whose pid matches this process and maps its name to a process code.
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            Log.w("shouldInit", "info.pid:" + info.pid + " ,myPid:" + appPid + ", info.processName:" +info.processName );
            if (info.pid == appPid && (("com.evvitia.ui".equals(info.processName) ||
                    "com.evvitia.ui:qd_webview".equals(info.processName)))) {
                if("com.evvitia.ui".equals(info.processName)) {
                    return AppConfig.QProcessMain;
                }

                if("com.evvitia.ui:qd_webview".equals(info.processName)) {
                    return AppConfig.QProcessX5WebView;
                }
            }
        }
        // Returned when no entry matches this pid with either known name.
        return AppConfig.QProcessUnknow;
    }
}
