/*
 * Wraps a like-it feed payload in the shared base entity. The response starts as null.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.LikeItFeeds;

public class LikeItEntity extends BaseEntity {

    private LikeItFeeds response = null;

    public LikeItFeeds getResponse() {
        return response;
    }

    public void setResponse(LikeItFeeds response) {
        this.response = response;
    }

    /**
     * Includes the response's own toString, so the output shows "null" when no response is set.
     */
    @Override
    public String toString() {
        return "LikeItEntity{" +
                "response=" + response +
                '}';
    }
}
