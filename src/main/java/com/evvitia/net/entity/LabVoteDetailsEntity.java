/*
 * Pairs the inherited RespBaseMeta fields with a LabVoteInfo payload in response, which is
 * explicitly null until it is set.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.LabVoteInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class LabVoteDetailsEntity extends RespBaseMeta {

    private LabVoteInfo response = null;

    public LabVoteInfo getResponse() {
        return response;
    }

    public void setResponse(LabVoteInfo response) {
        this.response = response;
    }
}
