/*
 * Pairs the inherited RespBaseMeta fields with a LabWhoResultInfo payload in response, which has
 * no default and starts null.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.LabWhoResultInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class LabWhoResultEntity extends RespBaseMeta {

    private LabWhoResultInfo response;

    public LabWhoResultInfo getResponse() {
        return response;
    }

    public void setResponse(LabWhoResultInfo response) {
        this.response = response;
    }

}
