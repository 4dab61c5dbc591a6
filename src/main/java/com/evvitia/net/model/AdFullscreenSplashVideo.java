/*
 * Models a full-screen splash video ad bound by Gson from JSON. It holds four video URLs and four
 * placeholder image URLs, each made for a fixed height-to-width ratio, plus schedule, texts,
 * feedback links and tracking URL lists. When videoUrl or coverUrl is empty, getVideoUrl and
 * getCoverUrl pick, among the non-empty candidates, the one whose ratio is closest to the screen's
 * as measured through LocalDisplay, and store it back in that field. The two choices are made
 * independently, so the video and cover can come from different ratios when one set has gaps.
 * AdFullscreenSplashVideoTypeAdapter filters items on canShow, which checks app_type.
 */
package com.evvitia.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixdaro.util.LocalDisplay;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 全屏欢迎广告类
 */

public class AdFullscreenSplashVideo implements Serializable{
    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable while the fields stay
     * compatible. Changing it makes previously stored data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -371465396243671642L;
    public String getImagePLaceholderRatio4_3() {
        return imagePLaceholderRatio4_3;
    }

    public void setImagePLaceholderRatio4_3(String imagePLaceholderRatio4_3) {
        this.imagePLaceholderRatio4_3 = imagePLaceholderRatio4_3;
    }

    /**
     * Each placeholder field becomes a candidate in matchBestAspectRatioImagePlaceholderUrl only
     * when it is non-empty. Its JSON key differs from the field name.
     */
    @SerializedName("image_placeholder_ratio_4_3")
    private String imagePLaceholderRatio4_3;//常规屏，宽高比为1.3333334
    @SerializedName("image_placeholder_ratio_39_18")
    private String imagePlaceholderRatio39_18;//全面屏，宽高比为2.1666667

    public String getImagePlaceholderRatio18_9() {
        return imagePlaceholderRatio18_9;
    }

    public void setImagePlaceholderRatio18_9(String imagePlaceholderRatio18_9) {
        this.imagePlaceholderRatio18_9 = imagePlaceholderRatio18_9;
    }

    @SerializedName("image_placeholder_ratio_18_9")
    private String imagePlaceholderRatio18_9;//全面屏，宽高比为2

    public String getImagePlaceholderRatio16_9() {
        return imagePlaceholderRatio16_9;
    }

    public void setImagePlaceholderRatio16_9(String imagePlaceholderRatio16_9) {
        this.imagePlaceholderRatio16_9 = imagePlaceholderRatio16_9;
    }

    @SerializedName("image_placeholder_ratio_16_9")
    private String imagePlaceholderRatio16_9;//常规屏，宽高比为1.7777778

    public String getImagePlaceholderRatio39_18() {
        return imagePlaceholderRatio39_18;
    }

