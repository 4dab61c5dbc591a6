/*
 * Wraps a question detail feed payload in the shared base entity. The response is null until it is
 * set.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.QuestionDetailFeeds;

public class QuestionDetailsEntity extends BaseEntity {

    private QuestionDetailFeeds response = null;

    public QuestionDetailFeeds getResponse() {
        return response;
    }

    public void setResponse( QuestionDetailFeeds response ) {
        this.response = response;
    }
}
