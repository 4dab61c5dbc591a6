/*
 * Holds a single ActicleDetailMeta in the article field, with nothing else.
 */
package com.evvitia.net.model;

public class ArticleDetail {
    private ActicleDetailMeta article;

    public ActicleDetailMeta getArticle() {
        return article;
    }

    public void setArticle(ActicleDetailMeta article) {
        this.article = article;
    }
}
