package com.evvitia.JSNative.X5;

import com.ixdaro.log.QLog;
import com.ixdaro.util.QBuildConfig;
import com.ixdaro.util.ToastUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class QDWebChromeClient extends WebChromeClient {
    @Override
    public void onReceivedTitle(WebView webView, String title) {

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        QLog.i("X5WebChromeClient", "onConsoleMessage:" + consoleMessage.message() + ",line:" + consoleMessage.lineNumber());
        return true;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        jsResult.cancel();
        if (QBuildConfig.DEBUG) {
            ToastUtil.showToast("js alert\n" + message);
        }
        QLog.i("X5WebChromeClient", "onJsAlert:+" + message);
        return true;
    }
}
