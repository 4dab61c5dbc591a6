/*
 * Links page loading to QDWebView. It sends every link navigation to ActivityController instead of
 * loading it in place, and it tells the view when a page starts and finishes. Any resource request
 * whose URL contains INJECTION_TOKEN is answered with the bridge script bundled in the app's
 * assets. The activity and view are held weakly. setQDWebView, which QDWebView.setWebViewClient
 * calls, must run before page callbacks, because those callbacks read mWeakReferenceWebView
 * without a null check.
 */
package com.evvitia.JSNative.X5;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;

import com.evvitia.controller.ActivityController;
import com.ixdaro.log.QLog;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDWebViewClient extends WebViewClient {
    /**
     * Any requested URL containing this substring is served the local bridge script instead of a
     * network response.
     */
    public final static String INJECTION_TOKEN = "evvitia/injection/jsbridge";
    public final String TAG = "X5WebViewClient";

    /**
     * Weak references let the activity and view be collected while the engine still holds this
     * client, so each use must handle a null get().
     */
    protected WeakReference<Activity> mWeakReferenceActivity;
    protected WeakReference<QDWebView> mWeakReferenceWebView;

    public QDWebViewClient(Activity activity) {
        mWeakReferenceActivity = new WeakReference<>(activity);
    }

    public void setQDWebView(QDWebView webView) {
        mWeakReferenceWebView = new WeakReference<>(webView);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        QLog.w(TAG, "shouldOverrideUrlLoading:" + url);

        Activity activity = mWeakReferenceActivity.get();
        if (activity != null) {
            MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(activity, url);
        }
        // Returning true stops the view from loading the URL itself, even when the activity is
        // gone and the URL is simply dropped.
        return true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        QLog.w(TAG, "onPageStarted:" + url);
        super.onPageStarted(webView, url, bitmap);

        QDWebView qdWebView = mWeakReferenceWebView.get();
        if (qdWebView != null) {
            qdWebView.onPageLoadStart();
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        QLog.w(TAG, "onLoadResource:" + url);
        super.onLoadResource(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        QLog.w(TAG, "onPageFinished:" + url);
        super.onPageFinished(webView, url);

        QDWebView qdWebView = mWeakReferenceWebView.get();
        if (qdWebView != null) {
            qdWebView.onPageLoadFinish();
        }
    }

    @Nullable
    private WebResourceResponse getJsBridgeResourceResponse() {
        QLog.w(TAG, "getJsBridgeResourceResponse start");
        InputStream inputStream = null;
        try {
            Activity activity = mWeakReferenceActivity.get();
            if (activity == null) {
                return null;
            }
            // The stream is handed to the response unread so the engine can read the script from
            // it.
            inputStream = activity.getAssets().open("webviewjavascriptbridge.js");
            return new WebResourceResponse(
                    "application/javascript", "UTF8", inputStream
            );
        } catch (IOException e) {
            e.printStackTrace();
            QLog.w(TAG, "injectJavascriptBridge", e);
        } finally {
            // The completion hook runs whether the asset opened, failed to open or the activity
            // was gone.
            if (mWeakReferenceWebView.get() != null) {
                mWeakReferenceWebView.get().javascriptBridgeInjectComplete();
            }
        }

        return null;

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        String url = webResourceRequest.getUrl().toString();

        // Both overloads check for the bridge token first and use the default handling only for
        // other URLs.
        WebResourceResponse webResourceResponse = loadFromCache(url);

        if (webResourceResponse == null) {
            webResourceResponse = super.shouldInterceptRequest(webView, webResourceRequest);
        }

        return webResourceResponse;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebResourceResponse webResourceResponse = loadFromCache(url);
        if (webResourceResponse == null) {
            webResourceResponse = super.shouldInterceptRequest(webView, url);
        }
        return webResourceResponse;
    }


    @Nullable
    protected WebResourceResponse loadFromCache(String target) {
        // A null URL, or one without the token, returns null, which sends the request to the
        // default path.
        if (target != null && target.contains(INJECTION_TOKEN)) {
            return getJsBridgeResourceResponse();
        }
        return null;
    }
}
