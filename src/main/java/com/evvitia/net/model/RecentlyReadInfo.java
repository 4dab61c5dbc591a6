package com.evvitia.net.model;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * 最近阅读接口的返回: the feed items of the posts asked for, in the server's order.
 */
public class RecentlyReadInfo {
    /**
     * Parsed through ListFeedModelTypeAdapter like the home feeds, so items with an unknown genre
     * are dropped.
     */
    @JsonAdapter(ListFeedModelTypeAdapter.class)
    private List<FeedModel> feeds;

    public List<FeedModel> getFeeds() {
        return feeds;
    }

    @Override
    public String toString() {
        return "RecentlyReadInfo{" +
                "feeds=" + feeds +
                '}';
    }
}
