/*
 * Pairs the inherited RespBaseMeta fields with a LabTotResultInfo payload in response, which has
 * no default and starts null.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.LabTotResultInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class LabTotsResultEntity extends RespBaseMeta {

    private LabTotResultInfo response;

    public LabTotResultInfo getResponse() {
        return response;
    }

    public void setResponse(LabTotResultInfo response) {
        this.response = response;
    }

}
