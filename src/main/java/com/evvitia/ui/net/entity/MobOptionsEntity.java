/*
 * Wraps a mob options feed payload in the shared base entity. The response is null until it is
 * set.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.MobOptionsFeeds;

public class MobOptionsEntity extends BaseEntity {

    private MobOptionsFeeds response = null;

    public MobOptionsFeeds getResponse() {
        return response;
    }

    public void setResponse(MobOptionsFeeds response) {
        this.response = response;
    }

    /**
     * Delegates to the response's toString and shows "null" when the response is not set.
     */
    @Override
    public String toString() {
        return "MobOptionsEntity{" +
                "response=" + response +
                '}';
    }
}
