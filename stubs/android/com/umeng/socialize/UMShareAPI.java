/*
 * Stand-in (lives in stubs/) for UMShareAPI of Umeng Share (not served). isInstall really checks
 * the platform's client app with the PackageManager. There is no share SDK to sign in with, so
 * getPlatformInfo reports onStart then onError; deleteOauth has no stored authorization to remove
 * and reports onComplete. Callbacks run on the main thread, after the call returns.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig mShareConfig;

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /** True when the platform's client app (WeChat, QQ, Weibo) is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isClientInstalled(activity != null ? activity : mContext, platform);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final boolean installed = isClientInstalled(activity != null ? activity : mContext, platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new IllegalStateException(installed
                        ? "sign-in with " + platform + " needs the Umeng share SDK, which this build does not have"
                        : "the " + platform + " client is not installed"));
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    /** No sign-in is ever started, so there is no result to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setShareConfig(UMShareConfig config) {
        mShareConfig = config;
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }

    static boolean isClientInstalled(Context context, SHARE_MEDIA platform) {
        if (context == null || platform == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Package of the client app a platform shares through. */
    static String clientPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
            default:
                return "com.sina.weibo";
        }
    }
}
