/*
 * Stand-in (lives in stubs/) for com.xiaomi.mipush.sdk.Logger of the Xiaomi push SDK (MiPush, not
 * served). Holds the app's LoggerInterface; MiPushClient and PushMessageReceiver log through it.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static final String TAG = "MiPush";

    private static LoggerInterface sLogger;

    public static void setLogger(Context context, LoggerInterface logger) {
        sLogger = logger;
        if (logger != null) {
            logger.setTag(TAG);
        }
    }

    static void log(String content) {
        LoggerInterface logger = sLogger;
        if (logger != null) {
            logger.log(content);
        }
    }
}
