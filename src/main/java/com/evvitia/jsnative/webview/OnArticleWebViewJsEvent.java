/*
 * Adds a card-expanded event to the base listener, fired by ArticleWebView's card-expand handler.
 */
package com.evvitia.jsnative.webview;

import com.evvitia.jsnative.OnQDWebViewJsEvent;

public interface OnArticleWebViewJsEvent extends OnQDWebViewJsEvent {
    void onJsCardExpand();
}
