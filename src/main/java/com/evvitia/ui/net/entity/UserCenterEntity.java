/*
 * Wraps a user center feed payload in the shared base entity. The response is null until it is
 * set.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.UserCenterFeeds;

public class UserCenterEntity extends BaseEntity {

    private UserCenterFeeds response = null;

    public UserCenterFeeds getResponse() {
        return response;
    }

    public void setResponse( UserCenterFeeds response ) {
        this.response = response;
    }
}
