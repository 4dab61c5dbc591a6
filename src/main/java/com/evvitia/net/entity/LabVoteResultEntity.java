/*
 * Pairs the inherited RespBaseMeta fields with a LabVoteResultInfo payload in response, which has
 * no default and starts null.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.LabVoteResultInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class LabVoteResultEntity extends RespBaseMeta {
    private LabVoteResultInfo response;

    public LabVoteResultInfo getResponse() {
        return response;
    }

    public void setResponse(LabVoteResultInfo response) {
        this.response = response;
    }
}
