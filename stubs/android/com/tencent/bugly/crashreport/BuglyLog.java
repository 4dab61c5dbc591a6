/*
 * Stand-in (lives in stubs/) for Tencent Bugly's BuglyLog, which keeps log lines to send with crash
 * reports. Nothing is sent here: the lines go to logcat.
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable th) {
        Log.e(tag, msg, th);
    }
}
