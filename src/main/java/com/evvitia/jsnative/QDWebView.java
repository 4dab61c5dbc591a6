/*
 * A WebView subclass that tags its user agent, turns on JavaScript and storage, and links page
 * scripts to native screens through a WebViewJavascriptBridge. configJavascriptBidge, called first
 * by init, creates the bridge field that the register and call methods dereference, so it must run
 * before any of them. Incoming bridge messages, keyed by evvitia:: names, parse JSON and then open
 * activities, show a share dialog, report analytics or notify the OnQDWebViewJsEvent,
 * TabHideListener and ArticleTitleListener set by the host. The call methods push font size, login
 * state, page config, video pause and subscription counts back to the page. Share data sent by the
 * page is kept in shareDataEntityFromJs, cleared by onPageLoadStart and read by
 * tryShowShareDialog.
 */
package com.evvitia.jsnative;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.QDSubscribeManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.UserInformation;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.jsnative.model.JSGotoPageModel;
import com.evvitia.jsnative.model.JSPageReady;
import com.evvitia.jsnative.model.NativePageConfig;
import com.evvitia.jsnative.webview.WebViewJavascriptBridge;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.article.ArticleActivity;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.ui.showwebimg.ShowWebImageActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.PackageUtil;
import com.evvitia.util.QDRegUtil;
import com.evvitia.util.QDUtil;
import com.evvitia.util.StatusBarUtil;
import com.evvitia.widget.ShareDialog;
import com.ixdaro.log.QLog;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.QDJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.velsato.webview.WebSettings;
import xyz.velsato.webview.WebView;

public class QDWebView extends WebView implements QWebViewJSLogicImpl {
    private final String QDTAG = "WebView";
    /**
     * Created lazily by tryShowShareDialog or the share handler and reused afterwards;
     * showShareInfo expects it to exist, which holds because tryShowShareDialog creates it before
     * injecting the script.
     */
    private ShareDialog shareDialog;
    /**
     * Share data the page supplied through pageReady or shareConfig; while null,
     * tryShowShareDialog falls back to scraping the page DOM.
     */
    private ShareDialog.ShareDataEntity shareDataEntityFromJs;
    /**
     * Stored so getWebViewClient can return the QD client type; it is set only through
     * setWebViewClient.
     */
    protected QDWebViewClient mWebViewClient;
    private ArticleTitleListener articleTitleListener;
    protected OnQDWebViewJsEvent mOnQDWebViewJsEvent;
    protected WebViewJavascriptBridge bridge;
    /**
     * URL given to the last tryShowShareDialog call; showShareInfo prefers it over
     * getOriginalUrl() when it is non-empty.
     */
    private String mShareUrl;
    private TabHideListener mTabHideListener;

    public QDWebView(Context context) {
        this(context, null);
    }

