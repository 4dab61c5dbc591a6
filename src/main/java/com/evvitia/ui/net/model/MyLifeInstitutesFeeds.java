/*
 * Wraps one MyLifeInstituteFeed in the feeds field, which is null until setFeeds is called.
 */
package com.evvitia.ui.net.model;

/**
 * @Description: s学院 我的课程
 */
public class MyLifeInstitutesFeeds {
    private MyLifeInstituteFeed feeds;

    public MyLifeInstituteFeed getFeeds() {
        return feeds;
    }

    public void setFeeds(MyLifeInstituteFeed feeds) {
        this.feeds = feeds;
    }

}
