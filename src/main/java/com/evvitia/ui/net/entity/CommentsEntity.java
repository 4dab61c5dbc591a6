/*
 * Wraps a comments feed payload in the shared base entity. The response is null until it is set.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.CommentsFeeds;

public class CommentsEntity extends BaseEntity {
    private CommentsFeeds response = null;

    public CommentsFeeds getResponse() {
        return response;
    }

    public void setResponse( CommentsFeeds response ) {
        this.response = response;
    }



}
