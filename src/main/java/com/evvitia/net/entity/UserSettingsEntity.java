/*
 * Holds a UserSettingsFeeds response on a RespBaseMeta with a plain getter and setter; the field
 * is null until setResponse assigns it.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.UserSettingsFeeds;
import com.ixdaro.network.response.RespBaseMeta;

/**
 * 个人设置部分返回的entity
 */
public class UserSettingsEntity extends RespBaseMeta {
    private UserSettingsFeeds response;

    public UserSettingsFeeds getResponse() {
        return response;
    }

    public void setResponse(UserSettingsFeeds response) {
        this.response = response;
    }
}
