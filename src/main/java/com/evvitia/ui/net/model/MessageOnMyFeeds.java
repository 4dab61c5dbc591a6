/*
 * Wraps one MessageOnMyFeed under the comments field, which stays null until setComments is
 * called.
 */
package com.evvitia.ui.net.model;

/**
 * @Description: 我的消息 评论数据结构
 */
public class MessageOnMyFeeds {
    private MessageOnMyFeed comments = null;

    public MessageOnMyFeed getComments() {
        return comments;
    }

    public void setComments(MessageOnMyFeed comments) {
        this.comments = comments;
    }
}
