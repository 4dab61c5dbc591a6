/*
 * Wraps one ActicleDetailMeta as its article field; it is a plain holder with no Parcel support.
 */
package com.evvitia.ui.net.model;

public class ArticleDetail {

    private ActicleDetailMeta article;

    public ActicleDetailMeta getArticle() {
        return article;
    }

    public void setArticle(ActicleDetailMeta article) {
        this.article = article;
    }
}
