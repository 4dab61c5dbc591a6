/*
 * Wraps a praises feed payload in the shared base entity. The response is null until it is set.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.PraisesOnMyFeeds;

public class PraisesOnMyEntity extends BaseEntity {
    private PraisesOnMyFeeds response;

    public PraisesOnMyFeeds getResponse() {
        return response;
    }

    public void setResponse( PraisesOnMyFeeds response ) {
        this.response = response;
    }
}
