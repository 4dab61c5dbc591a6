/*
 * Wraps an article list payload in the shared base entity. The response stays null until
 * setResponse is called.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.ArticleLists;

public class ArticleListEntity extends BaseEntity {

    private ArticleLists response = null;

    public ArticleLists getResponse() {
        return response;
    }

    public void setResponse(ArticleLists response) {
        this.response = response;
    }
}
