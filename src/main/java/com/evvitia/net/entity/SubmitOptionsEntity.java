/*
 * Carries a SubmitOptionsFeeds response on top of RespBaseMeta. The field is null until
 * setResponse assigns it, and toString prints only that field, leaving out the base class's text.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.SubmitOptionsFeeds;
import com.ixdaro.network.response.RespBaseMeta;

/**
 * 用户对实验所有的选项的entity
 */
public class SubmitOptionsEntity extends RespBaseMeta {
    private SubmitOptionsFeeds response;

    public SubmitOptionsFeeds getResponse() {
        return response;
    }

    public void setResponse(SubmitOptionsFeeds response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "SubmitOptionsEntity{" +
                "response=" + response +
                '}';
    }
}
