/*
 * Routes a web view's page events, link taps and resource requests into native app behaviour. Page
 * start and finish callbacks are forwarded to the owning QDWebView, and a pending top or bottom
 * body margin is injected as script once the page finishes. Link taps are counted in analytics,
 * may be opened in an external shopping app, and http links open a native detail screen. Requests
 * whose URL contains INJECTION_TOKEN are answered with a bundled bridge script. setQDWebView has
 * to be called before any page loads, because the callbacks dereference mWeakReferenceWebView
 * directly.
 */
package com.evvitia.jsnative;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.AdEvocative;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.log.QLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import xyz.velsato.webview.WebResourceRequest;
import xyz.velsato.webview.WebResourceResponse;
import xyz.velsato.webview.WebView;
import xyz.velsato.webview.WebViewClient;

public class QDWebViewClient extends WebViewClient {
    public static final String INJECTION_TOKEN = "evvitia/injection/jsbridge";
    /**
     * True while a top margin set through setWebViewTopMargin still waits to be applied by the
     * next onPageFinished, which clears it.
     */
    private boolean isSetTopMargin = false;    // webview injection js和inject css需要一次注入。
    private boolean isSetBottomMargin = false;    // webview injection js和inject css需要一次注入。
    public final String TAG = "QDWebViewClient";
    /**
     * Both references are weak, so this client does not keep the activity or the view alive; each
     * use has to handle a cleared reference.
     */
    protected WeakReference<Activity> mWeakReferenceActivity;
    protected WeakReference<QDWebView> mWeakReferenceWebView;
    private int webViewBottomMargin;
    private int webViewTopMargin;

    public QDWebViewClient(Activity activity) {
        this.mWeakReferenceActivity = new WeakReference<>(activity);
    }

    public void setQDWebView(QDWebView qdWebView) {
        this.mWeakReferenceWebView = new WeakReference<>(qdWebView);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        QLog.w(TAG, "onPageStarted:" + url);
        super.onPageStarted(webView, url, favicon);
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
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        QLog.w(TAG, "shouldOverrideUrlLoading:" + url);

        {
            HashMap<String, String> map = new HashMap<>();
            map.put("articleUrl", url);
            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Article_Link_Tapped, map);
        }

        Activity activity = mWeakReferenceActivity.get();
        QDConfigManager configManager = MManagerCenter.getManager(QDConfigManager.class);
        AdEvocative adModel = configManager.getAdEvocate();
        // These checks run only when the config manager supplies an ad model. Each matching branch
        // returns true even if startActivity throws, for example when no app handles the scheme or
        // the activity reference is cleared, so the URL never loads in the web view.
        if (adModel != null && !TextUtils.isEmpty(url)) {

            //京东
            if (url.contains("openapp.jdmobile://") && adModel.canJd()) {
                try {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // 无法唤起时忽略
                }
                return true;
            }

            //淘宝，天猫
            if ((url.contains("taobao://") || url.contains("tmall://")|| url.contains("tbopen")) && adModel.canTaobao()) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // 无法唤起时忽略
                }
                return true;
            }
            // This test matches the same URLs as the one above, so it only decides when canTaobao
            // is false and canTmall is true.
            if ((url.contains("taobao://") || url.contains("tmall://")|| url.contains("tbopen")) && adModel.canTmall()) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // 无法唤起时忽略
                }
                return true;
            }
        }

        // Non-http schemes that reach this point are dropped, because the method returns true in
        // every case and the web view therefore never navigates by itself.
        if (activity != null && !TextUtils.isEmpty(url) && url.startsWith("http")) {
            ActivityController controller = MManagerCenter.getManager(ActivityController.class);
            controller.displayDetailFromUrl(activity, url);
        }

        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Each margin is injected at most once per set: the flag is cleared before loading, so
        // later page finishes skip it. For example, setWebViewTopMargin(48) makes the next finish
        // set the body's marginTop to '48px'. The second "javascript:" in the string is parsed as
        // a JavaScript statement label, so the function call runs in the same script.
        if (isSetTopMargin) {
            isSetTopMargin = false;

            webView.loadUrl("javascript: function setTopMargin() { document.getElementsByTagName(\"body\")[0].style.marginTop = '" + webViewTopMargin + "px';}" +
                    "javascript: setTopMargin()"
            );
        }
        if (isSetBottomMargin) {
            isSetBottomMargin = false;

            webView.loadUrl("javascript: function setBottomMargin() { document.getElementsByTagName(\"body\")[0].style.marginBottom = '" + webViewBottomMargin + "px';}" +
                    "javascript: setBottomMargin()"
            );
        }

        QLog.w(TAG, "onPageFinished:" + url);
        super.onPageFinished(webView, url);
        QDWebView qdWebView = mWeakReferenceWebView.get();
        if (qdWebView != null) {
            qdWebView.onPageLoadFinish(url);
        }
    }

    public int getWebViewBottomMargin() {
        return webViewBottomMargin;
    }

    public void setWebViewBottomMargin(int webViewBottomMargin) {
        // A repeat of a value that is still pending is ignored. A new value, or any value once the
        // previous one has been applied, arms another injection.
        if (isSetBottomMargin && this.webViewBottomMargin == webViewBottomMargin) {
            return;
        }
        this.webViewBottomMargin = webViewBottomMargin;
        isSetBottomMargin = true;
    }

    public int getWebViewTopMargin() {
        return webViewTopMargin;
    }

    public void setWebViewTopMargin(int webViewTopMargin) {
        if (isSetTopMargin && this.webViewTopMargin == webViewTopMargin) {
            return;
        }
        this.webViewTopMargin = webViewTopMargin;
        isSetTopMargin = true;
    }

    /**
     * Sets or clears the pending flag directly, without changing the stored margin, so a caller
     * can re-apply the current value or cancel it.
     */
    public void setSetTopMargin(boolean setTopMargin) {
        isSetTopMargin = setTopMargin;
    }

    public void setSetBottomMargin(boolean setBottomMargin) {
        isSetBottomMargin = setBottomMargin;
    }

    @Nullable
    private WebResourceResponse getJsBridgeResourceResponse() {
        QLog.w(TAG, "getJsBridgeResourceResponse start");
        WebResourceResponse webResourceResponse = null;
        try {
            Activity activity = mWeakReferenceActivity.get();
            if (activity != null) {
                webResourceResponse =
                        new WebResourceResponse(
                                "application/javascript", "UTF8", activity.getAssets()
                                .open("webviewjavascriptbridge.js"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            QLog.w(TAG, "injectJavascriptBridge", e);
        } finally {
            // Runs in finally, so the view is told the injection finished whether the asset
            // loaded, failed, or was skipped.
            if (null != mWeakReferenceWebView.get()) {
                mWeakReferenceWebView.get().javascriptBridgeInjectComplete();
            }
        }
        return webResourceResponse;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        WebResourceResponse webResourceResponse = loadFromCache(request.getUrl().toString());
        if (webResourceResponse == null) {
            return super.shouldInterceptRequest(webView, request);
        } else {
            return webResourceResponse;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebResourceResponse webResourceResponse = loadFromCache(url);
        if (webResourceResponse == null) {
            return super.shouldInterceptRequest(webView, url);
        } else {
            return webResourceResponse;
        }
    }

    @Nullable
    protected WebResourceResponse loadFromCache(String url) {
        WebResourceResponse webResourceResponse = null;
        if (null == url) {
            return null;
        }
        if (url.contains(INJECTION_TOKEN)) {
            webResourceResponse = getJsBridgeResourceResponse();
        }

        return webResourceResponse;
    }

}
