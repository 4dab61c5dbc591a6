/*
 * Stand-in (lives in stubs/) for Tencent Bugly's CrashReport. The served crashreport AAR reports to
 * Tencent's servers, which can't be reached here, so nothing is sent: the strategy and the user id are
 * kept, and each call is written to logcat.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static UserStrategy strategy;
    private static String userId;

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        strategy = userStrategy;
        Log.i(TAG, "init " + appId + ", channel " + userStrategy.appChannel + ", version " + userStrategy.appVersion);
    }

    public static void setUserId(String id) {
        userId = id;
        Log.i(TAG, "user " + id);
    }

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }
}
