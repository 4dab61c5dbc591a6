/*
 * Pairs the inherited RespBaseMeta fields with a CommentsFeeds payload from the comment UI model,
 * which is null until it is set.
 */
package com.evvitia.net.entity;

import com.evvitia.ui.comment.model.CommentsFeeds;
import com.ixdaro.network.response.RespBaseMeta;

public class CommentsEntity extends RespBaseMeta {

    private CommentsFeeds response = null;

    public CommentsFeeds getResponse() {
        return response;
    }

    public void setResponse(CommentsFeeds response) {
        this.response = response;
    }
}
