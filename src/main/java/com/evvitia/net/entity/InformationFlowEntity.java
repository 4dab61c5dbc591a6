/*
 * Pairs the inherited RespBaseMeta fields with a FeedsResponse payload in response, which is
 * explicitly null until it is set.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.FeedsResponse;
import com.ixdaro.network.response.RespBaseMeta;

public class InformationFlowEntity extends RespBaseMeta {

    private FeedsResponse response = null;

    public FeedsResponse getResponse() {
        return response;
    }

    public void setResponse(FeedsResponse response) {
        this.response = response;
    }
}
