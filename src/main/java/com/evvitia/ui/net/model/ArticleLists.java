/*
 * Groups five ArticleFeeds pages (banners, feeds, searches, ad feeds and ad banners) with a total
 * count, and parcels them. Each page is written with writeParcelable, which records its class
 * name. The Parcel constructor therefore reads the pages back with the ArticleFeeds class loader,
 * in the same order: five pages, then the count. All five pages start as empty ArticleFeeds, but a
 * page set to null is written as a null marker and read back as null.
 */
package com.evvitia.ui.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleLists implements Parcelable {

    private ArticleFeeds banners = new ArticleFeeds();   //banner对象列表

    private ArticleFeeds feeds = new ArticleFeeds();    //文章列表

    private ArticleFeeds searches = new ArticleFeeds();  //搜索列表

    private ArticleFeeds ad_feeds = new ArticleFeeds();  //广告列表

    private ArticleFeeds ad_banners = new ArticleFeeds();  //广告banner列表

    private int total_number = 0; //总数量

    public ArticleLists() {
    }

    public ArticleFeeds getFeeds() {
        return feeds;
    }

    public void setFeeds(ArticleFeeds feeds) {
        this.feeds = feeds;
    }

    public ArticleFeeds getAd_feeds() {
        return ad_feeds;
    }

    public void setAd_feeds(ArticleFeeds ad_feeds) {
        this.ad_feeds = ad_feeds;
    }

    public ArticleFeeds getBanners() {
        return banners;
    }

    public void setBanners(ArticleFeeds banners) {
        this.banners = banners;
    }

    public ArticleFeeds getAd_banners() {
        return ad_banners;
    }

    public void setAd_banners(ArticleFeeds ad_banners) {
        this.ad_banners = ad_banners;
    }

    public ArticleFeeds getSearches() {
        return searches;
    }

    public void setSearches(ArticleFeeds searches) {
        this.searches = searches;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    /**
     * Order must match writeToParcel: banners, feeds, searches, ad_feeds, ad_banners, then
     * total_number. Swapping two reads here would not fail, since all five pages share one type;
     * the data would just land in the wrong field.
     */
    protected ArticleLists(Parcel in) {
        banners = in.readParcelable(ArticleFeeds.class.getClassLoader());
        feeds = in.readParcelable(ArticleFeeds.class.getClassLoader());
        searches = in.readParcelable(ArticleFeeds.class.getClassLoader());
        ad_feeds = in.readParcelable(ArticleFeeds.class.getClassLoader());
        ad_banners = in.readParcelable(ArticleFeeds.class.getClassLoader());
        total_number = in.readInt();
    }

    public static final Creator<ArticleLists> CREATOR = new Creator<ArticleLists>() {
        @Override
        public ArticleLists createFromParcel(Parcel in) {
            return new ArticleLists(in);
        }

        @Override
        public ArticleLists[] newArray(int size) {
            return new ArticleLists[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested page is written with flags 0, so the flags passed into this method are not
        // forwarded to the pages.
        dest.writeParcelable(banners, 0);
        dest.writeParcelable(feeds, 0);
        dest.writeParcelable(searches, 0);
        dest.writeParcelable(ad_feeds, 0);
        dest.writeParcelable(ad_banners, 0);
        dest.writeInt(total_number);
    }

    /**
     * ad_feeds appears twice, once first and once in its declaration position. The string is only
     * used as text for logs.
     */
    @Override
    public String toString() {
        return "ArticleLists{" +
                "ad_feeds=" + ad_feeds +
                ", banners=" + banners +
                ", feeds=" + feeds +
                ", searches=" + searches +
                ", ad_feeds=" + ad_feeds +
                ", ad_banners=" + ad_banners +
                ", total_number=" + total_number +
                '}';
    }
}
