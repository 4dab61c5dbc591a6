/*
 * Shows a web page whose URL, optional title and share flag arrive as intent extras. onCreate
 * configures the web view, loads the URL and shows either the title bar (when a title is given) or
 * the toolbar. The web view client hands mailto, geo and tel links to other apps. It offers http
 * links to ActivityController for an in-app screen, or loads them in the same view. A page start
 * shows a loading view, which page finish, full progress or an 8-second timer dismisses;
 * dismissing nulls it, so it appears at most once per activity. onDestroy tears the web view down
 * before the activity.
 */
package com.evvitia.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.evvitia.JSNative.X5.QDWebChromeClient;
import com.evvitia.JSNative.X5.QDWebView;
import com.evvitia.JSNative.X5.QDWebViewClient;
import com.evvitia.controller.ActivityController;
import com.evvitia.ui.views.PenLoadingView;
import com.evvitia.ui.views.TitleBar;
import com.evvitia.util.QDUtil;
import com.ixdaro.util.QBuildConfig;
import com.ixdaro.util.ToastUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import xyz.velsato.mmanagercenter.MManagerCenter;

@Instrumented
public class WebViewActivity extends QDBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys: the URL is passed to loadUrl, a non-null title selects the title bar, and
     * the share flag reveals the share button.
     */
    public static final String EXTRA_WEBVIEW_URL = "EXTRA_WEBVIEW_URL";
    public static final String EXTRA_WEBVIEW_TITLE = "EXTRA_WEBVIEW_TITLE";
    public static final String EXTRA_WEBVIEW_NEEDSHARE = "EXTRA_WEBVIEW_NEEDSHARE";

    private PenLoadingView loadingView;

    private QDWebView webView;
    private String webUrl = "";
    private String title;

    private View webview_toolbar;

    private boolean mNeedShare;
    private ImageView webview_sharebtn;

    private TitleBar titleBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        if (QBuildConfig.DEBUG) {
            CookieSyncManager.createInstance(WebViewActivity.this);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeSessionCookie();
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webUrl = getIntent().getStringExtra(EXTRA_WEBVIEW_URL);
        title = getIntent().getStringExtra(EXTRA_WEBVIEW_TITLE);
        mNeedShare = getIntent().getBooleanExtra(EXTRA_WEBVIEW_NEEDSHARE, false);
        titleBar = (TitleBar) findViewById(R.id.webview_titlebar);
        webView = (QDWebView) findViewById(R.id.qdwebView);
        // The JavaScript bridge is set up with this activity before settings are applied and the
        // URL is loaded.
        webView.configJavascriptBidge(this);
        webview_toolbar = findViewById(R.id.webview_toolbar);

        //x5内核配置
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // Overview mode, the wide viewport and an initial scale of 1 together make pages open
        // zoomed out to fit the screen width.
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (QBuildConfig.DEBUG) {
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.clearCache(true);
        }
        webView.setInitialScale(1);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        //WebView支持缓存
        webView.getSettings().setCacheMode(QBuildConfig.DEBUG ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl(webUrl);

        webview_sharebtn = (ImageView) findViewById(R.id.webview_sharebtn);
        // The click listener is attached only when sharing was requested.
        if (mNeedShare) {
            webview_sharebtn.setVisibility(View.VISIBLE);
            webview_sharebtn.setOnClickListener(this);
        }


        // A null title hides the title bar and keeps the toolbar; otherwise the toolbar is hidden
        // and the title bar shows the title.
        if (title == null) {
            titleBar.setVisibility(View.GONE);
        } else {
            webview_toolbar.setVisibility(View.GONE);
            titleBar.setTitle(title);
            titleBar.onBack();
            titleBar.getTextViewTitleBarContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap within interval (500 ms) of the last counted tap raises the count, and
                    // a slower tap restarts it at 1. Five taps 400 ms apart reach 5 and show a
                    // toast with the version name, version code and channel.
                    long currentTimeMills = System.currentTimeMillis();
                    if (currentTimeMills - lastClickTime <= interval) {
                        clickCount++;
                    } else {
                        clickCount = 1;
                    }
                    if (clickCount >= 5) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("示例应用");
                        stringBuilder.append(QDApplication.getInstance().packageInfo.versionName);
                        stringBuilder.append("(").append(QDApplication.getInstance().packageInfo.versionCode).append(")");
                        stringBuilder.append("\n").append("来自:").append(QDUtil.getChannelName(QDApplication.getInstance()));
                        ToastUtil.showToastWithImage(stringBuilder.toString(), R.drawable.ic_launcher);
                    } else {
                        lastClickTime = currentTimeMills;
                    }
                }
            });
        }
        webView.setWebViewClient(new QDWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    // These links open through ACTION_VIEW. If no app handles them, the exception
                    // is printed and the link is still consumed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("http")) {
                    //处理内部URL地址
                    if (!MManagerCenter.getManager(ActivityController.class).displayDetailFromInnerUrl(WebViewActivity.this, url)) {
                        view.loadUrl(url);
                    }
                    return true;
                }
                // All remaining schemes are left to QDWebViewClient.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                dismissPageLoading();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                showPageLoading();
            }

        });
        webView.setWebChromeClient(new QDWebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress above 99 is a second way to dismiss loading, besides onPageFinished.
                if (i > 99) {
                    dismissPageLoading();
                }
            }
        });
        loadingView = new PenLoadingView(this);
    }

    private void showPageLoading() {
        if (loadingView != null) {
            loadingView.isNightModeChange(getQDConfigManager().isNightMode());
            loadingView.show();
            //8S后自动消失
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissPageLoading();
                }
            }, 8000);
        }
    }

    private void dismissPageLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
            // Nulling the view makes further dismiss calls harmless and stops later page starts
            // from showing it again.
            loadingView = null;
        }
    }

    /**
     * Tap-counter state for the title easter egg; interval is in milliseconds.
     */
    private long interval = 500;
    private int clickCount = 0;
    private long lastClickTime = 0;

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Teardown order: blank page, detach from the parent, remove child views, destroy,
            // then null. The null is what onClick checks before sharing.
            webView.loadBlank();
            if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) webView.getParent();
                viewGroup.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public void finishByClickView(View view) {
        finish();
    }

    @Override
    protected String getPageTag() {
        // Falls back to a fixed label when no title was passed.
        return title != null ? title : "外链网页浏览";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.webview_sharebtn:
                // webView is null after onDestroy, so sharing is skipped then.
                if (webView != null)
                    webView.tryShowShareDialog();
                break;
        }
    }
}
