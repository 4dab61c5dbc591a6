/*
 * Describes one full-screen launch ad as Gson binds it from JSON, including its schedule, display
 * time, links, hint texts and lists of click and impression tracking URLs. Its one piece of logic
 * picks a resource: getZipUrl calls convertZipUrl the first time it finds zipUrl null.
 * convertZipUrl returns the image field when it is set, and otherwise one of three zip fields
 * chosen from the screen's height-to-width ratio read from LocalDisplay. The chosen value is
 * stored in zipUrl, so Java serialization carries it too. canShow checks app_type and decides
 * whether AdFullScreenTypeAdapter keeps the item at all.
 */
package com.evvitia.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixdaro.util.LocalDisplay;

import java.io.Serializable;
import java.util.List;

public class AdFullScreen implements Serializable {
    private long startdate = 0, enddate = 0;//开始和结束时间
    private float totalseconds = 0;//启动页显示总时长
    private int ad_id = 0;//id
    private int genre = 0; //广告类别
    /**
     * Cache for getZipUrl: null means not yet chosen. Any non-null value is returned as it is,
     * whether it came from setZipUrl or a zipUrl JSON key, and even if it is an empty string.
     */
    private String zipUrl;
    private String url = "";//视频文件和跳转的


    private String zip_ip4;//iphone 4
    private String zip_ip5;
    private String zip_ip6;
    private String zip_ip6p;
    private String zip_ipx;
    private String zip_480_small;
    private String zip_720_small;
    private String zip_1080_small;
    /**
     * Returned by convertZipUrl for tall screens, those whose height-to-width ratio is above 1.89.
     */
    private String zip_1080_long;
    private String feedback_url = "";
    private String redirect_url = "";

    public void setZip_ip4(String zip_ip4) {
        this.zip_ip4 = zip_ip4;
    }

    public void setZip_ip5(String zip_ip5) {
        this.zip_ip5 = zip_ip5;
    }

    public void setZip_ip6(String zip_ip6) {
        this.zip_ip6 = zip_ip6;
    }

    public void setZip_ip6p(String zip_ip6p) {
        this.zip_ip6p = zip_ip6p;
    }

    public void setZip_ipx(String zip_ipx) {
        this.zip_ipx = zip_ipx;
    }

    public void setZip_480_small(String zip_480_small) {
        this.zip_480_small = zip_480_small;
    }

    public void setZip_720_small(String zip_720_small) {
        this.zip_720_small = zip_720_small;
    }

    public void setZip_1080_small(String zip_1080_small) {
        this.zip_1080_small = zip_1080_small;
    }

    public String getZip_1080_long() {
        return zip_1080_long;
    }

    public void setZip_1080_long(String zip_1080_long) {
        this.zip_1080_long = zip_1080_long;
    }

    public String getFeedback_url() {
        return feedback_url;
    }

