package xyz.velsato.webview;

import android.graphics.Bitmap;

/**
 * Page-load callbacks of a WebView, the same for the X5 and the system view.
 */
public class WebViewClient {

    /**
     * Returning true keeps the web view from loading the url itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    /**
     * Called off the UI thread. A non-null response is used instead of loading the url; null
     * loads it from the network.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    /**
     * The form the web views call; by default it asks the url form.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return shouldInterceptRequest(view, request.getUrl().toString());
    }
}
