/*
 * Wraps a FeedBackListEntity as its response, so the feedback list sits one level below the
 * top-level RespBaseMeta fields.
 */
package com.evvitia.net.entity;

import com.ixdaro.network.response.RespBaseMeta;

public class FeedbackEntity extends RespBaseMeta {
    private FeedBackListEntity response = null;


    public FeedBackListEntity getResponse() {
        return response;
    }

    public void setResponse(FeedBackListEntity response) {
        this.response = response;
    }

}
