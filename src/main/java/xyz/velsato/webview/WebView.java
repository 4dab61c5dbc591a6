/*
 * Hosts one inner web view as a full-size child of this FrameLayout and forwards calls to it,
 * branching on whether mX5WebView is set. Callbacks come back through four adapter inner classes,
 * which replace the inner view with this outer WebView and wrap library-specific arguments in this
 * package's types. Scroll changes come back through SystemView and X5View, which call this view's
 * onScrollChanged. Settings are wrapped once and cached, and the View overrides fall back to
 * FrameLayout behavior while no inner view exists yet.
 */
package xyz.velsato.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Map;

/**
 * A web view that shows either the X5 view of the tbssdk or the system android.webkit.WebView,
 * chosen once when it is created. X5 is used when the layout does not set x5="false" and the X5
 * core is loaded (QbSdk.isTbsCoreInited()); otherwise, e.g. before the core is ready or on a JVM,
 * the system view is used. Calls, settings and client callbacks go through this class the same
 * way for both.
 */
public class WebView extends FrameLayout {

    /**
     * Set through setOnWebViewScrollChangeListener and called from onScrollChanged, for whichever
     * inner view is in use.
     */
    public interface WebViewScrollChangeListener {
        /**
         * The page scrolled from (oldX, oldY) to (x, y), in pixels.
         */
        void onScrollChange(WebView view, int x, int y, int oldX, int oldY);
    }

    /**
     * What was under the last tap, e.g. a link the user followed.
     */
    public static class HitTestResult {
        /**
         * Copied from the inner view's own result when getHitTestResult runs, so this object keeps
         * those values even after later taps.
         */
        private final int mType;
        private final String mExtra;

        /**
         * Created by getHitTestResult from either the X5 or the system result, which share type
         * values.
         */
        HitTestResult(int type, String extra) {
            mType = type;
            mExtra = extra;
        }

        /**
         * One of the android.webkit.WebView.HitTestResult *_TYPE values; X5 uses the same ones.
         */
        public int getType() {
            return mType;
        }

        /**
         * The detail for the type, e.g. the URL of a link; null when the web view gives none.
         */
        public String getExtra() {
            return mExtra;
        }
    }

