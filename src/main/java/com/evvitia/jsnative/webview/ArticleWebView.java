/*
 * A WebView that shows one article: loadArticle registers the "local_obj" JavaScript object,
 * fetches the article detail, rewrites its HTML for margins, font size and night mode, and loads
 * it against the server base URL. callHtmlBody and callHtmlSelectText store a callback and then
 * run a script that calls back into InJavaScriptLocalObj, which hands the result to that callback
 * on the UI thread. init installs an ArticleWebViewClient before the superclass init, and
 * configJavascriptBidge adds the card-expand handler to the base bridge handlers.
 * getSimpleArticleDetailInterface supplies an implementation where every method does nothing.
 */
package com.evvitia.jsnative.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.evvitia.controller.DevConfigManager;
import com.evvitia.controller.ImageManager;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.jsnative.QDWebChromeClient;
import com.evvitia.jsnative.QDWebView;
import com.evvitia.jsnative.model.NativePageConfig;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.ArticleDetailEntity;
import com.evvitia.util.QDUtil;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;

public class ArticleWebView extends QDWebView implements ArticleDetailInterface {
    private OnArticleWebViewJsEvent mOnArticleWebViewJsEvent;
    /**
     * Set by callHtmlBody and read when the page answers; each call replaces the previous
     * callback.
     */
    private HtmlCallBack mHtmlCallBack;
    private SelectTextCallBack mSelectTextCallBack;

