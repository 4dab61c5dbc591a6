/*
 * Callbacks QDWebView forwards to its owner when page script reports readiness or a column
 * subscription, and when loading finishes.
 */
package com.evvitia.jsnative;

public interface OnQDWebViewJsEvent {
    void onJsPageReady();

    void onJsSubscribeColumn(int genre, int columnId);

    void onPageLoadFinish(String url);
}
