/*
 * Gson-mapped, Serializable record of a video ad with an id, genre and URL. It also has two fields
 * bound to renamed JSON keys: macro_replace_status feeds showIMEI and app_type feeds showOS.
 * showOS has no getter and is read only through canShow and toString.
 */
package com.evvitia.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdVideo implements Serializable {

    private int ad_id;
    private int genre;
    private String video_url;
    @SerializedName("macro_replace_status")
    private boolean showIMEI = false;
    @SerializedName("app_type")
    private String showOS;

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public int getGenre() {
        return genre;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * True only when showOS is exactly all or android; null, empty or any other spelling, such as
     * Android, gives false.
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

    /**
     * Includes showOS, which has no getter.
     */
    @Override
    public String toString() {
        return "AdVideo{" +
                "ad_id=" + ad_id +
                ", genre=" + genre +
                ", video_url='" + video_url + '\'' +
                ", showIMEI=" + showIMEI +
                ", showOS='" + showOS + '\'' +
                '}';
    }
}
