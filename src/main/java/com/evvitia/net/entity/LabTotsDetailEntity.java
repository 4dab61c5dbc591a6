/*
 * Pairs the inherited RespBaseMeta fields with a LabTotInfo payload in response, which starts null
 * until it is set.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.LabTotInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class LabTotsDetailEntity extends RespBaseMeta {

    private LabTotInfo response;

    public LabTotInfo getResponse() {
        return response;
    }

    public void setResponse(LabTotInfo response) {
        this.response = response;
    }
}
