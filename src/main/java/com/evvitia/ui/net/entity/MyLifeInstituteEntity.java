/*
 * Wraps a feed payload of life institutes in the shared base entity. The response is null until it
 * is set.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.MyLifeInstitutesFeeds;

public class MyLifeInstituteEntity extends BaseEntity {
    private MyLifeInstitutesFeeds response;

    public MyLifeInstitutesFeeds getResponse() {
        return response;
    }

    public void setResponse( MyLifeInstitutesFeeds response ) {
        this.response = response;
    }
}
