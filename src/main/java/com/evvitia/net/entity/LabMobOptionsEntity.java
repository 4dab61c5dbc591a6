/*
 * Wraps a LabMobOptionsFeeds payload in the response field, alongside whatever RespBaseMeta
 * carries.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.LabMobOptionsFeeds;
import com.ixdaro.network.response.RespBaseMeta;

public class LabMobOptionsEntity extends RespBaseMeta{
    /**
     * Starts non-null, so getResponse returns an empty feed unless null is set.
     */
    private LabMobOptionsFeeds response = new LabMobOptionsFeeds();

    public LabMobOptionsFeeds getResponse() {
        return response;
    }

    public void setResponse(LabMobOptionsFeeds response) {
        this.response = response;
    }
}