    public void setImagePlaceholderRatio39_18(String imagePlaceholderRatio39_18) {
        this.imagePlaceholderRatio39_18 = imagePlaceholderRatio39_18;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getVideoUrlRatio16_9() {
        return videoUrlRatio16_9;
    }

    public void setVideoUrlRatio16_9(String videoUrlRatio16_9) {
        this.videoUrlRatio16_9 = videoUrlRatio16_9;
    }

    public String getVideoUrlRatio18_9() {
        return videoUrlRatio18_9;
    }

    public void setVideoUrlRatio18_9(String videoUrlRatio18_9) {
        this.videoUrlRatio18_9 = videoUrlRatio18_9;
    }

    public String getVideoUrRatio39_18() {
        return videoUrRatio39_18;
    }

    public void setVideoUrRatio39_18(String videoUrRatio39_18) {
        this.videoUrRatio39_18 = videoUrRatio39_18;
    }

    public String getVideoUrlRatio4_3() {
        return videoUrlRatio4_3;
    }

    public void setVideoUrlRatio4_3(String videoUrlRatio4_3) {
        this.videoUrlRatio4_3 = videoUrlRatio4_3;
    }





    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public String getOwnFeedbackUrl() {
        return ownFeedbackUrl;
    }

    public void setOwnFeedbackUrl(String ownFeedbackUrl) {
        this.ownFeedbackUrl = ownFeedbackUrl;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public float getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(float totalSeconds) {
        this.totalSeconds = totalSeconds;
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

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public String getShowOS() {
        return showOS;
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

    public List<String> getImpressionTrackingUrl() {
        return impressionTrackingUrl;
    }

    public void setImpressionTrackingUrl(List<String> impressionTrackingUrl) {
        this.impressionTrackingUrl = impressionTrackingUrl;
    }

    public List<String> getClickTrackingUrl() {
        return clickTrackingUrl;
    }

    public void setClickTrackingUrl(List<String> clickTrackingUrl) {
        this.clickTrackingUrl = clickTrackingUrl;
    }

    private int id;
    /**
     * Video candidates for matchBestAspectRatioVideoUrl. An empty or missing one is left out of
     * the comparison.
     */
    @SerializedName("video_url_ratio_16_9")
    private  String videoUrlRatio16_9;//16:9
    @SerializedName("video_url_ratio_18_9")
    private  String videoUrlRatio18_9;//18：9，（21：9类似）
    @SerializedName("video_url_ratio_39_18")
    private  String videoUrRatio39_18;//39：18
    @SerializedName("video_url_ratio_4_3")
    private String videoUrlRatio4_3;//4：3等常规屏的视频下载链接
    /**
     * Explicit video URL. While it is null or empty, getVideoUrl fills it from the ratio-specific
     * fields.
     */
    private String videoUrl;
    private String coverUrl;
    private String title;//按钮上的文案
    @SerializedName("feedback_url")
    private String feedbackUrl;//关闭反馈的Url
    @SerializedName("own_feedback_url")
    private String ownFeedbackUrl;//用户自己的发表想法的Url
    /**
     * Bound to the lowercase keys startdate and enddate, the same keys AdFullScreen reads.
     */
    @SerializedName("startdate")
    private long startDate;
    @SerializedName("enddate")
    private long endDate;
    @SerializedName("redirect_url")
    private String redirectUrl;
    @SerializedName("totalseconds")
    private float totalSeconds;
    private float ratio;
    private int style;
    private String extras;
    @SerializedName("ad_icon_url")
    private String adIconUrl;

    //根据那个系统来区分是不是需要下载
    @SerializedName("app_type")
    private String showOS;
    /**
     * Bound to macro_replace_status, and false when that key is absent.
     */
    @SerializedName("macro_replace_status")
    private boolean showIMEI;//是不是需要宏替换

    /**
     * Both tracking lists stay null when their keys are absent, and the getters hand out the
     * stored list itself.
     */
    @SerializedName("impression_tracking_url")
    private List<String>  impressionTrackingUrl;//监测曝光

    @SerializedName("click_tracking_url")
    private List<String>  clickTrackingUrl;//点击监测

    /**
     * True only for the exact, case-sensitive app_type values "all" and "android". Null or empty
     * gives false.
     */
    public boolean canShow() {
        return !TextUtils.isEmpty(showOS) && (showOS.equals("all") || showOS.equals("android"));
    }


    /**
     * The search runs while videoUrl is null or empty. A URL it finds is stored and reused, but
     * when no ratio field is set the search returns "" and runs again on every call.
     */
    public String getVideoUrl() {
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = matchBestAspectRatioVideoUrl();
        }
        return videoUrl;
    }

    /**
     * Follows the same lazy pattern as getVideoUrl but uses the placeholder image fields. It
     * ignores which video was chosen.
     */
    public String getCoverUrl() {
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl=matchBestAspectRatioImagePlaceholderUrl();
        }
        return coverUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns the non-empty video URL whose nominal ratio is nearest the screen's height-to-width
     * ratio, or "" when none is set.
     */
    private String matchBestAspectRatioVideoUrl() {
        // Real pixel sizes are preferred. A value of zero or less falls back to the plain screen
        // size.
        float screenRealHeight = LocalDisplay.SCREEN_REAL_HEIGHT_PIXELS;
        float screenRealWidth = LocalDisplay.SCREEN_REAL_WIDTH_PIXELS;
        if (screenRealHeight <= 0) {
            screenRealHeight = LocalDisplay.SCREEN_HEIGHT_PIXELS;
        }
        if (screenRealWidth <= 0) {
            screenRealWidth = LocalDisplay.SCREEN_WIDTH_PIXELS;
        }
        float realRatio = screenRealHeight / screenRealWidth;

        // Keys are nominal height-to-width ratios: 4:3 is 1.3333334, 16:9 is 1.7777778, 18:9 is
        // 2.0 and 39:18 is 2.1666667. The LinkedHashMap keeps this ascending insertion order for
        // the loop below.
        Map<Float, String> videoUrlMaps = new LinkedHashMap<>();
        if(!TextUtils.isEmpty(videoUrlRatio4_3)){
            videoUrlMaps.put(1.3333334F, videoUrlRatio4_3);
        }
        if(!TextUtils.isEmpty(videoUrlRatio16_9)){
            videoUrlMaps.put(1.7777778F, videoUrlRatio16_9);
        }
        if(!TextUtils.isEmpty(videoUrlRatio18_9)){
            videoUrlMaps.put(2.0F, videoUrlRatio18_9);
        }
        if(!TextUtils.isEmpty(videoUrRatio39_18)){
            videoUrlMaps.put(2.1666667F, videoUrRatio39_18);
        }
        // 选取宽高比与屏幕最接近的链接
        float deltaRatio = Float.MAX_VALUE;
        String matchUrl = "";
        // An empty map means no ratio URL was supplied, and "" is returned rather than null.
        if(videoUrlMaps.size()>0){
            for (Map.Entry<Float,String> entry : videoUrlMaps.entrySet()){
                Float key = entry.getKey();
                // Example: 2340 x 1080 gives 2.1667, and the distances are 0.8333, 0.3889, 0.1667
                // and about 0, so the 39:18 URL wins. With only 4:3 and 18:9 set, a 1920 x 1080
                // screen at 1.7778 is 0.4444 from 4:3 and 0.2222 from 18:9, so 18:9 wins.
                Float minDeltaRatio = Math.abs(key - realRatio);
                // Strict less-than keeps the first entry on a tie, so of two equally close ratios
                // the smaller one wins.
                if (minDeltaRatio < deltaRatio) {
                    //替换为新的最为接近的值
                    deltaRatio = minDeltaRatio;
                    matchUrl = entry.getValue();
                }
            }
            return  matchUrl;
        }else{
            return "";
        }
    }

    /**
     * Applies the same nearest-ratio rule as matchBestAspectRatioVideoUrl to the four placeholder
     * images. Every key is at least 1.3333334, so any screen ratio at or below that picks the
     * smallest ratio present, which is 4:3 when that field is set.
     */
    private String matchBestAspectRatioImagePlaceholderUrl() {
        float screenRealHeight = LocalDisplay.SCREEN_REAL_HEIGHT_PIXELS;
        float screenRealWidth = LocalDisplay.SCREEN_REAL_WIDTH_PIXELS;
        if (screenRealHeight <= 0) {
            screenRealHeight = LocalDisplay.SCREEN_HEIGHT_PIXELS;
        }
        if (screenRealWidth <= 0) {
            screenRealWidth = LocalDisplay.SCREEN_WIDTH_PIXELS;
        }
        float realRatio = screenRealHeight / screenRealWidth;

        // Only non-empty placeholder fields become candidates, and an empty map leads to "" below.
        Map<Float, String> imagePlaceholderMaps = new LinkedHashMap<>();
        if(!TextUtils.isEmpty(imagePLaceholderRatio4_3)){
            imagePlaceholderMaps.put(1.3333334F, imagePLaceholderRatio4_3);
        }
        if(!TextUtils.isEmpty(imagePlaceholderRatio16_9)){
            imagePlaceholderMaps.put(1.7777778F, imagePlaceholderRatio16_9);
        }
        if(!TextUtils.isEmpty(imagePlaceholderRatio18_9)){
            imagePlaceholderMaps.put(2.0F, imagePlaceholderRatio18_9);
        }
        if(!TextUtils.isEmpty(imagePlaceholderRatio39_18)){
            imagePlaceholderMaps.put(2.1666667F, imagePlaceholderRatio39_18);
        }
        float deltaRatio = Float.MAX_VALUE;
        String matchUrl = "";
        if(imagePlaceholderMaps.size()>0){
            for (Map.Entry<Float,String> entry : imagePlaceholderMaps.entrySet()){
                Float key = entry.getKey();
                Float minDeltaRatio = Math.abs(key - realRatio);
                // Strict less-than again favours the earlier, smaller ratio on a tie.
                if (minDeltaRatio < deltaRatio) {
                    //替换为新的最为接近的值
                    deltaRatio = minDeltaRatio;
                    matchUrl = entry.getValue();
                }
            }
            return  matchUrl;
        }else{
            return "";
        }
    }

    /**
     * Prints coverUrl as stored, so it reads null before the first getCoverUrl call. videoUrl and
     * the four placeholder fields are left out.
     */
    @Override
    public String toString() {
        return "AdFullscreenSplashVideo{" +
                "id=" + id +
                ", videoUrlRatio16_9='" + videoUrlRatio16_9 + '\'' +
                ", videoUrlRatio18_9='" + videoUrlRatio18_9 + '\'' +
                ", videoUrRatio39_18='" + videoUrRatio39_18 + '\'' +
                ", videoUrlRatio4_3='" + videoUrlRatio4_3 + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", title='" + title + '\'' +
                ", feedbackUrl='" + feedbackUrl + '\'' +
                ", ownFeedbackUrl='" + ownFeedbackUrl + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", redirectUrl='" + redirectUrl + '\'' +
                ", totalSeconds=" + totalSeconds +
                ", ratio=" + ratio +
                ", style=" + style +
                ", extras='" + extras + '\'' +
                ", adIconUrl='" + adIconUrl + '\'' +
                ", showOS='" + showOS + '\'' +
                ", showIMEI=" + showIMEI +
                ", impressionTrackingUrl=" + impressionTrackingUrl +
                ", clickTrackingUrl=" + clickTrackingUrl +
                '}';
    }
}
