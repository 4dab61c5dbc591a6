/*
 * Wraps a message feed payload in the shared base entity. The response is null until it is set.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.MessageOnMyFeeds;

public class MessageOnMyEntity extends BaseEntity {
    private MessageOnMyFeeds response = null;

    public MessageOnMyFeeds getResponse() {
        return response;
    }

    public void setResponse( MessageOnMyFeeds response ) {
        this.response = response;
    }
}
