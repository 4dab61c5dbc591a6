package com.evvitia.jsnative.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ixdaro.log.QLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import xyz.velsato.webview.WebView;

/**
 * Message bridge between native handlers and the page script (assets/webviewjavascriptbridge.js,
 * which the page loads through QDWebViewClient.INJECTION_TOKEN).
 * <p>
 * Page to native: the script calls window._WebViewJavascriptBridge.send(json) with
 * {"handlerName": name, "data": value, "callbackId": id}. The handler registered under the name
 * (the default handler when the name is missing or unknown) gets data as text: objects and arrays
 * as their JSON, strings as they are. When callbackId is set, the handler's reply goes back as
 * {"responseId": id, "responseData": text}; without it the reply is dropped.
 * <p>
 * Native to page: callHandler sends {"handlerName": name, "data": value} to
 * WebViewJavascriptBridge._handleMessageFromNative(json); messages sent before the script has
 * loaded are dropped.
 */
public class WebViewJavascriptBridge {
    private static final String TAG = "WebViewJavascriptBridge";
    private static final String JS_INTERFACE_NAME = "_WebViewJavascriptBridge";

    public interface WVJBHandler {
        void handle(String data, WVJBResponseCallback jsCallback);
    }

    public interface WVJBResponseCallback {
        /**
         * Answers the page's call; the page gets data as a string.
         */
        void callback(String data);
    }

    private final Activity mActivity;
    private final WebView mWebView;
    private final WVJBHandler mDefaultHandler;
    private final Map<String, WVJBHandler> mMessageHandlers = new HashMap<>();

    public WebViewJavascriptBridge(Activity activity, WebView webView, WVJBHandler defaultHandler) {
        mActivity = activity;
        mWebView = webView;
        mDefaultHandler = defaultHandler;
        mWebView.addJavascriptInterface(this, JS_INTERFACE_NAME);
    }

    /**
     * A later handler with the same name replaces the earlier one.
     */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        mMessageHandlers.put(handlerName, handler);
    }

    /**
     * data may be a Map, a collection, a String, a number, a boolean or null; it reaches the page
     * as the matching JSON value.
     */
    public void callHandler(String handlerName, Object data) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", toJsonValue(data));
        } catch (JSONException e) {
            QLog.e(TAG, "callHandler " + handlerName, e);
            return;
        }
        sendToPage(message);
    }

    /**
     * Map keys become strings, e.g. the Integer column ids of subscribeColumnChanged; JSONObject's
     * own conversion would drop a map with non-String keys.
     */
    private static Object toJsonValue(Object value) throws JSONException {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            }
            return object;
        }
        return JSONObject.wrap(value);
    }

    /**
     * Called by the page script on the JavaScript thread; the handler runs on the UI thread.
     */
    @JavascriptInterface
    public void send(String messageJson) {
        final JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            QLog.e(TAG, "页面消息解析错误:" + messageJson, e);
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatch(message);
            }
        });
    }

    private void dispatch(JSONObject message) {
        String handlerName = message.optString("handlerName", null);
        WVJBHandler handler = handlerName == null ? null : mMessageHandlers.get(handlerName);
        if (handler == null) {
            handler = mDefaultHandler;
        }
        Object data = message.opt("data");
        String dataText = (data == null || data == JSONObject.NULL) ? null : data.toString();
        final String callbackId = message.optString("callbackId", null);
        // Never null for the handler; without a callbackId the page expects no reply and the
        // reply is dropped.
        WVJBResponseCallback responseCallback = new WVJBResponseCallback() {
            @Override
            public void callback(String responseData) {
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                } catch (JSONException e) {
                    QLog.e(TAG, "callback " + callbackId, e);
                    return;
                }
                sendToPage(response);
            }
        };
        handler.handle(dataText, responseCallback);
    }

    /**
     * Safe from any thread; the script runs on the UI thread.
     */
    private void sendToPage(JSONObject message) {
        // JSONObject.quote makes the message a JS string literal. A javascript: url is
        // percent-decoded before it runs, so each percent sign is written as a JS unicode escape.
        String literal = JSONObject.quote(message.toString()).replace("%", "\\u0025");
        final String script = "javascript:window.WebViewJavascriptBridge&&"
                + "WebViewJavascriptBridge._handleMessageFromNative(" + literal + ");";
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(script);
            }
        });
    }
}
