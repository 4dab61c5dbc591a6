/*
 * Plain holder for five text values (about, two rate strings, two URLs), set through setters and
 * read through getters, with no Parcel support and no checks.
 */
package com.evvitia.net.model;

public class UserSettingsFeeds {

    /**
     * No field has an initializer and the class has only the implicit no-arg constructor, so each
     * getter returns null until its setter is called.
     */
    private String about;
    private String android_rate;
    private String ios_rate;
    private String twitter_url;
    private String weibo_url;

    public void setAbout(String about) {
        this.about = about;
    }

    public void setAndroid_rate(String android_rate) {
        this.android_rate = android_rate;
    }

    public void setIos_rate(String ios_rate) {
        this.ios_rate = ios_rate;
    }

    public void setTwitter_url(String twitter_url) {
        this.twitter_url = twitter_url;
    }

    public void setWeibo_url(String weibo_url) {
        this.weibo_url = weibo_url;
    }

    public String getAbout() {
        return about;
    }

    public String getAndroid_rate() {
        return android_rate;
    }

    public String getIos_rate() {
        return ios_rate;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public String getWeibo_url() {
        return weibo_url;
    }
}
