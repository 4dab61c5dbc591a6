/*
 * Pairs the RespBaseMeta envelope with an ArticleDetail payload, kept in response and read or
 * replaced through its getter and setter.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.ArticleDetail;
import com.ixdaro.network.response.RespBaseMeta;

/**
 * 文章详情 (HTML body and its resources).
 */
public class ArticleDetailEntity extends RespBaseMeta {
    /**
     * Starts null, so getResponse returns null until something sets it.
     */
    private ArticleDetail response;

    public ArticleDetail getResponse() {
        return response;
    }

    public void setResponse(ArticleDetail response) {
        this.response = response;
    }
}
