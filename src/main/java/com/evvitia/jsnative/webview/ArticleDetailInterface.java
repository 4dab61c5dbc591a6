/*
 * Adds requests for the rendered article body and the selected text, answered through callbacks,
 * plus loading an article by id.
 */
package com.evvitia.jsnative.webview;

public interface ArticleDetailInterface extends ArticleWebViewJSImpl {

    interface HtmlCallBack{
        void matchBody(String html);
    }
    void callHtmlBody(HtmlCallBack cb);

    interface SelectTextCallBack{
        void selectText(String selectText);
    }
    void callHtmlSelectText(SelectTextCallBack cb);

    void loadArticle(int articleId);




}
