/*
 * Carries the recently-read result as a RecentlyReadInfo on a RespBaseMeta, with no default value:
 * getResponse() returns null until setResponse is called.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.RecentlyReadInfo;
import com.ixdaro.network.response.RespBaseMeta;

/**
 * 最近阅读接口
 */
public class RecentlyReadEntity extends RespBaseMeta {
    private RecentlyReadInfo response;

    public RecentlyReadInfo getResponse() {
        return response;
    }

    public void setResponse(RecentlyReadInfo response) {
        this.response = response;
    }
}
