/*
 * Stand-in (lives in stubs/) for ShareAction of Umeng Share (not served). share() hands nothing to
 * another app: on the main thread it reports onStart, then onError, saying either that the
 * platform's client is not installed or that this build has no share SDK.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mText;
    private Object mMedia;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public void share() {
        if (mListener == null) {
            return;
        }
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        final Throwable error;
        if (platform == null) {
            error = new IllegalStateException("no platform set");
        } else if (!UMShareAPI.isClientInstalled(mActivity, platform)) {
            error = new IllegalStateException("the " + platform + " client is not installed");
        } else {
            error = new UnsupportedOperationException("sharing " + (mMedia != null ? mMedia : mText) + " to " + platform
                    + " needs the Umeng share SDK, which this build does not have");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, error);
            }
        });
    }
}
