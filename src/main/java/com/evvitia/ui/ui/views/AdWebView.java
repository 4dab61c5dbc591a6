/*
 * Shows an ad web page with a cancel button and reports completion through
 * LauncherActivity.IAdlayoutCallBack. initViewRes configures the WebView and the cancel button.
 * loadUrl then starts loading the page and, when given a callback, posts a delayed finish on the
 * shared Handler. Cancel clears all pending Handler work before calling onFinish, so no queued
 * timer can fire afterwards.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvitia.ui.R;
import com.evvitia.ui.ui.LauncherActivity;

@Instrumented
public class AdWebView extends FrameLayout {

    private Context context;
    private WebView webViewAd;
    private TextView textViewAdLayoutCancel;
    private LauncherActivity.IAdlayoutCallBack iAdlayoutCallBack;
    /**
     * Created with no Looper argument, so the Runnables it posts run on the looper of the thread
     * that built this view.
     */
    private Handler handler = new Handler();

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewRes(context);

    }


    private void initViewRes(Context context) {
        this.context = context;
        LayoutInflater from = LayoutInflater.from(context);
        // Inflated with this as the parent, so the layout's views become children of this
        // FrameLayout.
        View view = from.inflate(R.layout.view_adwebview, this);
        webViewAd = (WebView) view.findViewById(R.id.webViewAd);
        WebSettings settings = webViewAd.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they have expired, and goes to
        // the network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Link navigations are loaded in this same WebView through the instrumentation wrapper;
        // returning true tells the WebView the app has handled the URL.
        webViewAd.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebviewInstrumentation.loadUrl(view, url);
                return true;
            }
        });
        textViewAdLayoutCancel = (TextView) view.findViewById(R.id.textViewAdLayoutCancel);
        textViewAdLayoutCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null token removes every pending Runnable and message on this Handler,
                // including timers queued by earlier loadUrl calls.
                handler.removeCallbacksAndMessages(null);
                if (iAdlayoutCallBack != null) {
                    iAdlayoutCallBack.onFinish(AdWebView.this);
                }
            }
        });
    }


    /**
     * Loads the ad page and, when a callback is given, finishes after totalMillSecond on the
     * looper of the thread that built this view.
     */
    public void loadUrl(final String url, int totalMillSecond, LauncherActivity.IAdlayoutCallBack iAdlayoutCallBack) {
        WebviewInstrumentation.loadUrl(webViewAd, url);
        // Stored even when null: because a timer reads this field when it runs, a later call with
        // a null callback stops an earlier timer from calling anything.
        this.iAdlayoutCallBack = iAdlayoutCallBack;
        if (iAdlayoutCallBack != null) {
            // Earlier timers are not removed, so two calls made 3000 ms apart, each with 5000 ms,
            // lead to onFinish twice: once at 5000 ms and once at 8000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the timer fires, so a later loadUrl's callback is the
                    // one called. Cancel removes the pending finish before calling onFinish.
                    if (AdWebView.this.iAdlayoutCallBack != null) {
                        AdWebView.this.iAdlayoutCallBack.onFinish(AdWebView.this);
                    }
                }
            }, totalMillSecond);
        }
    }


}
