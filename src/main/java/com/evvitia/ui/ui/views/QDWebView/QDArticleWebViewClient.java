/*
 * A web view client for article pages that logs page and resource loads and posts a load-complete
 * bus event when a page finishes. Its main work is in loadFromCache, which serves resources to the
 * WebView from local storage. That method first tries the parent cache. It then considers only
 * URLs under the test server address, picks a MIME type from the file extension, and reads
 * stylesheets and scripts from the article file cache and images from the image disk cache. Any
 * null result leaves the WebView to load the resource itself.
 */
package com.evvitia.ui.ui.views.QDWebView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.evvitia.JSNative.QDWebViewClient;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.QDArticleWebViewFileCache.QDArticleWebViewFileCacheMgr;
import com.evvitia.ui.data.EventModel.EventQDWebViewLoadComplete;
import com.evvitia.ui.util.QDTestServerSetHelper;

import java.io.File;
import java.io.InputStream;

public class QDArticleWebViewClient extends QDWebViewClient {

    private String TAG = "QDArticleWebViewClient";

    public QDArticleWebViewClient(Activity activity) {
        super(activity);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        QLog.w(TAG, "onPageStarted:" + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Posted after the parent's handling, with the web view taken from the parent's reference
        // field rather than the view argument.
        BusProvider.getInstance().post(new EventQDWebViewLoadComplete(mSoftReferenceWebView.get()));
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        QLog.w(TAG, "onLoadResource:" + url);
        super.onLoadResource(view, url);
    }

    /**
     * 尝试读取缓存资源，包括css，js，ico，png，jpg，jpeg，gif.
     */
    @Override
    protected WebResourceResponse loadFromCache(String url) {
        if(url == null){
            return null;
        }
        // Whatever the parent cache returns takes precedence; the checks below run only when it
        // has nothing.
        WebResourceResponse mWebResourceResponse = super.loadFromCache(url);
        if (mWebResourceResponse != null) {
            return mWebResourceResponse;
        } else {
            // Only resources under the server address used as the article base URL are served
            // locally; any other URL goes to the network.
            if (!url.startsWith(QDTestServerSetHelper.getServerIp())) {
                return null;
            }

            String mime = null;
            boolean isString = true;
            // Each type matches either at the end of the URL or before a query string. For
            // example, a URL ending in style.css?v=2 fails every image test, then matches ".css?",
            // so it is served as text/css with isString left true. png, jpg and jpeg are all
            // reported as image/jpeg.
            if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg") ||
                    url.contains(".png?") || url.contains(".jpg?") || url.contains(".jpeg?")) {
                isString = false;
                mime = "image/jpeg";
            } else if (url.endsWith(".ico") || url.contains(".ico?")) {
                isString = false;
                mime = "image/x-icon";
            } else if (url.endsWith(".gif") || url.contains(".gif?")) {
                isString = false;
                mime = "image/gif";
            } else if (url.endsWith(".css") || url.contains(".css?")) {
                mime = "text/css";
            } else if (url.endsWith(".js") || url.contains(".js?")) {
                mime = "application/javascript";
            }
            // Extensions outside this list get no local response.
            if (mime == null) {
                return null;
            } else {
                QLog.w(TAG, "[loadFromCache]url:" + url + ",mimeType:" + mime);
                InputStream mInputStream = null;
                if (isString) {
                    // Text resources come from the article file cache; the -1 argument is passed
                    // through as-is.
                    mInputStream = QDArticleWebViewFileCacheMgr.StringResourceInputStreamByFile(QDArticleWebViewFileCacheMgr.getInstance().getLocalResourceCache(url, -1));
                } else {
                    File file = ImageUtil.getInstance().getDiskCacheFile(url);
                    if (file != null && file.exists()) {
                        mInputStream = QDArticleWebViewFileCacheMgr.ResourceInputStreamByFile(file);
                    } else {
                        ImageUtil.getInstance().loadImage(url);
                    }
                }
                if (mInputStream == null) {
                    return null;
                } else {
                    // Every response is labelled UTF-8, including the binary image types.
                    return new WebResourceResponse(mime, "UTF-8", mInputStream);
                }
            }
        }
    }
}
