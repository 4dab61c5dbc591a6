/*
 * loadFromCache first tries the superclass, then, for EvviTia-host URLs, picks a MIME type from
 * the file extension and answers from disk when it can, returning null so WebView loads from the
 * network otherwise. Misses start background fetches: plain CSS and JS go through QDPrefetcher,
 * versioned JS through the download manager with a SHA check on completion, and images through
 * ImageManager, on Wi-Fi only. A versioned common or show JS URL carries its expected SHA between
 * the first '-' and the last '.'.
 */
package com.evvitia.jsnative.webview;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.android.volley.VolleyError;
import com.android.volley.filedownload.FileDownloadListener;
import com.evvitia.controller.DevConfigManager;
import com.evvitia.controller.ImageManager;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.jsnative.QDWebViewClient;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.util.EncryptUtil;
import com.evvitia.util.QDUtil;
import com.ixdaro.log.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import xyz.velsato.webview.WebResourceResponse;

/**
 * Serves EvviTia-host files locally. CSS and JS come from the prefetch cache. Versioned common and
 * show JS is checked by SHA, with bundled assets as fallback. Images come from the image disk
 * cache.
 */
public class ArticleWebViewClient extends QDWebViewClient {
    private String TAG = "ArticleWebViewClient";

    public ArticleWebViewClient(Activity activity) {
        super(activity);
        mContext = activity;
    }

    /**
     * Used only to open the bundled JS assets.
     */
    private Context mContext;
    /**
     * Selectors for ResourceInputStreamByAssets: COMMON opens js/common.js and SHOW opens
     * js/show.js.
     */
    private final static int ASSETS_JS_COMMON = 0;
    private final static int ASSETS_JS_SHOW = 1;