    /**
     * Exactly one of the two is set.
     */
    private X5View mX5WebView;
    /**
     * Neither inner-view field is reassigned after the constructor, so the choice holds for this
     * view's whole lifetime.
     */
    private SystemView mSystemWebView;
    /**
     * Built on the first getSettings call and reused afterwards.
     */
    private WebSettings mSettings;
    /**
     * Null means scroll changes are not reported.
     */
    private WebViewScrollChangeListener mScrollChangeListener;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the x5 attribute from R.styleable.WebView; it defaults to true, so a layout
        // without it, or the one-argument constructor with null attrs, still allows X5.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WebView, defStyleAttr, 0);
        boolean allowX5 = a.getBoolean(R.styleable.WebView_x5, true);
        // Recycled right after the single read, as a TypedArray must be before it is dropped.
        a.recycle();
        // Resolves to FrameLayout.LayoutParams; MATCH_PARENT both ways makes the inner view fill
        // this container.
        ViewGroup.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Checked only here: if the X5 core finishes loading later, this instance keeps the system
        // view, and a newly created WebView is needed to get X5.
        if (allowX5 && QbSdk.isTbsCoreInited()) {
            mX5WebView = new X5View(context);
            addView(mX5WebView, params);
        } else {
            mSystemWebView = new SystemView(context);
            addView(mSystemWebView, params);
        }
    }

    /**
     * The X5 view, or null when the system view is in use.
     */
    public com.tencent.smtt.sdk.WebView getX5WebView() {
        // Returned as the tbssdk type so callers can reach X5-only methods; callers must check for
        // null.
        return mX5WebView;
    }

    /**
     * Null only while FrameLayout's constructor runs, before the inner view exists.
     */
    private View getInnerView() {
        return mX5WebView != null ? mX5WebView : mSystemWebView;
    }

    public WebSettings getSettings() {
        // Wraps the settings of whichever inner view exists; later calls return the same wrapper,
        // so settings made through it are not lost.
        if (mSettings == null) {
            mSettings = mX5WebView != null ? new WebSettings(mX5WebView.getSettings())
                    : new WebSettings(mSystemWebView.getSettings());
        }
        return mSettings;
    }

    public void setWebViewClient(WebViewClient client) {
        // Each call builds a new adapter around client and replaces the inner view's client;
        // callbacks then receive this outer WebView instead of the inner view.
        if (mX5WebView != null) {
            mX5WebView.setWebViewClient(new X5ClientAdapter(client));
        } else {
            mSystemWebView.setWebViewClient(new SystemClientAdapter(client));
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (mX5WebView != null) {
            mX5WebView.setWebChromeClient(new X5ChromeClientAdapter(client));
        } else {
            mSystemWebView.setWebChromeClient(new SystemChromeClientAdapter(client));
        }
    }

    public void setDownloadListener(final DownloadListener listener) {
        // The parameter is the tbssdk DownloadListener: X5 takes it directly, while the system
        // view gets an android.webkit.DownloadListener that forwards the same five arguments. Null
        // is passed on as null to both.
        if (mX5WebView != null) {
            mX5WebView.setDownloadListener(listener);
        } else {
            mSystemWebView.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                            String mimetype, long contentLength) {
                    listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            });
        }
    }

    /**
     * Null removes the listener.
     */
    public void setOnWebViewScrollChangeListener(WebViewScrollChangeListener listener) {
        // Replaces any earlier listener; only one is kept.
        mScrollChangeListener = listener;
    }

    /**
     * Called with the page's scroll; this view itself does not scroll.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // super runs first, then the listener gets the same four values with this outer view as
        // the source, so callers never see the inner view.
        if (mScrollChangeListener != null) {
            mScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void loadUrl(String url) {
        if (mX5WebView != null) {
            mX5WebView.loadUrl(url);
        } else {
            mSystemWebView.loadUrl(url);
        }
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // The headers go only with this one request, for either web view.
        if (mX5WebView != null) {
            mX5WebView.loadUrl(url, additionalHttpHeaders);
        } else {
            mSystemWebView.loadUrl(url, additionalHttpHeaders);
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                    String historyUrl) {
        if (mX5WebView != null) {
            mX5WebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } else {
            mSystemWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    public void reload() {
        if (mX5WebView != null) {
            mX5WebView.reload();
        } else {
            mSystemWebView.reload();
        }
    }

    public void goBack() {
        if (mX5WebView != null) {
            mX5WebView.goBack();
        } else {
            mSystemWebView.goBack();
        }
    }

    public void goForward() {
        if (mX5WebView != null) {
            mX5WebView.goForward();
        } else {
            mSystemWebView.goForward();
        }
    }

    public String getUrl() {
        return mX5WebView != null ? mX5WebView.getUrl() : mSystemWebView.getUrl();
    }

    public String getOriginalUrl() {
        return mX5WebView != null ? mX5WebView.getOriginalUrl() : mSystemWebView.getOriginalUrl();
    }

    public String getTitle() {
        return mX5WebView != null ? mX5WebView.getTitle() : mSystemWebView.getTitle();
    }

    /**
     * Null when the web view reports no result.
     */
    public HitTestResult getHitTestResult() {
        // X5 and the system view return different HitTestResult classes; both are copied into this
        // class so callers handle one type.
        if (mX5WebView != null) {
            com.tencent.smtt.sdk.WebView.HitTestResult result = mX5WebView.getHitTestResult();
            return result == null ? null : new HitTestResult(result.getType(), result.getExtra());
        }
        android.webkit.WebView.HitTestResult result = mSystemWebView.getHitTestResult();
        return result == null ? null : new HitTestResult(result.getType(), result.getExtra());
    }

    /**
     * Only methods annotated with android.webkit.JavascriptInterface are visible to the page.
     */
    public void addJavascriptInterface(Object object, String name) {
        // Registered only with the inner view in use, under name, since each web view keeps its
        // own bridge to page script.
        if (mX5WebView != null) {
            mX5WebView.addJavascriptInterface(object, name);
        } else {
            mSystemWebView.addJavascriptInterface(object, name);
        }
    }

    public void destroy() {
        // Destroys only the inner view; this method removes neither it nor this container from any
        // parent.
        if (mX5WebView != null) {
            mX5WebView.destroy();
        } else {
            mSystemWebView.destroy();
        }
    }

    public void onPause() {
        // Pairs with onResume; both go to the same inner view.
        if (mX5WebView != null) {
            mX5WebView.onPause();
        } else {
            mSystemWebView.onPause();
        }
    }

    public void onResume() {
        if (mX5WebView != null) {
            mX5WebView.onResume();
        } else {
            mSystemWebView.onResume();
        }
    }

    public void setInitialScale(int scaleInPercent) {
        // Percent, e.g. 100 shows the page unscaled and 200 at double size.
        if (mX5WebView != null) {
            mX5WebView.setInitialScale(scaleInPercent);
        } else {
            mSystemWebView.setInitialScale(scaleInPercent);
        }
    }

    /**
     * In CSS pixels; multiply by getScale() for screen pixels.
     */
    public int getContentHeight() {
        // E.g. with getScale() at 2.0, a content height of 800 spans 1600 screen pixels.
        return mX5WebView != null ? mX5WebView.getContentHeight() : mSystemWebView.getContentHeight();
    }

    @SuppressWarnings("deprecation")
    public float getScale() {
        return mX5WebView != null ? mX5WebView.getScale() : mSystemWebView.getScale();
    }

    /**
     * How far the page is scrolled down, in pixels.
     */
    public int getWebScrollY() {
        // X5 reports the page scroll through its getWebScrollY, and the system view through
        // View.getScrollY of the inner view.
        return mX5WebView != null ? mX5WebView.getWebScrollY() : mSystemWebView.getScrollY();
    }

    @Override
    public int computeVerticalScrollRange() {
        // Reports the inner page's range instead of the container's; the last branch covers calls
        // made before any inner view exists. SystemView makes the method public so it can be
        // called here.
        if (mX5WebView != null) {
            return mX5WebView.computeVerticalScrollRange();
        }
        return mSystemWebView != null ? mSystemWebView.computeVerticalScrollRange() : super.computeVerticalScrollRange();
    }

    /**
     * Scrolls the page, not this container.
     */
    @Override
    public void scrollTo(int x, int y) {
        // Sends the scroll to the inner view; the super fallback keeps calls made during
        // FrameLayout's own construction from dereferencing null.
        View inner = getInnerView();
        if (inner == null) {
            super.scrollTo(x, y);
        } else {
            inner.scrollTo(x, y);
        }
    }

    /**
     * Scrolls the page, not this container.
     */
    @Override
    public void scrollBy(int x, int y) {
        View inner = getInnerView();
        if (inner == null) {
            super.scrollBy(x, y);
        } else if (mX5WebView != null) {
            // X5 is moved with an absolute scrollTo built from the page scroll it reports, e.g. at
            // (0, 300) scrollBy(0, 50) becomes scrollTo(0, 350); the system view uses
            // View.scrollBy directly.
            inner.scrollTo(mX5WebView.getWebScrollX() + x, mX5WebView.getWebScrollY() + y);
        } else {
            inner.scrollBy(x, y);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Applied to the inner view so the page background changes; with no inner view yet, the
        // container takes the color.
        View inner = getInnerView();
        if (inner == null) {
            super.setBackgroundColor(color);
        } else {
            inner.setBackgroundColor(color);
        }
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        // The layer type applies to the inner view's drawing, not the container's, once the inner
        // view exists.
        View inner = getInnerView();
        if (inner == null) {
            super.setLayerType(layerType, paint);
        } else {
            inner.setLayerType(layerType, paint);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        // Like the other scrollbar setters below, it affects the inner view's scrollbars, since
        // the page scrolls inside it.
        View inner = getInnerView();
        if (inner == null) {
            super.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        } else {
            inner.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        }
    }

    @Override
    public void setScrollBarStyle(int style) {
        View inner = getInnerView();
        if (inner == null) {
            super.setScrollBarStyle(style);
        } else {
            inner.setScrollBarStyle(style);
        }
    }

    @Override
    public void setScrollbarFadingEnabled(boolean fadeScrollbars) {
        View inner = getInnerView();
        if (inner == null) {
            super.setScrollbarFadingEnabled(fadeScrollbars);
        } else {
            inner.setScrollbarFadingEnabled(fadeScrollbars);
        }
    }

    private static android.webkit.WebResourceResponse toSystemResponse(WebResourceResponse response) {
        // Converts a client response for the system view; null stays null, which lets the web view
        // load the resource itself. The InputStream is handed over for the web view to read.
        if (response == null) {
            return null;
        }
        return new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
    }

    private static com.tencent.smtt.export.external.interfaces.WebResourceResponse toX5Response(WebResourceResponse response) {
        // Same conversion for X5, into the tbssdk WebResourceResponse.
        if (response == null) {
            return null;
        }
        return new com.tencent.smtt.export.external.interfaces.WebResourceResponse(response.getMimeType(),
                response.getEncoding(), response.getData());
    }

    /**
     * Passes the page's scroll on to the outer view.
     */
    private class SystemView extends android.webkit.WebView {
        /**
         * Built with only a context, so layout attributes go to the outer view and never reach
         * this inner one.
         */
        SystemView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Forwards the inner page's scroll to the outer view's onScrollChanged, which notifies
            // the listener.
            WebView.this.onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public int computeVerticalScrollRange() {
            // Only widens the protected View method to public so the outer
            // computeVerticalScrollRange can call it; the value is unchanged.
            return super.computeVerticalScrollRange();
        }
    }

    /**
     * The X5 view calls onScrollChanged with the page's scroll, whichever core it runs.
     */
    private class X5View extends com.tencent.smtt.sdk.WebView {
        X5View(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Same forwarding as SystemView, so the listener works with either inner view.
            WebView.this.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Wraps a package WebViewClient for the system view: each callback swaps the inner view for
     * WebView.this, and intercepted responses go through toSystemResponse.
     */
    private class SystemClientAdapter extends android.webkit.WebViewClient {
        private final WebViewClient mClient;

        SystemClientAdapter(WebViewClient client) {
            mClient = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return mClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            mClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            mClient.onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            mClient.onLoadResource(WebView.this, url);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
            return toSystemResponse(mClient.shouldInterceptRequest(WebView.this, url));
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                         final android.webkit.WebResourceRequest request) {
            // Wraps the request so the client sees only its URL; the method, headers and other
            // request fields are not passed on.
            return toSystemResponse(mClient.shouldInterceptRequest(WebView.this, new WebResourceRequest() {
                @Override
                public Uri getUrl() {
                    return request.getUrl();
                }
            }));
        }
    }

    /**
     * Same forwarding as SystemClientAdapter, but for the tbssdk client and toX5Response.
     */
    private class X5ClientAdapter extends com.tencent.smtt.sdk.WebViewClient {
        private final WebViewClient mClient;

        X5ClientAdapter(WebViewClient client) {
            mClient = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
            return mClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
            mClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
            mClient.onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(com.tencent.smtt.sdk.WebView view, String url) {
            mClient.onLoadResource(WebView.this, url);
        }

        @Override
        public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(
                com.tencent.smtt.sdk.WebView view, String url) {
            return toX5Response(mClient.shouldInterceptRequest(WebView.this, url));
        }

        @Override
        public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(
                com.tencent.smtt.sdk.WebView view,
                final com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
            return toX5Response(mClient.shouldInterceptRequest(WebView.this, new WebResourceRequest() {
                @Override
                public Uri getUrl() {
                    return request.getUrl();
                }
            }));
        }
    }

    /**
     * Wraps a package WebChromeClient for the system view; arguments of system-only types are
     * wrapped in this package's interfaces, which forward to them.
     */
    private class SystemChromeClientAdapter extends android.webkit.WebChromeClient {
        private final WebChromeClient mClient;

        SystemChromeClientAdapter(WebChromeClient client) {
            mClient = client;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            mClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            mClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public boolean onConsoleMessage(final android.webkit.ConsoleMessage consoleMessage) {
            // The accessors read the system message each time they are called, and the client's
            // boolean goes back unchanged.
            return mClient.onConsoleMessage(new ConsoleMessage() {
                @Override
                public String message() {
                    return consoleMessage.message();
                }

                @Override
                public String sourceId() {
                    return consoleMessage.sourceId();
                }

                @Override
                public int lineNumber() {
                    return consoleMessage.lineNumber();
                }

                @Override
                public MessageLevel messageLevel() {
                    // Matched by constant name with valueOf, which throws IllegalArgumentException
                    // for a level name the package enum lacks.
                    return MessageLevel.valueOf(consoleMessage.messageLevel().name());
                }
            });
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message,
                                 final android.webkit.JsResult result) {
            // confirm and cancel pass straight to the web view's result; the client's boolean goes
            // back to the web view unchanged.
            return mClient.onJsAlert(WebView.this, url, message, new JsResult() {
                @Override
                public void confirm() {
                    result.confirm();
                }

                @Override
                public void cancel() {
                    result.cancel();
                }
            });
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView,
                                         final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         final FileChooserParams fileChooserParams) {
            // The chooser params are narrowed to createIntent, and the Uri array the client
            // answers with reaches the web view's callback unchanged, null included.
            return mClient.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    filePathCallback.onReceiveValue(value);
                }
            }, new WebChromeClient.FileChooserParams() {
                @Override
                public Intent createIntent() {
                    return fileChooserParams.createIntent();
                }
            });
        }
    }

    /**
     * Mirror of SystemChromeClientAdapter for the tbssdk classes, plus openFileChooser.
     */
    private class X5ChromeClientAdapter extends com.tencent.smtt.sdk.WebChromeClient {
        private final WebChromeClient mClient;

        X5ChromeClientAdapter(WebChromeClient client) {
            mClient = client;
        }

        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
            mClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
            mClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public boolean onConsoleMessage(final com.tencent.smtt.export.external.interfaces.ConsoleMessage consoleMessage) {
            return mClient.onConsoleMessage(new ConsoleMessage() {
                @Override
                public String message() {
                    return consoleMessage.message();
                }

                @Override
                public String sourceId() {
                    return consoleMessage.sourceId();
                }

                @Override
                public int lineNumber() {
                    return consoleMessage.lineNumber();
                }

                @Override
                public MessageLevel messageLevel() {
                    // Same name match as in the system adapter, from the tbssdk level enum.
                    return MessageLevel.valueOf(consoleMessage.messageLevel().name());
                }
            });
        }

        @Override
        public boolean onJsAlert(com.tencent.smtt.sdk.WebView view, String url, String message,
                                 final com.tencent.smtt.export.external.interfaces.JsResult result) {
            return mClient.onJsAlert(WebView.this, url, message, new JsResult() {
                @Override
                public void confirm() {
                    result.confirm();
                }

                @Override
                public void cancel() {
                    result.cancel();
                }
            });
        }

        @Override
        public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView,
                                         final com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                         final FileChooserParams fileChooserParams) {
            return mClient.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    filePathCallback.onReceiveValue(value);
                }
            }, new WebChromeClient.FileChooserParams() {
                @Override
                public Intent createIntent() {
                    return fileChooserParams.createIntent();
                }
            });
        }

        @Override
        public void openFileChooser(final com.tencent.smtt.sdk.ValueCallback<Uri> uploadFile, String acceptType,
                                    String capture) {
            // Of the two chrome adapters only this one forwards openFileChooser, so the package
            // WebChromeClient version is reached here under X5; its default answers null.
            mClient.openFileChooser(new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    uploadFile.onReceiveValue(value);
                }
            }, acceptType, capture);
        }
    }
}
