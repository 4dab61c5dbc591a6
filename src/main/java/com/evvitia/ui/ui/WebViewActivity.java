/*
 * Hosts a web page in a custom web view, taking the URL, an optional title and a share flag from
 * intent extras. A given title shows the title bar and hides the toolbar; without one, the title
 * bar is hidden and the first page title received is kept for the page tag. Link clicks are
 * intercepted: mailto, geo and tel links go to system apps, links that ActivityController handles
 * open native screens, and the rest load in the same view. A JavaScript bridge handler lets the
 * page toggle the toolbar and title bar, and finish tears the web view down.
 */
package com.evvitia.ui.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvitia.JSNative.Model.JSPageReady;
import com.evvitia.JSNative.QDWebChromeClient;
import com.evvitia.JSNative.QDWebView;
import com.evvitia.JSNative.QDWebViewClient;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.supportlibrary.views.QDialog.PageLoadingView;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.ui.views.QDWebView.WebViewJavascriptBridge;
import com.evvitia.ui.ui.views.ShareDialog;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.QDJsonUtil;

@Instrumented
public class WebViewActivity extends QDBaseActivity implements View.OnClickListener {


    public static final String EXTRA_WEBVIEW_NEEDSHARE = "EXTRA_WEBVIEW_NEEDSHARE";
    public static final String EXTRA_WEBVIEW_TITLE = "EXTRA_WEBVIEW_TITLE";
    public static final String EXTRA_WEBVIEW_URL = "EXTRA_WEBVIEW_URL";
    private TitleBar titleBar;
    private QDWebView qdwebView;
    private boolean needShare;
    private ShareDialog shareDialog;
    /**
     * Overwritten in onCreate by the URL extra; it is also the link the share button sends.
     */
    private String webUrl = "";
    private View webview_toolbar;
    private ImageView webview_sharebtn;

    /**
     * The extra title, or the first page title received when no extra was given; it decides the
     * page tag.
     */
    private String title;

    /**
     * Set to null on the first dismissal, so the loading view appears at most once for each
     * activity.
     */
    private PageLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        needShare = getIntent().getBooleanExtra(EXTRA_WEBVIEW_NEEDSHARE, false);
        webUrl = getIntent().getStringExtra(EXTRA_WEBVIEW_URL);
        title = getIntent().getStringExtra(EXTRA_WEBVIEW_TITLE);
        titleBar = (TitleBar) findViewById(R.id.webview_titlebar);
        qdwebView = (QDWebView) findViewById(R.id.qdwebView);
        webview_toolbar = findViewById(R.id.webview_toolbar);
        webview_sharebtn = (ImageView) findViewById(R.id.webview_sharebtn);
        if (needShare) {
            webview_sharebtn.setVisibility(View.VISIBLE);
            webview_sharebtn.setOnClickListener(this);
        }

        WebSettings settings = qdwebView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js脚本
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        // Cached content is used when present, even if stale, before going to the network.
        qdwebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        if (title == null) {
            titleBar.setVisibility(View.GONE);

        } else {
            webview_toolbar.setVisibility(View.GONE);
            titleBar.setTitle(title);
            titleBar.onBack();
        }
        qdwebView.setWebViewClient(new QDWebViewClient(WebViewActivity.this) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto、geo、tel 链接交给系统处理
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Inner links that open a native screen are not loaded in the page.
                        if (!ActivityController.DisplayDetailFromInnerUrl(WebViewActivity.this, url)) {
                            if (!(view instanceof WebView)) {
                                view.loadUrl(url);
                            } else {
                                WebviewInstrumentation.loadUrl((WebView) view, url);
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissPageLoading();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showPageLoading();
            }
        });

        qdwebView.setWebChromeClient(new QDWebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the loading view once progress reaches 100, a second path besides
                // onPageFinished.
                if (newProgress > 99) {
                    dismissPageLoading();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Fills the title only when no extra title was given, so an explicit title is
                // kept.
                if (WebViewActivity.this.title == null) {
                    WebViewActivity.this.title = title;
                }
                super.onReceivedTitle(view, title);
            }
        });
        qdwebView.configJavascriptBidge(this);
        // Handles the page's ready message, whose JSON sets toolbar and title bar visibility;
        // empty or unparsable data changes nothing.
        qdwebView.getBridge().registerHandler("evvitia::pageReady", new WebViewJavascriptBridge.WVJBHandler() {

            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                QLog.w(QDTAG, "js请求-页面加载完成");
                if (!TextUtils.isEmpty(data)) {
                    JSPageReady pageReady = QDJsonUtil.Json2Object(data, JSPageReady.class);
                    if (pageReady != null) {
                        //当前h5页面获取到了
                        if (pageReady.isHideToolbar()) {
                            webview_toolbar.setVisibility(View.GONE);
                        } else {
                            webview_toolbar.setVisibility(View.VISIBLE);
                        }
                        if (pageReady.isShowTitleBar()) {
                            titleBar.setVisibility(View.VISIBLE);
                            titleBar.setTitle(pageReady.getTitle());
                            titleBar.onBack();
                        } else {
                            titleBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        WebviewInstrumentation.loadUrl(qdwebView, webUrl);
        loadingView = new PageLoadingView(this);
    }

    /**
     * Shows the loading view with the current night-mode setting and schedules dismissal after 8
     * seconds, so it cannot stay up if the page never finishes.
     */
    private void showPageLoading() {
        if (loadingView != null) {
            loadingView.isNightModeChange(getQDConfigManager().isNightMode());
            loadingView.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissPageLoading();
                }
            }, 8000);
        }
    }

    /**
     * Nulling the field makes later dismiss calls, including the delayed one, do nothing.
     */
    private void dismissPageLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = null;
        }
    }

    @Override
    protected void onPause() {
        qdwebView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        qdwebView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tears the web view down after finishing: it loads a blank page, removes child views and
     * destroys the view, so the page stops running once the activity closes.
     */
    @Override
    public void finish() {
        super.finish();
        if (qdwebView != null) {
            qdwebView.loadBlank();
            qdwebView.removeAllViews();
            qdwebView.destroy();
        }
    }

    /**
     * A form of finish that takes the clicked view, as Android click handlers do.
     */
    public void finishByClickView(View view) {
        finish();
    }

    @Override
    protected String getPageTag() {
        return (title != null ? title : "外链网页浏览");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.webview_sharebtn:
                // The dialog is created on the first share and then reused.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
                String title = this.qdwebView.getTitle();
                // Falls back to a fixed title when the page has none. The share text repeats the
                // title, and the URL is the one first loaded, not any page reached since.
                if (TextUtils.isEmpty(title)) {
                    title = "好奇心日报";
                }
                shareDataEntity.setTitle(title);
                shareDataEntity.setText(shareDataEntity.getTitle());
                shareDataEntity.setUrl(webUrl);
                shareDialog.setShareDataEntity(shareDataEntity);
                shareDialog.show();
                break;

            default:
                break;
        }
    }
}
