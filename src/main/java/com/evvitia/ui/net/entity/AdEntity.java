/*
 * Wraps an ad feed payload in the shared base entity, with a plain getter and setter for it.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.AdFeeds;

public class AdEntity extends BaseEntity {

    private AdFeeds response = null;

    public AdFeeds getResponse() {
        return response;
    }

    public void setResponse( AdFeeds response ) {
        this.response = response;
    }

}
