/*
 * A WebView subclass that links a page to native code through a JavaScript bridge.
 * configJavascriptBidge creates the bridge and registers one handler per named message the page
 * can send, and the call* methods push app state to the page: subscriptions, page config, font
 * size and login state. Share data lives in shareDataEntityFromJs. The pageReady and shareConfig
 * messages fill it, onPageLoadStart clears it, and tryShowShareDialog reads it, falling back to
 * the page title and original URL. QDWebViewClient drives onPageLoadStart and onPageLoadFinish.
 * The bridge must be configured before any call* method or any register* method that uses it.
 */
package com.evvitia.JSNative.X5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvitia.JSNative.Model.JSGotoPageModel;
import com.evvitia.JSNative.Model.JSPageReady;
import com.evvitia.JSNative.Model.NativePageConfig;
import com.evvitia.JSNative.OnQDWebViewJsEvent;
import com.evvitia.JSNative.QWebViewJSLogicImpl;
import com.evvitia.JSNative.X5.WebViewJavascriptBridge.WVJBHandler;
import com.evvitia.JSNative.X5.WebViewJavascriptBridge.WVJBResponseCallback;
import com.evvitia.controller.ActivityController;
import com.evvitia.controller.QDSubscribeManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.UserInformation;
import com.evvitia.data.UserInformationManager;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.QDApplication;
import com.evvitia.ui.RegisterActivity;
import com.evvitia.ui.ShowWebImageActivity;
import com.evvitia.ui.ShowWebImageActivity.JSMeta;
import com.evvitia.ui.views.ShareDialog;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.AnalyticsHelper.EventKey;
import com.evvitia.util.QDRegUtil;
import com.evvitia.util.QDUtil;
import com.ixdaro.log.QLog;
import com.ixdaro.util.QDJsonUtil;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.velsato.mmanagercenter.MManagerCenter;

@Instrumented
public class QDWebView extends WebView implements QWebViewJSLogicImpl {
    private final String TAG = "X5WebView";
    /**
     * Created only in configJavascriptBidge and null until then, so the call* methods throw a
     * NullPointerException if they run before it.
     */
    protected WebViewJavascriptBridge bridge;
    /**
     * Created on first use by tryShowShareDialog or by the share handler, then reused for every
     * later show.
     */
    private ShareDialog shareDialog;
    /**
     * Share data sent by the page. When it is null, the dialog builds its data from the page title
     * and URL. It is reset at each page start so one page's data does not reach the next page.
     */
    private ShareDialog.ShareDataEntity shareDataEntityFromJs;

    /**
     * May be null, and every use checks it first.
     */
    private OnQDWebViewJsEvent mOnQDWebViewJsEvent;

    public QDWebView(Context context) {
        this(context, null);
    }

    public QDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // WebView配置
        String newUA = getSettings().getUserAgentString() + " EvviTia/" + QDApplication.getInstance().packageInfo.versionName;
        getSettings().setUserAgentString(newUA);//设置UA

        QLog.w(TAG, newUA);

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
     * Narrows the accepted type to QDWebChromeClient. A null argument throws instead of clearing
     * the client.
     */
    public void setWebChromeClient(QDWebChromeClient webChromeClient) {
        if (webChromeClient == null) {
            throw new RuntimeException("WebView's webChromeClient must be instanceof QDWebChromeClient");
        }
        super.setWebChromeClient(webChromeClient);
    }

    /**
     * A null argument throws. The client gets a back-reference to this view before it is
     * installed, so its page-start and page-finish callbacks can reach onPageLoadStart and
     * onPageLoadFinish.
     */
    public void setWebViewClient(QDWebViewClient webViewClient) {
        if (webViewClient == null) {
            throw new RuntimeException("WebView's webViewClient must be instanceof QDWebViewClient");
        }
        webViewClient.setQDWebView(this);
        super.setWebViewClient(webViewClient);
    }


