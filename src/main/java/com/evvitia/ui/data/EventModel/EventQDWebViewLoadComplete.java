/*
 * Wraps one QDWebView reference, given at construction and replaceable later, so receivers of the
 * event know which view it concerns.
 */
package com.evvitia.ui.data.EventModel;

import com.evvitia.JSNative.QDWebView;

public class EventQDWebViewLoadComplete {

    private QDWebView webView;

    public EventQDWebViewLoadComplete(QDWebView webView){
        this.webView=webView;
    }

    public QDWebView getWebView() {
        return webView;
    }

    public void setWebView(QDWebView webView) {
        this.webView = webView;
    }
}
