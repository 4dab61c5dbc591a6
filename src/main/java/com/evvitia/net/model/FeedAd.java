/*
 * Describes one advertisement in a feed: where it sits, what kind it is, where it links, and which
 * tracking addresses belong to it, as filled from JSON. canShow combines the ad type with the
 * target platform string to decide whether the ad may be displayed. The Parcel constructor and
 * writeToParcel carry most fields in one shared order. The two tracking URL lists are not written
 * to the Parcel, so a copy rebuilt from a Parcel has them null.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evvitia.data.QDEnum;

import java.util.List;

/**
 * desc: 广告类
 */
public class FeedAd implements Parcelable {
    /**
     * Starts as an empty string; ad_icon_url, showOS and ownFeedbackUrl stay null until JSON or a
     * setter fills them.
     */
    private String feedback_url = "";//feedback_url
    /**
     * Both tracking lists come only from JSON or setters, and both the constructor and the Parcel
     * constructor leave them null.
     */
    @SerializedName(value = "click_tracking_url")
    private List<String> clickTrackingUrl;
    @SerializedName(value = "impression_tracking_url")
    private List<String> impressionTrackingUrl;
    private int title_reveal;//广告标题展示的位置
    private int ad_location;//广告在第几条显示
    private int ad_type;//广告的类型
    private String ad_url;//广告跳转的url
    private String ad_icon_url;
    private float aspect_ratio;//广告图的比例
    private int wifi_location;
    /**
     * Mapped from macro_replace_status, so the Java name does not match the JSON key.
     */
    @SerializedName("macro_replace_status")
    private boolean showIMEI;
    /**
     * Read only by canShow, with no getter; its JSON key is app_type.
     */
    @SerializedName("app_type")
    private String showOS;
    @SerializedName("own_feedback_url")
    private String ownFeedbackUrl;

    public FeedAd() {
        title_reveal = 0;
        ad_location = 0;
        ad_type = 0;
        ad_url = "";
        showIMEI = false;
    }

    public List<String> getClickTrackingUrl() {
        return clickTrackingUrl;
    }

    public void setClickTrackingUrl(List<String> clickTrackingUrl) {
        this.clickTrackingUrl = clickTrackingUrl;
    }

    public List<String> getImpressionTrackingUrl() {
        return impressionTrackingUrl;
    }

    public void setImpressionTrackingUrl(List<String> impressionTrackingUrl) {
        this.impressionTrackingUrl = impressionTrackingUrl;
    }

    public boolean isShowIMEI() {
        return showIMEI;
    }

    public void setShowIMEI(boolean showIMEI) {
        this.showIMEI = showIMEI;
    }

    public String getFeedback_url() {
        return feedback_url;
    }

    public void setFeedback_url(String feedback_url) {
        this.feedback_url = feedback_url;
    }

    public int getTitle_reveal() {
        return title_reveal;
    }

    public void setTitle_reveal(int title_reveal) {
        this.title_reveal = title_reveal;
    }

    public int getAd_location() {
        return ad_location;
    }

    public void setAd_location(int ad_location) {
        this.ad_location = ad_location;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public float getAspect_ratio() {
        return aspect_ratio;
    }

    public void setAspect_ratio(float aspect_ratio) {
        this.aspect_ratio = aspect_ratio;
    }

    public String getAd_icon_url() {
        return ad_icon_url;
    }

    public void setAd_icon_url(String ad_icon_url) {
        this.ad_icon_url = ad_icon_url;
    }

    public int getWifi_location() {
        return wifi_location;
    }

    public void setWifi_location(int wifi_location) {
        this.wifi_location = wifi_location;
    }

    public String getOwnFeedbackUrl() {
        return ownFeedbackUrl;
    }

    public void setOwnFeedbackUrl(String ownFeedbackUrl) {
        this.ownFeedbackUrl = ownFeedbackUrl;
    }

    // only supported ad types targeted at all platforms or android are shown
    public boolean canShow() {
        // Only the five listed types pass this first check; any other ad_type returns false
        // without looking at showOS.
        if (ad_type == QDEnum.ADConfigType.NORMAL.value
                || ad_type == QDEnum.ADConfigType.WEB_LINK.value
                || ad_type == QDEnum.ADConfigType.VIDEO.value
                || ad_type == QDEnum.ADConfigType.SIDE_SLIPS.value
                || ad_type == QDEnum.ADConfigType.HOLLOW.value) {
            // The emptiness check comes first, so a null showOS returns false instead of throwing.
            // The match is exact and case-sensitive: VIDEO with android or all gives true, but
            // with Android or ios gives false.
            return !TextUtils.isEmpty(showOS)
                    && (showOS.equals("all") || showOS.equals("android"));
        }
        return false;
    }

    public void setShowOS(String showOS) {
        this.showOS = showOS;
    }


    /**
     * Reads in the write order; the tracking lists are skipped on both sides, so they come back
     * null.
     */
    protected FeedAd(Parcel in) {
        feedback_url = in.readString();
        title_reveal = in.readInt();
        ad_location = in.readInt();
        ad_type = in.readInt();
        ad_url = in.readString();
        ad_icon_url = in.readString();
        aspect_ratio = in.readFloat();
        wifi_location = in.readInt();
        showOS = in.readString();
        // A byte of 1 or 0 restores the boolean; any non-zero byte means true.
        showIMEI = in.readByte() != 0;
        ownFeedbackUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedback_url);
        dest.writeInt(title_reveal);
        dest.writeInt(ad_location);
        dest.writeInt(ad_type);
        dest.writeString(ad_url);
        dest.writeString(ad_icon_url);
        dest.writeFloat(aspect_ratio);
        dest.writeInt(wifi_location);
        dest.writeString(showOS);
        dest.writeByte((byte) (showIMEI ? 1 : 0));
        dest.writeString(ownFeedbackUrl);
    }

    /**
     * Lets Android rebuild FeedAd objects and arrays from a Parcel through the Parcel constructor.
     */
    public static final Creator<FeedAd> CREATOR = new Creator<FeedAd>() {
        @Override
        public FeedAd createFromParcel(Parcel in) {
            return new FeedAd(in);
        }

        @Override
        public FeedAd[] newArray(int size) {
            return new FeedAd[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field except the two tracking URL lists.
        return "FeedAd{" +
                "feedback_url='" + feedback_url + '\'' +
                ", title_reveal=" + title_reveal +
                ", ad_location=" + ad_location +
                ", ad_type=" + ad_type +
                ", ad_url='" + ad_url + '\'' +
                ", ad_icon_url='" + ad_icon_url + '\'' +
                ", aspect_ratio=" + aspect_ratio +
                ", wifi_location=" + wifi_location +
                ", showIMEI=" + showIMEI +
                ", showOS='" + showOS + '\'' +
                ", ownFeedbackUrl='" + ownFeedbackUrl + '\'' +
                '}';
    }
}
