package com.evvitia.net.entity;

import com.evvitia.net.model.LabMobDetailsFeeds;
import com.ixdaro.network.response.RespBaseMeta;

/**
 * Mob (起哄) detail: the post, its share data and the barrage options.
 */
public class LabMobDetailsEntity extends RespBaseMeta {
    /**
     * Starts as an empty feeds object, so getResponse is non-null unless setResponse(null) is
     * called.
     */
    private LabMobDetailsFeeds response = new LabMobDetailsFeeds();

    public LabMobDetailsFeeds getResponse() {
        return response;
    }

    public void setResponse(LabMobDetailsFeeds response) {
        this.response = response;
    }
}
