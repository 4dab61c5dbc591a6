/*
 * Wraps a LikeItFeeds payload under the RespBaseMeta fields. Its toString prints only the
 * response, leaving out the inherited fields that other entities append through super.toString.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.LikeItFeeds;
import com.ixdaro.network.response.RespBaseMeta;

public class LikeItEntity extends RespBaseMeta {

    private LikeItFeeds response = null;

    public LikeItFeeds getResponse() {
        return response;
    }

    public void setResponse(LikeItFeeds response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "LikeItEntity{" +
                "response=" + response +
                "}";
    }
}
