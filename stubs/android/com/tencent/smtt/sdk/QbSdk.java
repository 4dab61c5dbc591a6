/*
 * Stand-in (lives in stubs/) for QbSdk of Tencent's X5 browser SDK (the served tbssdk jar, whose other classes
 * stay in use). The real QbSdk downloads the X5 browser kernel from Tencent's servers at run time, which can't
 * be reached here: this one reports that no X5 kernel is ready, so the app's WebView facade
 * (xyz.velsato.webview.WebView) uses the system WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
