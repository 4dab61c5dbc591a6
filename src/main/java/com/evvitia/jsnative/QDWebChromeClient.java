package com.evvitia.jsnative;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixdaro.log.QLog;
import com.ixdaro.util.QBuildConfig;
import com.ixdaro.util.ToastUtil;

import xyz.velsato.webview.ConsoleMessage;
import xyz.velsato.webview.JsResult;
import xyz.velsato.webview.ValueCallback;
import xyz.velsato.webview.WebChromeClient;
import xyz.velsato.webview.WebView;

public class QDWebChromeClient extends WebChromeClient {
    /**
     * The page's pending file request: takes Uri[] when it came from onShowFileChooser and a
     * single Uri when it came from openFileChooser. Null when none is pending.
     */
    private ValueCallback mUploadMessage;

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

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mUploadMessage = filePathCallback;
        tryChooseFile(fileChooserParams.createIntent());
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        mUploadMessage = uploadFile;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        tryChooseFile(intent);
    }

    /**
     * Hosts that can pick files start the intent and answer getUploadMessage with the result.
     * Here nothing can be picked, so the request is answered empty.
     */
    public void tryChooseFile(Intent intent) {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    public ValueCallback getUploadMessage() {
        return mUploadMessage;
    }

    public void setUploadMessage(ValueCallback uploadMessage) {
        mUploadMessage = uploadMessage;
    }
}
