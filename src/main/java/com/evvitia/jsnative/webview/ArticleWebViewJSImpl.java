/*
 * Adds the card contract: HANDLERKEY_CARD_EXPAND names the message the page sends to native, and
 * CALLBACKKEY_COLLAPSE_CARD the one native sends back.
 */
package com.evvitia.jsnative.webview;

import com.evvitia.jsnative.QWebViewJSLogicImpl;

public interface ArticleWebViewJSImpl extends QWebViewJSLogicImpl {
    String HANDLERKEY_CARD_EXPAND = "evvitia::toNative::expandCard";
    String CALLBACKKEY_COLLAPSE_CARD = "evvitia::toJS::collapseCard";

    /**
     * 折叠卡片
     */
    void callCollapseCard();

    /**
     * 注册当卡片显示后的回调
     */
    void registerCardExpand();
}
