/*
 * Holds the UserCenterFeeds for the personal-center data on a RespBaseMeta; the response stays
 * null until setResponse is called.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.UserCenterFeeds;
import com.ixdaro.network.response.RespBaseMeta;

/**
 * 个人中心部分的数据entity
 */
public class UserCenterEntity extends RespBaseMeta {
    private UserCenterFeeds response = null;

    public UserCenterFeeds getResponse() {
        return response;
    }

    public void setResponse(UserCenterFeeds response) {
        this.response = response;
    }
}
