/*
 * Wraps a user settings feed payload in the shared base entity. The response is null until it is
 * set.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.UserSettingsFeeds;

public class UserSettingsEntity extends BaseEntity {
    private UserSettingsFeeds response;

    public UserSettingsFeeds getResponse() {
        return response;
    }

    public void setResponse( UserSettingsFeeds response ) {
        this.response = response;
    }
}
