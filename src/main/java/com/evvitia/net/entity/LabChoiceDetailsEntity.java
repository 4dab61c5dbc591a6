/*
 * Pairs the inherited RespBaseMeta fields with a LabChoiceInfo payload in response, which starts
 * null until it is set.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.LabChoiceInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class LabChoiceDetailsEntity extends RespBaseMeta {

    private LabChoiceInfo response;

    public LabChoiceInfo getResponse() {
        return response;
    }

    public void setResponse(LabChoiceInfo response) {
        this.response = response;
    }

}