    public void loadBlank() {
        // The cast through Object lets this check compile although the declared superclass is not
        // the platform WebView. When the check holds, the load goes through the instrumentation
        // helper instead of the plain loadUrl.
        if ((Object) this instanceof android.webkit.WebView) {
            WebviewInstrumentation.loadUrl(((android.webkit.WebView) (Object) this), "about:blank");
        } else {
            loadUrl("about:blank");
        }
    }

    public void configJavascriptBidge(Activity activity) {
        // The handler given to the constructor only logs the request data it receives.
        bridge = new WebViewJavascriptBridge(activity, this, new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                QLog.w(TAG, "WebViewJavascriptBridge 默认func" + " request:" + data);
            }
        });
        // Registration must follow bridge creation because the register methods call into bridge.
        registerPageReady();
        registerSubscribeColumn();
        registerPreviewImage();
        registerGotoPage();
        registerGetUserInfo();
        registerCloseActivity();
        registerShareData();
        registerGotoLogin();
        registerConfigShare();
    }

    public void setOnQDWebViewJsEvent(OnQDWebViewJsEvent onQDWebViewJsEvent) {
        this.mOnQDWebViewJsEvent = onQDWebViewJsEvent;
    }


    /**
     * 尝试显示分享框，分享框启动时，优先显示JS传递进来的数据，未传递时显示App内部数据
     */
    public void tryShowShareDialog() {
        // Build the dialog once and keep it, so repeated shares reuse the same instance.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getContext());
        }
        // With no page-supplied data, the dialog gets the page title (a fixed title when empty),
        // the same title as its text and the original URL. No image is set.
        if (shareDataEntityFromJs == null) {
            ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
            String title = getTitle();
            if (TextUtils.isEmpty(title)) title = "好奇心日报";
            shareDataEntity.setTitle(title);
            shareDataEntity.setText(shareDataEntity.getTitle());
            shareDataEntity.setUrl(getOriginalUrl());
            shareDialog.setShareDataEntity(shareDataEntity);
        } else {
            // Page-supplied data takes precedence whenever pageReady or shareConfig has stored it
            // since the last page start.
            shareDialog.setShareDataEntity(shareDataEntityFromJs);
        }
        shareDialog.show();
    }

    /**
     * JS桥注入流程结束时回调
     */
    public void javascriptBridgeInjectComplete() {

    }

    public void onPageLoadStart() {
        // Clears the previous page's share data so a new page falls back to its own title and URL
        // until it sends its own.
        shareDataEntityFromJs = null;
    }

    public void onPageLoadFinish() {
        // Forwards the event only when a listener is set.
        if (mOnQDWebViewJsEvent != null) {
            mOnQDWebViewJsEvent.onPageLoadFinish();
        }
    }

    /**
     * @see QWebViewJSLogicImpl
     */
    @Override
    public void callColumnSubscribeChange() {
        // The page gets no update when the user has no subscribed columns.
        if (MManagerCenter.getManager(QDSubscribeManager.class).getmMySubColumnSet().size() > 0) {
            // Maps each column id to a small map with its subscriber count, for example column 12
            // with 340 subscribers becomes 12 -> {num=340}. A repeated id keeps its last entry.
            HashMap<Integer, HashMap<String, Integer>> values = new HashMap<>();
            for (ColumnMeta ifc : MManagerCenter.getManager(QDSubscribeManager.class).getmMySubColumnSet()) {
                int columnId = ifc.getId();
                HashMap<String, Integer> value = new HashMap<>();
                value.put("num", ifc.getSubscriber_num());
                values.put(columnId, value);
            }
            String func = "evvitia::toJS::subscribeColumnChanged";
            bridge.callHandler(func, values);
            QLog.w(TAG, "本地订阅toJS数组：" + values);
        }
    }

    @Override
    public void callPageConfig(NativePageConfig pageConfig) {
        String func = "evvitia::toJS::pageConfig3";
        // The config is sent as the map that NativePageConfig.toMap builds.
        bridge.callHandler(func, pageConfig.toMap());
    }

    @Override
    public void callSetFont(int fontSize) {
        // Any size other than SMALL, including unknown values, is sent as "l".
        String size = "l";
        if (fontSize == QDEnum.EFontSize.SMALL.value) {
            size = "s";
        }
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("size", size);
        bridge.callHandler("evvitia::setFontSize", stringMap);
    }

    @Override
    public void callUserInfoChange() {
        boolean isLogin = MManagerCenter.getManager(UserInformationManager.class).isLogin();
        UserInformation userInformation = MManagerCenter.getManager(UserInformationManager.class).getUserInformation();
        Map<String, Object> stringMap = new HashMap<>();
        // When logged in, the page gets the flag with id, name and avatar. Otherwise only
        // isLogin=false is sent.
        if (isLogin) {
            stringMap.put("isLogin", true);
            stringMap.put("userId", userInformation.getUser_id());
            stringMap.put("userName", userInformation.getUserName());
            stringMap.put("avatar", userInformation.getUserIcon());
        } else {
            stringMap.put("isLogin", false);
        }
        bridge.callHandler("evvitia::toJS::userInfoChanged", stringMap);
    }

    @Override
    public void registerPageReady() {
        String func = "evvitia::pageReady";
        bridge.registerHandler(func, new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {

                //解析前端传递的分享信息
                JSPageReady model = QDJsonUtil.Json2Object(data, JSPageReady.class);
                // Share data is replaced only when the message carries a share block. Otherwise
                // the earlier value stays.
                if (model != null && model.getShare() != null) {
                    shareDataEntityFromJs = new ShareDialog.ShareDataEntity();
                    shareDataEntityFromJs.setImageUrl(model.getShare().getPic());
                    shareDataEntityFromJs.setText(model.getShare().getDescription());
                    shareDataEntityFromJs.setUrl(model.getShare().getUrl());
                    shareDataEntityFromJs.setTitle(model.getShare().getTitle());
                }

                // The listener is told the page is ready even when the data failed to parse.
                if (mOnQDWebViewJsEvent != null) {
                    mOnQDWebViewJsEvent.onJsPageReady();
                }
            }
        });
    }

    @Override
    public void registerPreviewImage() {
        String func = "evvitia::picsPreview";
        bridge.registerHandler(func, new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                QLog.w(TAG, "js请求看图，data=" + data);
                // The tap is counted before parsing, so malformed requests are counted too.
                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(EventKey.QD_Article_Image_Tapped);
                try {
                    // Relative picture URLs below are resolved against the host taken from the
                    // page's original URL.
                    String host = QDRegUtil.getQArticleHost(getOriginalUrl());
                    JSONObject jsonObject = new JSONObject(data);
                    // getInt and getJSONArray throw JSONException when a key is missing. This ends
                    // in the catch below, and the viewer does not open.
                    int cur = jsonObject.getInt("cur");
                    JSONArray jsonArray = jsonObject.getJSONArray("pics");

                    ArrayList<JSMeta> datas = new ArrayList<JSMeta>();
                    JSONObject obj;
                    int count = jsonArray.length();
                    for (int i = 0; i < count; i++) {
                        obj = jsonArray.getJSONObject(i);
                        JSMeta js = new JSMeta();
                        js.setText(obj.getString("text"));
                        String url = obj.getString("url");
                        // URLs starting with http are kept as they are. Rooted paths are appended
                        // to the host, and other paths get a separating slash. For example, host h
                        // with "img/a.jpg" gives "h/img/a.jpg".
                        if (url.startsWith("http")) {
                            js.setImage(url);
                        } else if (url.startsWith("/")) {
                            js.setImage(host + url);
                        } else {
                            js.setImage(host + "/" + url);
                        }
                        datas.add(js);
                    }

                    Intent toImageActicity = new Intent(getContext(), ShowWebImageActivity.class);
                    // The viewer receives the resolved list and opens at index cur with a fade
                    // animation.
                    toImageActicity.putExtra("EXTRA_SHOW_WEB_IMAGE_KEY", datas);
                    toImageActicity.putExtra("EXTRA_SHOW_WEB_IMAGE_KEY_POSTION", cur);
                    toImageActicity.putExtra("KEYActivityAnim", QDEnum.EActivityAnim.Fade);
                    getContext().startActivity(toImageActicity);

                } catch (JSONException e) {
                    // A single malformed entry drops the whole request.
                    QLog.e("X5WebView", "js请求看图JSON解析错误，data=" + data);
                }
            }
        });
    }


    @Override
    public void registerGotoPage() {
        String func = "evvitia::gotoPage";
        bridge.registerHandler(func, new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                QLog.w(TAG, "js请求GoToPage，data=" + data);
                JSGotoPageModel model = QDJsonUtil.Json2Object(data, JSGotoPageModel.class);
                // Data that does not parse is ignored. Navigation itself is left to
                // ActivityController.
                if (model != null) {
                    MManagerCenter.getManager(ActivityController.class).JSGotoPage(getContext(), model);
                }
            }
        });
    }

    @Override
    public void registerSubscribeColumn() {
    }

    @Override
    public void registerCloseActivity() {
        String func = "evvitia::toNative::close";
        bridge.registerHandler(func, new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                // Only an Activity context can be finished. With any other context the request
                // does nothing.
                if (getContext() instanceof Activity)
                    ((Activity) getContext()).finish();
            }
        });
    }

    @Override
    public void registerGetUserInfo() {
        String func = "evvitia::toNative::getUserInfo";
        bridge.registerHandler(func, new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                // The reply goes only through the callback, so without one the request is dropped.
                if (jsCallback != null) {
                    Map<String, Object> datas = new HashMap<String, Object>();
                    // Full user details, including the cookie, are returned only when the user is
                    // logged in and the current URL passes the host check. Every other case
                    // returns isLogin=false.
                    if (MManagerCenter.getManager(UserInformationManager.class).isLogin() && QDUtil.isEvviTiaHost(getUrl())) {
                        UserInformation userInformation = MManagerCenter.getManager(UserInformationManager.class).getUserInformation();
                        datas.put("isLogin", true);
                        datas.put("userId", userInformation.getUser_id());
                        datas.put("cookie", userInformation.getCookie());
                        datas.put("userName", userInformation.getUserName());
                        datas.put("avatar", userInformation.getUserIcon());
                    } else {
                        datas.put("isLogin", false);
                    }
                    jsCallback.callback(QDJsonUtil.toJSONString(datas));
                }
            }

        });
    }

    @Override
    public void registerGotoLogin() {
        String func = "evvitia::toNative::login";
        bridge.registerHandler(func, new WVJBHandler() {

            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                // Opens the registration screen from the view's context. The message data is not
                // read.
                Intent intent = new Intent(getContext(), RegisterActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void registerShareData() {
        String func = "evvitia::toNative::share";
        bridge.registerHandler(func, new WVJBHandler() {

            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                // Unlike pageReady and shareConfig, this shows the dialog at once with the page's
                // data and does not store it in shareDataEntityFromJs.
                if (!TextUtils.isEmpty(data)) {
                    ShareDialog.ShareDataEntity shareDataEntity = QDJsonUtil.Json2Object(data, ShareDialog.ShareDataEntity.class);
                    if (shareDataEntity != null) {
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(getContext());
                        }
                        shareDialog.setShareDataEntity(shareDataEntity);
                        shareDialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void registerConfigShare() {
        // Stores share data for a later tryShowShareDialog without showing anything.
        bridge.registerHandler("evvitia::toNative::shareConfig", new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                // web页面传过来的分享数据，URL为空时不采用
                JSPageReady.Share shareModel = QDJsonUtil.Json2Object(data, JSPageReady.Share.class);
                // Data without a URL is ignored, which leaves any earlier share data in place.
                if (shareModel != null && !TextUtils.isEmpty(shareModel.getUrl())) {
                    shareDataEntityFromJs = new ShareDialog.ShareDataEntity();
                    shareDataEntityFromJs.setImageUrl(shareModel.getPic());
                    shareDataEntityFromJs.setText(shareModel.getDescription());
                    shareDataEntityFromJs.setUrl(shareModel.getUrl());
                    shareDataEntityFromJs.setTitle(shareModel.getTitle());
                }

            }
        });
    }

}
