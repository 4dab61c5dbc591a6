/*
 * Pairs the inherited RespBaseMeta fields with a LabChoiceResultInfo payload in response, which
 * has no default and starts null.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.LabChoiceResultInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class LabChoiceResultEntity extends RespBaseMeta {

    private LabChoiceResultInfo response;

    public LabChoiceResultInfo getResponse() {
        return response;
    }

    public void setResponse(LabChoiceResultInfo response) {
        this.response = response;
    }
}