    public QDWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Appends an app marker and the package version name to the default user agent, then rewrites
     * the result: "Nokia" becomes "HMD", and each MQQBrowser/ token up to and including the next
     * whitespace is removed. For example, "... MQQBrowser/6.2 Mobile EvviTia/1.0" becomes "...
     * Mobile EvviTia/1.0". The appended " EvviTia/" guarantees that whitespace follows any earlier
     * MQQBrowser token.
     */
    public QDWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StringBuilder builder = new StringBuilder(getSettings().getUserAgentString());
        builder.append(" EvviTia/");
        builder.append(PackageUtil.getInstance(context).getqVersionName());
        String uaStr = builder.toString().replace("Nokia", "HMD");
        uaStr = uaStr.replaceAll("MQQBrowser/.+?\\s", "");
        getSettings().setUserAgentString(uaStr);
        // Logs builder, which holds the user agent before the Nokia and MQQBrowser edits, not the
        // uaStr that was actually applied.
        QLog.w(QDTAG, builder.toString());
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init(Activity acty) {
        configJavascriptBidge(acty);
        WebSettings settings = this.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);// 支持插件
        settings.setDomStorageEnabled(true);// 启用或禁用DOM缓存
        settings.setJavaScriptEnabled(true);// 启用或禁用Javascript执行引擎
        // 启用或禁用数据库。 默认值为 false。
        settings.setDatabaseEnabled(true);
        // 设置数据库存储路径
        String databasePath = acty.getDir("db", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(databasePath);
        // 配置应用程序缓存。 --Application Cache API
        settings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);//默认缓存模式，缓存根据Cache-Control中字段自动设置
        settings.setAppCacheEnabled(true); //表示是否开启应用程序缓存API。默认值为false
        String appCachePath = acty.getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath); // 设置应用程序缓存内容的路径
        // 5 * 1024 * 1024 = 5,242,880 bytes, a 5 MB limit.
        settings.setAppCacheMaxSize(5 * 1024 * 1024); // 新的Application Cache大小。（单位：字节）
        settings.setLoadWithOverviewMode(true);//缩小内容以适应屏幕宽度
        //这两个设置一起参与屏幕的缩放和适配
        settings.setUseWideViewPort(true);//设置适合忽略布局页面的视口标记
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置渲染执行的优先级
        settings.setAllowFileAccess(true);//启用或禁用WebView内的文件访问
        settings.setSupportZoom(true);//设置WebView支持屏幕缩放
        settings.setGeolocationEnabled(true);//设置网页地理位置
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//配置一个网站在一个安全源中加载的内容来自其他源
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The null check makes a null argument throw a RuntimeException instead of clearing the
     * client.
     */
    public void setWebChromeClient(QDWebChromeClient webChromeClient) {
        if (webChromeClient == null) {
            throw new RuntimeException("WebView's webChromeClient must be instanceof QDWebChromeClient");
        }
        super.setWebChromeClient(webChromeClient);
    }

    /**
     * Links the client back to this view and keeps it in mWebViewClient before installing it; a
     * null argument throws instead of clearing.
     */
    public void setWebViewClient(QDWebViewClient webViewClient) {
        if (webViewClient == null) {
            throw new RuntimeException("WebView's webViewClient must be instanceof QDWebViewClient");
        }
        webViewClient.setQDWebView(this);
        mWebViewClient = webViewClient;
        super.setWebViewClient(webViewClient);
    }

    public QDWebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    public void loadBlank() {
        loadUrl("about:blank");
    }

    /**
     * Builds the bridge with a fallback handler that only logs the data it receives, then
     * registers the named handlers, which is why the bridge must be assigned first. Finally it
     * exposes InJavaScriptLocalObj to page script as window.local_obj.
     */
    public void configJavascriptBidge(Activity activity) {
        bridge = new WebViewJavascriptBridge(activity, this, new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                QLog.w(QDTAG, "WebViewJavascriptBridge 默认func request:" + data);
            }
        });
        registerPageReady();
        registerSubscribeColumn();
        registerPreviewImage();
        registerGotoPage();
        registerGetUserInfo();
        registerCloseActivity();
        registerShareData();
        registerGotoLogin();
        registerConfigShare();
        registerBannerVideoPlay();
        registerTabControl();
        addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
    }

    /**
     * Object reachable from page script as local_obj. The script injected by tryShowShareDialog
     * calls showShareInfo with the page description and the first image's src attribute.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showShareInfo(final String des, final String img) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
                    // Fallback chain: an empty title becomes the fixed app name, an empty
                    // description becomes the title, and an empty mShareUrl becomes
                    // getOriginalUrl(). If that URL is also null, no dialog is shown.
                    String title = getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = "好奇心日报";
                    }
                    String text = des;
                    if (TextUtils.isEmpty(text)) {
                        text = title;
                    }
                    String url = mShareUrl;
                    if (TextUtils.isEmpty(mShareUrl)) {
                        url = getOriginalUrl();
                    }
                    if (url == null) {
                        return;
                    }
                    shareDataEntity.setTitle(title);
                    shareDataEntity.setText(text);
                    shareDataEntity.setUrl(url);
                    // img is passed as read from the page, so it may be empty or a relative path.
                    shareDataEntity.setImageUrl(img);
                    shareDialog.setShareDataEntity(shareDataEntity);
                    shareDialog.show();
                }
            });
        }
    }

    public void setOnQDWebViewJsEvent(OnQDWebViewJsEvent onQDWebViewJsEvent) {
        mOnQDWebViewJsEvent = onQDWebViewJsEvent;
    }

    /**
     * With no page-supplied data, it injects a script that reads the description meta tag and the
     * first img src and calls showShareInfo; that method then builds and shows the dialog
     * asynchronously. Otherwise it shows shareDataEntityFromJs directly.
     */
    public void tryShowShareDialog(String shareUrl) {
        // Kept for the script path, where showShareInfo reads it later on the UI thread.
        mShareUrl = shareUrl;
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getContext());
        }
        if (shareDataEntityFromJs == null) {
            loadUrl("javascript:" +
                    "var des = '';" +
                    "var img = '';" +
                    "var desNode = document.querySelector('[name=\"description\"]');" +
                    "if (desNode) des=desNode.content;" +
                    "var imgNode = document.querySelector('img');" +
                    "if (imgNode) img=imgNode.getAttribute('src');" +
                    "window.local_obj.showShareInfo(des, img);"
            );
        } else {
            // The override is written into shareDataEntityFromJs itself, so it stays for later
            // calls until the next page start or shareConfig message.
            if (!TextUtils.isEmpty(shareUrl)) {
                shareDataEntityFromJs.setUrl(shareUrl);
            }
            shareDialog.setShareDataEntity(shareDataEntityFromJs);
            shareDialog.show();
        }
    }

    public void tryShowShareDialog() {
        // With null, the script path uses getOriginalUrl() and the stored-data path keeps the
        // page's own URL.
        tryShowShareDialog(null);
    }

    @Override
    public void registerPageReady() {
        bridge.registerHandler("evvitia::pageReady", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // When the parsed payload carries a share block, shareDataEntityFromJs is replaced
                // with its pic, description, url and title. The listener is notified even when
                // parsing yields null.
                JSPageReady jsPageReady = QDJsonUtil.Json2Object(data, JSPageReady.class);
                if (jsPageReady != null && jsPageReady.getShare() != null) {
                    shareDataEntityFromJs = new ShareDialog.ShareDataEntity();
                    shareDataEntityFromJs.setImageUrl(jsPageReady.getShare().getPic());
                    shareDataEntityFromJs.setText(jsPageReady.getShare().getDescription());
                    shareDataEntityFromJs.setUrl(jsPageReady.getShare().getUrl());
                    shareDataEntityFromJs.setTitle(jsPageReady.getShare().getTitle());
                }
                if (mOnQDWebViewJsEvent != null) {
                    mOnQDWebViewJsEvent.onJsPageReady();
                }
            }
        });
    }

    @Override
    public void registerSubscribeColumn() {
        bridge.registerHandler("evvitia::toNative::subscribeColumn", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // Expects integer genre and id fields, so {"genre":1,"id":42} gives
                // onJsSubscribeColumn(1, 42). With no listener the payload is never parsed, and a
                // missing key or bad JSON is only logged.
                if (mOnQDWebViewJsEvent != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int genre = jsonObject.getInt("genre");
                        int columnId = jsonObject.getInt("id");
                        mOnQDWebViewJsEvent.onJsSubscribeColumn(genre, columnId);
                    } catch (JSONException e) {
                        QLog.e(QDTAG, "js请求订阅JSON解析错误，data=" + data);
                    }
                }
            }
        });
    }

    @Override
    public void registerPreviewImage() {
        bridge.registerHandler("evvitia::picsPreview", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                QLog.w(QDTAG, "js请求看图，data=" + data);
                try {
                    // Page image URLs are resolved against the article host taken from the
                    // original URL, and each pics entry must have text and url strings.
                    String articleHost = QDRegUtil.getQArticleHost(getOriginalUrl());

                    JSONObject jsonObject = new JSONObject(data);
                    int cur = jsonObject.getInt("cur");
                    JSONArray pics = jsonObject.getJSONArray("pics");
                    ArrayList<ShowWebImageActivity.JSMeta> list = new ArrayList<>();
                    int len = pics.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jsPhoto = pics.getJSONObject(i);
                        ShowWebImageActivity.JSMeta jsMeta = new ShowWebImageActivity.JSMeta();
                        jsMeta.setText(jsPhoto.getString("text"));

                        String photoUrl = jsPhoto.getString("url");
                        // "http..." URLs, which include https, are kept as they are. "/img/a.jpg"
                        // becomes articleHost + "/img/a.jpg", and "img/a.jpg" gets a slash
                        // inserted, giving the same result.
                        if (photoUrl.startsWith("http")) jsMeta.setImage(photoUrl);
                        else if (photoUrl.startsWith("/")) jsMeta.setImage(articleHost + photoUrl);
                        else jsMeta.setImage(articleHost + "/" + photoUrl);
                        list.add(jsMeta);
                    }
                    // The title comes from ArticleTitleListener or is empty. The share URL is the
                    // ArticleActivity's share URL when the context is one and that URL is
                    // non-empty, otherwise getOriginalUrl().
                    String articleTitle = articleTitleListener != null ? articleTitleListener.getArticleTitle() : "";
                    String articleShareUrl = (getContext() instanceof ArticleActivity && !TextUtils.isEmpty(((ArticleActivity) getContext()).getArticleShareUrl())) ? ((ArticleActivity) getContext()).getArticleShareUrl() : getOriginalUrl();
                    getContext().startActivity(ShowWebImageActivity.newInstance(getContext(), true, list, cur, articleShareUrl, articleTitle, QDEnum.EActivityAnim.Fade));
                    // Reports the WebView's page title, not articleTitle. Any JSON error earlier
                    // skips both the viewer launch and this report.
                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Article_Image_Tapped.toString(), "articleTitle", getTitle());
                } catch (JSONException e) {
                    QLog.e(QDTAG, "js请求看图JSON解析错误，data=" + data);
                }
            }
        });
    }

    @Override
    public void registerGotoPage() {
        bridge.registerHandler("evvitia::gotoPage", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                QLog.w(QDTAG, "js请求GoToPage，data=" + data);
                // Payloads that do not parse into JSGotoPageModel are logged above and then
                // dropped; the rest go to ActivityController for navigation.
                JSGotoPageModel jsGotoPageModel = QDJsonUtil.Json2Object(data, JSGotoPageModel.class);
                if (jsGotoPageModel != null)
                    MManagerCenter.getManager(ActivityController.class).JSGotoPage(getContext(), jsGotoPageModel);
            }
        });
    }

    @Override
    public void registerCloseActivity() {
        bridge.registerHandler("evvitia::toNative::close", (data, jsCallback) -> {
            // Finishes the hosting screen only when the context is itself an Activity; otherwise
            // the message does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    @Override
    public void registerGetUserInfo() {
        bridge.registerHandler("evvitia::toNative::getUserInfo", (data, jsCallback) -> {
            // Replies only when the page supplied a callback. User details, including the cookie,
            // are sent only when the user is logged in and getUrl() passes isEvviTiaHost;
            // otherwise the reply is {"isLogin":false}.
            if (jsCallback == null) return;
            Map<String, Object> respMap = new HashMap<>();
            if (MManagerCenter.getManager(UserInformationManager.class).isLogin() && QDUtil.isEvviTiaHost(getUrl())) {
                UserInformation userInfo = MManagerCenter.getManager(UserInformationManager.class).getUserInformation();
                respMap.put("isLogin", true);
                respMap.put("userId", userInfo.getUser_id());
                respMap.put("cookie", userInfo.getCookie());
                respMap.put("userName", userInfo.getUserName());
                respMap.put("avatar", userInfo.getUserIcon());
            } else {
                respMap.put("isLogin", false);
            }
            jsCallback.callback(QDJsonUtil.toJSONString(respMap));
        });
    }

    @Override
    public void registerGotoLogin() {
        bridge.registerHandler("evvitia::toNative::login", (data, jsCallback) -> {
            // Payload and callback are ignored; the message only opens RegisterActivity from the
            // view's context.
            Intent regIntent = new Intent(getContext(), RegisterActivity.class);
            getContext().startActivity(regIntent);
        });
    }

    @Override
    public void registerShareData() {
        bridge.registerHandler("evvitia::toNative::share", (data, jsCallback) -> {
            // Empty or unparseable payloads are ignored. This path never touches
            // shareDataEntityFromJs, so later tryShowShareDialog calls are unaffected.
            if (TextUtils.isEmpty(data)) return;

            ShareDialog.ShareDataEntity shareDataEntity = QDJsonUtil.Json2Object(data, ShareDialog.ShareDataEntity.class);
            if (shareDataEntity == null) return;

            if (shareDialog == null) {
                shareDialog = new ShareDialog(getContext());
            }
            shareDialog.setShareDataEntity(shareDataEntity);
            shareDialog.show();
        });
    }

    public void setTabHideListener(TabHideListener mTabHideListener) {
        this.mTabHideListener = mTabHideListener;
    }

    @Override
    public void registerTabControl() {
        bridge.registerHandler("evvitia::toNative::tabControl", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                try {
                    // Requires a boolean isHideControl; bad JSON is printed and dropped, and with
                    // no listener set the value is discarded.
                    boolean hideControl = new JSONObject(data).getBoolean("isHideControl");
                    if (mTabHideListener != null) {
                        mTabHideListener.hideTab(hideControl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void registerBannerVideoPlay() {
        bridge.registerHandler("evvitia::toNative::bannerVideoPlay", (data, jsCallback) -> {
            // On Wi-Fi it simulates a tap and answers "true" from a background thread; otherwise
            // it answers "false" at once.
            if (MManagerCenter.getManager(NetworkStatusManager.class).isWifi()) {
                // 模拟一次点击以触发视频播放
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Instrumentation instrumentation = new Instrumentation();
                            // Both events hit screen point (500, 500). If injection throws, the
                            // exception is printed and the page never gets an answer.
                            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 500, 500, 0));
                            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 500, 500, 0));
                            jsCallback.callback("true");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                jsCallback.callback("false");
            }
        });
    }

    @Override
    public void registerConfigShare() {
        bridge.registerHandler("evvitia::toNative::shareConfig", (data, jsCallback) -> {
            // Ignored when the payload does not parse or has an empty url, which leaves earlier
            // share data in place. Otherwise it replaces shareDataEntityFromJs for later
            // tryShowShareDialog calls.
            JSPageReady.Share share = QDJsonUtil.Json2Object(data, JSPageReady.Share.class);
            if (share == null) return;
            if (TextUtils.isEmpty(share.getUrl())) return;

            shareDataEntityFromJs = new ShareDialog.ShareDataEntity();
            shareDataEntityFromJs.setImageUrl(share.getPic());
            shareDataEntityFromJs.setText(share.getDescription());
            shareDataEntityFromJs.setUrl(share.getUrl());
            shareDataEntityFromJs.setTitle(share.getTitle());
        });
    }

    @Override
    public void registerJSReport() {
        bridge.registerHandler("evvitia::toNative::Report", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                try {
                    // Both category and action strings are required, and a missing one is logged.
                    // The values go to AnalyticsHelper with a null third argument.
                    JSONObject jsonObject = new JSONObject(data);
                    String category = jsonObject.getString("category");
                    String action = jsonObject.getString("action");
                    MManagerCenter.getManager(AnalyticsHelper.class).report(category, action, null);
                } catch (JSONException e) {
                    QLog.e(QDTAG, "registerJSReport", e);
                }
            }
        });
    }

    public void javascriptBridgeInjectComplete() {
    }

    @Override
    public void callSetFont(int fontSize) {
        // Only a size equal to EFontSize.SMALL.value sends {"size":"s"}; every other value sends
        // {"size":"l"}.
        String sizeValue = "l";
        if (fontSize == QDEnum.EFontSize.SMALL.value) {
            sizeValue = "s";
        }
        Map<String, Object> fontStyle = new HashMap<>();
        fontStyle.put("size", sizeValue);
        bridge.callHandler("evvitia::setFontSize", fontStyle);
    }

    @Override
    public void callUserInfoChange() {
        // Unlike getUserInfo, this sends getCookieValue() and does not check the page host.
        // userInformation is fetched even when logged out but read only when logged in.
        boolean isLogin = MManagerCenter.getManager(UserInformationManager.class).isLogin();
        UserInformation userInformation = MManagerCenter.getManager(UserInformationManager.class).getUserInformation();
        Map<String, Object> ret = new HashMap<>();
        if (isLogin) {
            ret.put("isLogin", true);
            ret.put("userId", userInformation.getUser_id());
            ret.put("userName", userInformation.getUserName());
            ret.put("avatar", userInformation.getUserIcon());
            ret.put("cookie", userInformation.getCookieValue());
        } else {
            ret.put("isLogin", false);
        }
        bridge.callHandler("evvitia::toJS::userInfoChanged", ret);
    }

    @Override
    public void callPageConfig(NativePageConfig nativePageConfig) {
        // Sends the config as a map; a null config throws NullPointerException here.
        bridge.callHandler("evvitia::toJS::pageConfig3", nativePageConfig.toMap());
    }

    @Override
    public void callVideoPause(boolean state) {
        // The boolean alone is the whole pauseVideo payload.
        bridge.callHandler("evvitia::toJS::pauseVideo", state);
    }

    @Override
    public void callColumnSubscribeChange() {
        // Keys are Integer column ids alongside the String key statebarHeight, hence the
        // Map<Object, Object> type.
        Map<Object, Object> ret = new HashMap<>();
        Set<ColumnMeta> pushColumn = MManagerCenter.getManager(QDSubscribeManager.class).getmMySubColumnSet();
        // Both branches send the same message; only the non-empty branch adds column entries and
        // logs. Columns 3 and 7 give {3:{num:n3},7:{num:n7}}, plus statebarHeight in dp when
        // StatusBarUtil.isTransfer is set.
        if (pushColumn.size() > 0) {
            for (ColumnMeta column : pushColumn) {
                int columnId = column.getId();
                Map<String, Object> updateInfo = new HashMap<>();
                updateInfo.put("num", column.getSubscriber_num());
                ret.put(columnId, updateInfo);
            }
            if (StatusBarUtil.isTransfer){
                ret.put("statebarHeight",LocalDisplay.px2dp(QDUtil.getStatusBarHeight()));
            }
            bridge.callHandler("evvitia::toJS::subscribeColumnChanged", ret);
            QLog.w(QDTAG, "本地订阅toJS数组：" + ret);
        } else{
            // With no subscriptions the map holds only statebarHeight, or nothing, and is still
            // sent so the page sees an empty subscription state.
            if (StatusBarUtil.isTransfer){
                ret.put("statebarHeight",LocalDisplay.px2dp(QDUtil.getStatusBarHeight()));
            }
            bridge.callHandler("evvitia::toJS::subscribeColumnChanged", ret);
        }
    }

    public void onPageLoadFinish(String url) {
        // Relays a finished load to the OnQDWebViewJsEvent listener if one is set.
        if (mOnQDWebViewJsEvent != null) {
            mOnQDWebViewJsEvent.onPageLoadFinish(url);
        }
    }

    public void onPageLoadStart() {
        // Clears the previous page's share data so tryShowShareDialog scrapes the DOM until
        // pageReady or shareConfig supplies new data.
        shareDataEntityFromJs = null;
    }

    /**
     * Receives the page's isHideControl value from the tabControl handler.
     */
    public interface TabHideListener {
        void hideTab(boolean isHideTab);
    }

    public void setArticleTitleListener(ArticleTitleListener articleTitleListener) {
        this.articleTitleListener = articleTitleListener;
    }

    /**
     * Supplies the title passed to the image viewer by the picsPreview handler; without a listener
     * an empty title is used.
     */
    public interface ArticleTitleListener {
        String getArticleTitle();
    }
}
