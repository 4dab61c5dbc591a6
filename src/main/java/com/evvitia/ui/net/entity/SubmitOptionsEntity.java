/*
 * Wraps a submit options feed payload in the shared base entity. The response is null until it is
 * set.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.SubmitOptionsFeeds;

public class SubmitOptionsEntity extends BaseEntity {
    private SubmitOptionsFeeds response;

    public SubmitOptionsFeeds getResponse() {
        return response;
    }

    public void setResponse( SubmitOptionsFeeds response ) {
        this.response = response;
    }

    /**
     * Delegates to the response's toString and prints "null" when no response has been set.
     */
    @Override
    public String toString() {
        return "SubmitOptionsEntity{" +
                "response=" + response +
                '}';
    }
}
