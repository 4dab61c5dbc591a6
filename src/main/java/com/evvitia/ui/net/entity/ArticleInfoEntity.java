/*
 * Wraps a single article info payload in the shared base entity, exposed through a getter and a
 * setter.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.ArticleInfo;

public class ArticleInfoEntity extends BaseEntity {
    private ArticleInfo response;

    public ArticleInfo getResponse() {
        return response;
    }

    public void setResponse( ArticleInfo response ) {
        this.response = response;
    }

}