    public void setFeedback_url(String feedback_url) {
        this.feedback_url = feedback_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    private String ad_icon_url;//广告Icon
    /**
     * Bound to the JSON key macro_replace_status rather than its own name, and left false when
     * that key is absent.
     */
    @SerializedName("macro_replace_status")
    private boolean showIMEI = false;

    public String getAd_icon_url() {
        return ad_icon_url;
    }

    public void setAd_icon_url(String ad_icon_url) {
        this.ad_icon_url = ad_icon_url;
    }


    public boolean isShowIMEI() {
        return showIMEI;
    }

    public void setShowIMEI(boolean showIMEI) {
        this.showIMEI = showIMEI;
    }

    /**
     * When non-empty, convertZipUrl returns this value ahead of any choice based on the screen.
     */
    private String image;//老版本的广告

    /**
     * Bound to click_tracking_url. It stays null when the key is absent, and the getter hands out
     * the stored list itself.
     */
    @SerializedName("click_tracking_url")
    private List<String> clickTrackingUrl;

    public List<String> getClickTrackingUrl() {
        return clickTrackingUrl;
    }

    public void setClickTrackingUrl(List<String> clickTrackingUrl) {
        this.clickTrackingUrl = clickTrackingUrl;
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

    public float getTotalseconds() {
        return totalseconds;
    }

    public void setTotalseconds(float totalseconds) {
        this.totalseconds = totalseconds;
    }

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

    public String getUrl() {
        return url;
    }

    /**
     * Bound to impression_tracking_url. Callers get null, not an empty list, when the key is
     * absent.
     */
    @SerializedName("impression_tracking_url")
    private List<String> impressionTrackingUrl;

    public List<String> getImpressionTrackingUrl() {
        return impressionTrackingUrl;
    }

    public void setImpressionTrackingUrl(List<String> impressionTrackingUrl) {
        this.impressionTrackingUrl = impressionTrackingUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @SerializedName("own_feedback_url")
    private String ownFeedbackUrl;//用户自己评论的链接
    @SerializedName("share_url")
    private String shareUrl;//分享的链接

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String description;//描述

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String icon;

    public String getOwnFeedbackUrl() {
        return ownFeedbackUrl;
    }

    public void setOwnFeedbackUrl(String ownFeedbackUrl) {
        this.ownFeedbackUrl = ownFeedbackUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The choice is made once: after a non-null result is stored, later calls return it even if
     * the screen metrics change. If convertZipUrl yields null, for example because the chosen zip
     * field was missing from the JSON, zipUrl stays null and the next call tries again.
     */
    public String getZipUrl() {
        if (zipUrl == null) {
            zipUrl = convertZipUrl();
        }
        return zipUrl;
    }

    private String convertZipUrl() {

        //需要获取显示的长宽
        if (!TextUtils.isEmpty(image)) {
            return image;
        }
        // Real pixel sizes are preferred. A real height or width of zero or less is replaced by
        // the plain screen size.
        float screenRealHeight = LocalDisplay.SCREEN_REAL_HEIGHT_PIXELS;
        float screenRealWidth = LocalDisplay.SCREEN_REAL_WIDTH_PIXELS;
        if (screenRealHeight <= 0) {
            screenRealHeight = LocalDisplay.SCREEN_HEIGHT_PIXELS;
        }
        if (screenRealWidth <= 0) {
            screenRealWidth = LocalDisplay.SCREEN_WIDTH_PIXELS;
        }
        // Height over width, so a portrait 2340 x 1080 screen gives about 2.17.
        float realRatio = screenRealHeight / screenRealWidth;

        // Examples: 2340 x 1080 gives 2.17, which is above 1.89, so zip_1080_long is chosen. 1920
        // x 1080 gives 1.78 with a height of at least 900, so zip_1080_small is chosen. 1280 x 720
        // gives 1.78 with a height below 900, so zip_720_small is chosen. The ratio test runs
        // first, so a tall screen gets the long file whatever its height.
        if (realRatio > 1.8900000000000001) {//长屏
            return zip_1080_long;
        } else if (screenRealHeight >= 900.0F) {//1080P
            return zip_1080_small;
        } else {
            return zip_720_small;
        }
    }

    //根据那个系统来区分是不是需要下载
    @SerializedName("app_type")
    private String showOS;

    /**
     * True only when app_type is exactly "all" or "android", compared case-sensitively. Null,
     * empty or any other value gives false, and AdFullScreenTypeAdapter then drops the item.
     */
    public boolean canShow() {
        return !TextUtils.isEmpty(showOS) && (showOS.equals("all") || showOS.equals("android"));
    }

    public void setShowOS(String showOS) {
        this.showOS = showOS;
    }

    @SerializedName("home_page_hint")
    private String homePageHint;//启动页显式广告的文案

    public String getHomePageHint() {
        return homePageHint;
    }

    public void setHomePageHint(String homePageHint) {
        this.homePageHint = homePageHint;
    }

    @SerializedName("h5_hint")
    private String h5Hint;//非开屏页面显式广告的文案

    public String getH5Hint() {
        return h5Hint;
    }

    public void setH5Hint(String h5Hint) {
        this.h5Hint = h5Hint;
    }

    /**
     * Prints zipUrl as stored, so it shows null before the first getZipUrl call. The image,
     * zip_ipx and zip_1080_long fields and both tracking lists are left out.
     */
    @Override
    public String toString() {
        return "AdFullScreen{" +
                "startdate=" + startdate +
                ", enddate=" + enddate +
                ", totalseconds=" + totalseconds +
                ", ad_id=" + ad_id +
                ", genre=" + genre +
                ", url='" + url + '\'' +
                ", zipUrl='" + zipUrl + '\'' +
                ", zip_ip4='" + zip_ip4 + '\'' +
                ", zip_ip5='" + zip_ip5 + '\'' +
                ", zip_ip6='" + zip_ip6 + '\'' +
                ", zip_ip6p='" + zip_ip6p + '\'' +
                ", zip_480_small='" + zip_480_small + '\'' +
                ", zip_720_small='" + zip_720_small + '\'' +
                ", zip_1080_small='" + zip_1080_small + '\'' +
                ", feedback_url='" + feedback_url + '\'' +
                ", redirect_url='" + redirect_url + '\'' +
                ", ad_icon_url='" + ad_icon_url + '\'' +
                ", showIMEI=" + showIMEI +
                ", showOS='" + showOS + '\'' +
                ", ownFeedbackUrl='" + ownFeedbackUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", description='" + description + '\'' +
                ", icon='" + icon + '\'' +
                ", homePageHint='" + homePageHint + '\'' +
                ", h5Hint='" + h5Hint + '\'' +
                '}';
    }
}
