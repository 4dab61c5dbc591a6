/*
 * Response wrapper built on RespBaseMeta that carries one FeedModel in response; the constructor
 * sets it to null, so an absent payload reads back as null.
 */
package com.evvitia.net.model;

import com.ixdaro.network.response.RespBaseMeta;

/**
 * Tanx 信息流广告返回
 */
public class AdTanxFeedMeta extends RespBaseMeta {
    private FeedModel response;

    public FeedModel getResponse() {
        return response;
    }

    public void setResponse(FeedModel response) {
        this.response = response;
    }

    public AdTanxFeedMeta() {
        response = null;
    }
}
