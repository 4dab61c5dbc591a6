/*
 * Wraps a single CommentsFeed as its comments field; the field stays null until setComments runs.
 */
package com.evvitia.ui.net.model;

public class CommentsFeeds {

    private CommentsFeed comments;

    public CommentsFeeds() {
    }

    public CommentsFeed getComments() {
        return comments;
    }

    public void setComments(CommentsFeed comments) {
        this.comments = comments;
    }

}
