/*
 * Wraps an author's article list response in the shared base entity. The response is null until
 * setResponse stores one.
 */
package com.evvitia.ui.net.entity;

public class AuthorArticleListEntity extends BaseEntity {
    private AuthorArticleListResponseEntity response = null;

    public AuthorArticleListResponseEntity getResponse() {
        return response;
    }

    public void setResponse(
            AuthorArticleListResponseEntity response) {
        this.response = response;
    }

}
