/*
 * Gson-mapped record of one splash video ad: media and cover URLs, title, feedback and redirect
 * URLs, a start and end window, duration, ratio, style, extras and an icon. Two JSON keys are
 * mapped onto fields with different names, and app_type can only be reached through canShow and
 * toString. AdSplashVideoTypeAdapter keeps a parsed entry only when canShow is true. The class is
 * Serializable, so whole instances can go through Java serialization.
 */
package com.evvitia.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdSplashVideo implements Serializable {
    private int id;
    private String video_url;
    private String cover_url;
    private String title;
    private String feedback_url;
    /**
     * Both schedule values stay 0 unless the JSON or a setter supplies them.
     */
    private long startdate = 0L;
    private long enddate = 0L;
    private String redirect_url;
    private float totalseconds;
    private float ratio;
    private int style;
    private String extras;
    private String ad_icon_url;

    /**
     * Filled from the JSON key macro_replace_status; isShowIMEI and setShowIMEI use this field
     * name instead.
     */
    @SerializedName("macro_replace_status")
    private boolean showIMEI = false;
    /**
     * Filled from app_type; it has no getter, so callers test it through canShow.
     */
    @SerializedName("app_type")
    private String showOS;

    /**
     * Filled from own_feedback_url, kept apart from feedback_url, and null until set.
     */
    @SerializedName("own_feedback_url")
    private String ownFeedbackUrl = null;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFeedback_url() {
        return feedback_url;
    }

    public void setFeedback_url(String feedback_url) {
        this.feedback_url = feedback_url;
    }

    public long getStartdate() {
        return startdate;
    }

    public void setStartdate(long startdate) {
        this.startdate = startdate;
    }

    public long getEnddate() {
        return enddate;
    }

    public void setEnddate(long enddate) {
        this.enddate = enddate;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public float getTotalseconds() {
        return totalseconds;
    }

    public void setTotalseconds(float totalseconds) {
        this.totalseconds = totalseconds;
    }


    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getAd_icon_url() {
        return ad_icon_url;
    }

    public void setAd_icon_url(String ad_icon_url) {
        this.ad_icon_url = ad_icon_url;
    }

    /**
     * True only for the exact, case-sensitive values all or android, so null, empty, ios or
     * Android all give false. isEmpty runs first, so equals is never called on null.
     */
    public boolean canShow() {
        return !TextUtils.isEmpty(showOS) && (showOS.equals("all") || showOS.equals("android"));
    }

    public void setShowOS(String showOS) {
        this.showOS = showOS;
    }

    public boolean isShowIMEI() {
        return showIMEI;
    }

    public void setShowIMEI(boolean showIMEI) {
        this.showIMEI = showIMEI;
    }

    public String getOwnFeedbackUrl() {
        return ownFeedbackUrl;
    }

    public void setOwnFeedbackUrl(String ownFeedbackUrl) {
        this.ownFeedbackUrl = ownFeedbackUrl;
    }

    /**
     * Lists every field, including showOS, which has no getter.
     */
    @Override
    public String toString() {
        return "AdSplashVideo{" +
                "id=" + id +
                ", video_url='" + video_url + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", title='" + title + '\'' +
                ", feedback_url='" + feedback_url + '\'' +
                ", startdate=" + startdate +
                ", enddate=" + enddate +
                ", redirect_url='" + redirect_url + '\'' +
                ", totalseconds=" + totalseconds +
                ", ratio=" + ratio +
                ", style=" + style +
                ", extras='" + extras + '\'' +
                ", ad_icon_url='" + ad_icon_url + '\'' +
                ", showIMEI=" + showIMEI +
                ", showOS='" + showOS + '\'' +
                ", ownFeedbackUrl='" + ownFeedbackUrl + '\'' +
                '}';
    }
}
