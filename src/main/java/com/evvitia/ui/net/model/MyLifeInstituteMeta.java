/*
 * Wraps one ArticleFeedPost in the post field, null until setPost stores one.
 */
package com.evvitia.ui.net.model;

/**
 * @Description: s学院 我的课程
 */
public class MyLifeInstituteMeta {
    private ArticleFeedPost post;

    public ArticleFeedPost getPost() {
        return post;
    }

    public void setPost(ArticleFeedPost post) {
        this.post = post;
    }
}