    /**
     * -1 means no original system UI flags are saved yet; setUiVisibility saves them only on the
     * first full-screen switch, so later full-screen calls do not overwrite them with the
     * immersive flags.
     */
    private int originUiVisibility = -1;

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Appends " Webp/<bool> WebpAnimation/<bool>" from QDConfigManager, so every request's
        // user agent states whether WebP and animated WebP are supported. Only this constructor
        // and the three-argument one, which delegates here, do this; the one-argument constructor
        // keeps the default user agent.
        StringBuilder userAgent = new StringBuilder(getSettings().getUserAgentString());
        userAgent.append(" Webp/")
                .append(MManagerCenter.getManager(QDConfigManager.class).isWebViewSupportWebp())
                .append(" WebpAnimation/")
                .append(MManagerCenter.getManager(QDConfigManager.class).isWebViewSupportWebpAnimation());
        getSettings().setUserAgentString(userAgent.toString());
    }

    public ArticleWebView(Context context) {
        super(context);
    }

    public ArticleWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on; this runs the two-argument constructor, user agent change
        // included.
        this(context, attrs);
    }


    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void callHtmlBody(HtmlCallBack cb) {
        this.mHtmlCallBack = cb;
        // The script passes the innerHTML of the element at this CSS path to local_obj.showBody,
        // so local_obj must already be registered by loadArticle; if querySelector finds nothing,
        // reading innerHTML throws in the page and the callback is never called.
        loadUrl("javascript:window.local_obj.showBody(document.querySelector('.com-article-detail .article-detail-bd .detail').innerHTML);");
    }

    @Override
    public void callHtmlSelectText(SelectTextCallBack cb) {
        this.mSelectTextCallBack = cb;
        // An empty selection is passed on as an empty string, not null.
        loadUrl("javascript:window.local_obj.selectText(window.getSelection().toString())");
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showBody(final String html) {
            if(mHtmlCallBack != null){
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Turns root-relative attribute values into absolute ones by prefixing the
                        // server address: src="/img/a.jpg" becomes src=" + serverIp + "img/a.jpg".
                        mHtmlCallBack.matchBody(html.replace("=\"/", "=\"" + MManagerCenter.getManager(DevConfigManager.class).getServerIp()));
                    }
                });
            }
        }

        @JavascriptInterface
        public void selectText(final String selectText) {
            if(mSelectTextCallBack != null){
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSelectTextCallBack.selectText(selectText);
                    }
                });
            }
        }
    }

    @Override
    public void init(Activity activity) {
        // The client gets a reference back to this view through setQDWebView, and both clients are
        // in place before super.init(activity) runs.
        setWebChromeClient(new QDWebChromeClient());
        ArticleWebViewClient client = new ArticleWebViewClient(activity);
        client.setQDWebView(this);
        setWebViewClient(client);
        super.init(activity);
    }

    public void setUiVisibility(Activity activity, boolean inFullScreen){
        // Below KitKat the call does nothing: neither the margin nor the window flags change.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (inFullScreen) {
                // The margin is the status bar height divided by screen density and truncated to
                // int, e.g. 72 at density 3.0 gives 24; it is needed because the flags below lay
                // content out behind the status bar.
                getWebViewClient().setWebViewTopMargin((int) (QDUtil.getStatusBarHeight() / LocalDisplay.SCREEN_DENSITY));
                if (originUiVisibility == -1) {
                    originUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                }
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else {
                getWebViewClient().setWebViewTopMargin(0);
                // Restores the flags saved on the first full-screen switch; originUiVisibility is
                // never reset, so every later restore returns to that first saved value.
                if (originUiVisibility != -1) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(originUiVisibility);
                }
            }
        }
    }

    @Override
    public void loadArticle(final int articleId) {
        // Registered on each load so the scripts in callHtmlBody and callHtmlSelectText can reach
        // it; WebView exposes an added object only after the next page load, which
        // loadDataWithBaseURL in onSuccess provides.
        addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        // Stored on the view because the network callback below reads this field, not the
        // parameter, when it builds the base URL.
        mArticleId = articleId;
        EvvitiaCGI.defaultCGI()
                .requestArticleDetail(articleId, ArticleDetailEntity.class, new QDNetWorkCallBack<ArticleDetailEntity>() {
                    @Override
                    public boolean onStart() {
                        return true;
                    }

                    @Override
                    public void onSuccess(ReqEntity<ArticleDetailEntity> reqEntity, RespEntity<ArticleDetailEntity> respEntity) {
                        // For article 42 this is serverIp + "app3/articles/42.html"; it is used as
                        // both base and history URL, so relative links in the body resolve against
                        // the article's path.
                        String baseUrl = MManagerCenter.getManager(DevConfigManager.class).getServerIp() + "app3/articles/" + mArticleId + ".html";
                        // The body passes through WebP conversion, then margin injection, then
                        // font size and night mode; an empty body ends up as "" from
                        // bindNightModeAndFontSize.
                        String html  = ImageManager.converHtmlToWebPHtml(respEntity.getResponseMeta().getResponse().getArticle().getBody());
                        html = bindMargin(html);
                        html = bindNightModeAndFontSize(html);
                        loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", baseUrl);
                    }
                    @Override
                    public void onFail(ReqEntity<ArticleDetailEntity> reqEntity, RespError error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                }).setRequestInvoker(this);

    }


    private int mArticleId;


    /**
     * Only when a client exists and at least one margin is non-zero does every "<body" receive an
     * inline style, e.g. top 24 and bottom 0 give <body style="margin-top:24px;
     * margin-bottom:0px;"; the client's two set flags are then cleared.
     */
    private String bindMargin(String html){
        if(mWebViewClient != null && (mWebViewClient.getWebViewBottomMargin() != 0 || mWebViewClient.getWebViewTopMargin() != 0)){
            html = html.replace("<body", "<body style=\"margin-top:"+mWebViewClient.getWebViewTopMargin()+"px; margin-bottom:"+ mWebViewClient.getWebViewBottomMargin() + "px;\"");
            mWebViewClient.setSetBottomMargin(false);
            mWebViewClient.setSetTopMargin(false);
        }
        return html;
    }

    /**
     * Null or empty input returns "", and nothing else changes. A MIDDLE font size leaves the HTML
     * alone; SMALL and LARGE are swapped before the class is built, so a stored SMALL yields
     * fontsize-<LARGE value>, and any other value passes through as is. The class is added only
     * where the exact text class="com-article-detail" appears.
     */
    private String bindNightModeAndFontSize(String html){
        if(TextUtils.isEmpty(html)){
            return "";
        }
        int fontSize = MManagerCenter.getManager(QDConfigManager.class).getFontSize();
        if(fontSize != QDEnum.EFontSize.MIDDLE.value){
            if(fontSize == QDEnum.EFontSize.SMALL.value){
                fontSize = QDEnum.EFontSize.LARGE.value;
            }else if(fontSize == QDEnum.EFontSize.LARGE.value){
                fontSize = QDEnum.EFontSize.SMALL.value;
            }
            html = html.replace("class=\"com-article-detail\"", "class=\"com-article-detail fontsize-"+fontSize+"\"");
        }
        // Night mode marks the html tag with mode-night, paints the view dark gray and switches to
        // a software layer; the pageReady handler below sets the layer back to none once the page
        // reports ready.
        if(MManagerCenter.getManager(QDConfigManager.class).isNightMode()){
            html = html.replace("<html", "<html class=\"mode-night\"");
            setBackgroundColor(Color.DKGRAY);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return html;
    }


    @Override
    public void loadBlank() {
        super.loadBlank();
    }

    @Override
    public void configJavascriptBidge(Activity activity) {
        super.configJavascriptBidge(activity);
        registerCardExpand();
    }

    private void requestError(){

    }


    @Override
    public void registerPageReady() {
        // Resetting the layer type undoes the software layer set for night mode, then the listener
        // field inherited from the superclass is told the page is ready.
        bridge.registerHandler("evvitia::pageReady", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                setLayerType(View.LAYER_TYPE_NONE, null);
                if(mOnQDWebViewJsEvent != null){
                    mOnQDWebViewJsEvent.onJsPageReady();
                }
            }
        });
    }

    /**
     * Keeps the listener for onJsCardExpand and also hands it to the superclass, so one object
     * receives both the base events and card expansion. A listener set through the superclass
     * method alone leaves mOnArticleWebViewJsEvent null, and card-expand messages then reach no
     * one.
     */
    public void setOnQDWebViewJsEvent(OnArticleWebViewJsEvent onQDWebViewJsEvent) {
        mOnArticleWebViewJsEvent = onQDWebViewJsEvent;
        super.setOnQDWebViewJsEvent(onQDWebViewJsEvent);
    }

    @Override
    public void callCollapseCard() {
        // Sends the collapse message to the page with no data.
        bridge.callHandler(CALLBACKKEY_COLLAPSE_CARD, null);
    }

    @Override
    public void registerCardExpand() {
        // Logs the data the page sends and forwards the event only when an OnArticleWebViewJsEvent
        // listener was set through this class.
        bridge.registerHandler(HANDLERKEY_CARD_EXPAND, new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                QLog.w("ArticleWebView", "js请求-卡片已经打开,data=" + data);
                if(mOnArticleWebViewJsEvent != null){
                    mOnArticleWebViewJsEvent.onJsCardExpand();
                }
            }
        });
    }

    /**
     * Every method is empty, so a caller can hold an ArticleDetailInterface without a WebView;
     * callbacks passed to callHtmlBody or callHtmlSelectText are never invoked and loadArticle
     * loads nothing.
     */
    public static ArticleDetailInterface getSimpleArticleDetailInterface(){
        return new ArticleDetailInterface() {

            @Override
            public void callHtmlBody(HtmlCallBack cb) {

            }

            @Override
            public void callHtmlSelectText(SelectTextCallBack cb) {

            }

            @Override
            public void callPageConfig(NativePageConfig page) {

            }

            @Override
            public void callUserInfoChange() {

            }

            @Override
            public void callSetFont(int fontSize) {

            }

            @Override
            public void callVideoPause(boolean isPause) {

            }

            @Override
            public void callColumnSubscribeChange() {

            }

            @Override
            public void registerPageReady() {

            }

            @Override
            public void registerCloseActivity() {

            }

            @Override
            public void registerTabControl() {

            }

            @Override
            public void registerPreviewImage() {

            }

            @Override
            public void registerJSReport() {

            }

            @Override
            public void registerShareData() {

            }

            @Override
            public void registerConfigShare() {

            }

            @Override
            public void registerBannerVideoPlay() {

            }

            @Override
            public void registerGetUserInfo() {

            }

            @Override
            public void registerGotoLogin() {

            }

            @Override
            public void registerSubscribeColumn() {

            }

            @Override
            public void registerGotoPage() {

            }

            @Override
            public void loadArticle(int articleId) {

            }

            @Override
            public void callCollapseCard() {

            }

            @Override
            public void registerCardExpand() {

            }
        };
    }

}
