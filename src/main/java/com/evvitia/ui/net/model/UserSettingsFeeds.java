/*
 * Plain data holder for the about text, the Weibo and Twitter links and the Android and iOS rating
 * links of the user settings feed. Each field has a matching getter and setter whose snake_case
 * names are kept exactly as written. There is no validation and there are no defaults, so any
 * field that is never set stays null.
 */
package com.evvitia.ui.net.model;

/**
 * 分享和关于
 */
public class UserSettingsFeeds
{
    /**
     * 关于
     */
    private String about;
    /**
     * 微博地址
     */
    private String weibo_url;
    /**
     * 推特地址
     */
    private String twitter_url;
    /**
     * android市场地址
     */
    private String android_rate;
    /**
     * IOS评分
     */
    private String ios_rate;

    public String getAbout()
    {
        return about;
    }

    public void setAbout(String about)
    {
        this.about = about;
    }

    public String getAndroid_rate()
    {
        return android_rate;
    }

    public void setAndroid_rate(String android_rate)
    {
        this.android_rate = android_rate;
    }

    public String getIos_rate()
    {
        return ios_rate;
    }

    public void setIos_rate(String ios_rate)
    {
        this.ios_rate = ios_rate;
    }

    public String getTwitter_url()
    {
        return twitter_url;
    }

    public void setTwitter_url(String twitter_url)
    {
        this.twitter_url = twitter_url;
    }

    public String getWeibo_url()
    {
        return weibo_url;
    }

    public void setWeibo_url(String weibo_url)
    {
        this.weibo_url = weibo_url;
    }
}
