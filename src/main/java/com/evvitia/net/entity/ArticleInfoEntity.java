/*
 * Pairs the inherited RespBaseMeta fields with an ArticleInfo payload in response, which is null
 * until it is set.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.ArticleInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class ArticleInfoEntity extends RespBaseMeta {
    private ArticleInfo response;

    public ArticleInfo getResponse() {
        return response;
    }

    public void setResponse(ArticleInfo response) {
        this.response = response;
    }
}
