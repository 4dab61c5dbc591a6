/*
 * Article-specific chrome client that adds nothing to the QDWebChromeClient behaviour it inherits.
 */
package com.evvitia.ui.ui.views.QDWebView;

import com.evvitia.JSNative.QDWebChromeClient;

public class QDArticleWebChromeClient extends QDWebChromeClient {
}
