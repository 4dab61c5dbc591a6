package com.evvitia.data.database.entity;

/**
 * One row of recently_read: a post id and when it was read.
 */
public class RecentlyReadDBEntity {

    private int postId;
    private long readTime;

    public RecentlyReadDBEntity() {
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

}
