/*
 * Pairs the inherited RespBaseMeta fields with a DomainFeeds payload in response, which has no
 * default and starts null.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.DomainFeeds;
import com.ixdaro.network.response.RespBaseMeta;

public class DomainEntity extends RespBaseMeta {
    private DomainFeeds response;

    public DomainFeeds getResponse() {
        return response;
    }

    public void setResponse(DomainFeeds response) {
        this.response = response;
    }

}
