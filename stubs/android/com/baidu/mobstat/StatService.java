/*
 * Stand-in (lives in stubs/) for Baidu Mobile Statistics' StatService. The served
 * com.baidu.mobstat:mtj-sdk 4.0.7.6 takes Activity where the app passes Context, so it is not used.
 * Nothing is sent anywhere; with debug on, each call is written to logcat.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";

    private static String sAppChannel;
    private static boolean sDebugOn;

    public static void setAppChannel(String appChannel) {
        sAppChannel = appChannel;
        log("setAppChannel " + appChannel);
    }

    public static void setDebugOn(boolean debugOn) {
        sDebugOn = debugOn;
    }

    public static void onResume(Context context) {
        log("onResume " + context);
    }

    public static void onPause(Context context) {
        log("onPause " + context);
    }

    public static void onPageStart(Context context, String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("onPageEnd " + pageName);
    }

    private static void log(String msg) {
        if (sDebugOn) {
            Log.d(TAG, msg + " (channel " + sAppChannel + ")");
        }
    }
}