    @Override
    protected WebResourceResponse loadFromCache(String url) {
        if(url == null){
            return null;
        }
        WebResourceResponse response = super.loadFromCache(url);
        if(response != null){
            return response;
        }

        if(!QDUtil.isEvviTiaHost(url)){
            return null;
        }
        // getFileExtensionFromUrl returns an empty string when there is no extension; mimeType
        // then stays null and the method returns null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
        WebResourceResponse res = null;
        String mimeType = null;
        boolean doCache = false;
        boolean assertsJs = false;
        int assetsJsType = 0;
        String sha = null;

        if(!TextUtils.isEmpty(extension)){
            // The checks use contains and the first match wins, so json must be tested before js,
            // because "json" contains "js". png, jpg and jpeg are all served as image/jpeg.
            if(extension.contains("json")){
                return null;
            }else if(extension.contains("png") || extension.contains("jpg") || extension.contains("jpeg")){
                mimeType = "image/jpeg";
            }else if(extension.contains("ico")){
                mimeType = "image/x-icon";
            }else if(extension.contains("gif")){
                mimeType = "image/gif";
            }else if(extension.contains("css")){
                mimeType = "text/css";
                doCache = true;
            }else if(extension.contains("js")){
                mimeType = "application/javascript";
                doCache = true;
                // Common is tested before show; assetsJsType starts at 0, which equals
                // ASSETS_JS_COMMON, so it only matters when assertsJs is true.
                assertsJs = isCommonJs(url);
                if(assertsJs){
                    assetsJsType = ASSETS_JS_COMMON;
                }else{
                    assertsJs = isShowJs(url);
                    if(assertsJs){
                        assetsJsType = ASSETS_JS_SHOW;
                    }
                }
            }
        }
        // Extensions not listed above, e.g. html or svg, return null and load from the network.
        if(mimeType == null){
            return null;
        }
        QLog.w(TAG, "[loadFromCache]url:" + url + ",mimeType:" + mimeType);
        InputStream inputStream = null;
        if(doCache){
            File f = QDPrefetcher.defaultInstance.getFileDownloadManager().getDefaultCacheFile(url);
            if(assertsJs || assertsJs){
                sha = getJsFileSHA(url);
                // A versioned URL with no SHA part always serves the bundled asset; the cache file
                // is neither read nor refreshed.
                if(sha == null){
                    if(assetsJsType == ASSETS_JS_COMMON){
                        inputStream = ResourceInputStreamByAssets(mContext, ASSETS_JS_COMMON);
                    }else{
                        inputStream = ResourceInputStreamByAssets(mContext, ASSETS_JS_SHOW);
                    }
                }else{
                    if(f.exists()){
                        // cache file
                        String currSha = EncryptUtil.encryptToSHA(f);
                        // The cached file is served only if its SHA equals the one in its URL; a
                        // mismatching file is deleted so it is not used again.
                        if(currSha != null && sha.equals(currSha)){
                            inputStream = ResourceInputStreamByFile(QDPrefetcher.defaultInstance.getFileDownloadManager().getDefaultCacheFile(url));
                        }else{
                            f.delete();
                        }
                    }

                    // On a miss or mismatch the bundled asset is served right away and a download
                    // starts in the background, so a later request can serve the cache file once
                    // it passes the check above.
                    if(inputStream == null){
                        if(assetsJsType == ASSETS_JS_COMMON){
                            inputStream = ResourceInputStreamByAssets(mContext, ASSETS_JS_COMMON);
                        }else{
                            inputStream = ResourceInputStreamByAssets(mContext, ASSETS_JS_SHOW);
                        }

                        final String matchSha = sha;
                        QDPrefetcher.defaultInstance.getFileDownloadManager().add(url, new FileDownloadListener() {
                            @Override
                            public void onPreExecute() {
                            }

                            @Override
                            public void onProgressChange(long bytesCurrent, long bytesTotal) {
                            }

                            @Override
                            public void onSuccess(File downloadedFile) {
                                if(downloadedFile == null){
                                    return;
                                }
                                String currSha = EncryptUtil.encryptToSHA(downloadedFile);
                                // A downloaded file whose SHA differs is deleted; an empty
                                // expected SHA, e.g. from ".../common-.js", skips this check,
                                // while the check above can never match it.
                                if(!TextUtils.isEmpty(matchSha) && !matchSha.equals(currSha)){
                                    downloadedFile.delete();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(VolleyError error) {
                            }
                        });
                    }
                }
            }else{
                // Unversioned CSS and JS come from the cache file when present; otherwise a
                // prefetch is queued and this request returns null.
                if(f.exists()){
                    inputStream = ResourceInputStreamByFile(QDPrefetcher.defaultInstance.getFileDownloadManager().getDefaultCacheFile(url));
                }else{
                    QDPrefetcher.defaultInstance.add(url);
                }
            }
        }else{
            File f = ImageManager.getCachedImageOnDisk(url);
            if(f != null && f.exists()){
                // WebP or convertible images are served as image/webp; other cached images keep
                // the type chosen from the extension.
                if(ImageManager.isWebP(url) || ImageManager.supportConvertWebP(url)){
                    mimeType = "image/webp";
                }
                inputStream = ResourceInputStreamByFile(f);
            }else{
                // download image
                if(MManagerCenter.getManager(NetworkStatusManager.class).isWifi()) {
                    ImageManager.loadImage(url);
                }
            }
        }
        // A null stream gives a null response, which lets WebView fetch the resource itself.
        if(inputStream != null){
            res = new WebResourceResponse(mimeType, "UTF-8", inputStream);
        }
        return res;
    }


    private String getJsFileSHA(String path){
        if(TextUtils.isEmpty(path)){
            return null;
        }
        int begin = path.indexOf("-");
        int end = path.lastIndexOf(".");
        if(begin == -1 || end <= begin){
            return null;
        }
        return path.substring(begin + 1, end);
    }

    /**
     * The URL must contain both the common path and the domain key from DevConfigManager.
     */
    private boolean isCommonJs(String url){
        return !TextUtils.isEmpty(url) && url.contains("assets/app3/common") && url.contains(MManagerCenter.getManager(DevConfigManager.class).getDomainKey());
    }

    private boolean isShowJs(String url){
        return !TextUtils.isEmpty(url) && url.contains("assets/app3/articles/show") && url.contains(MManagerCenter.getManager(DevConfigManager.class).getDomainKey());
    }

    /**
     * Returns null for a missing file or when opening fails, so the caller returns no response and
     * the resource loads from the network.
     */
    public static InputStream ResourceInputStreamByFile(File file){
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (IOException e) {
            QLog.e("resourceInputStreamByFile", "file=" + file.getAbsolutePath());
        }
        return inputStream;
    }

    /**
     * An unknown type or a failed open returns null, which again sends the request to the network.
     */
    private static InputStream ResourceInputStreamByAssets(Context context, int type){
        InputStream inputStream = null;
        if(type == ASSETS_JS_COMMON){

            try {
                AssetManager assets = context.getAssets();
                inputStream = assets.open("js/common.js");
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else if(type == ASSETS_JS_SHOW){
            try {
                AssetManager assets = context.getAssets();
                inputStream = assets.open("js/show.js");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return inputStream;

    }

}
