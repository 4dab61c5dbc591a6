package com.evvitia.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A side-slip ad: a row of images scrolled sideways in the feed, shown between startDate and
 * endDate. The server sends the dates in seconds; AdController turns them into milliseconds before
 * AdSideSlipDao stores them.
 */
public class AdSidesSlips {

    @SerializedName("ad_id")
    private int adId;
    @SerializedName("startdate")
    private long startDate;
    @SerializedName("enddate")
    private long endDate;
    /**
     * Set from the JSON key macro_replace_status.
     */
    @SerializedName("macro_replace_status")
    private boolean macroReplaceStatus;
    private List<ImagesBean> images;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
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

    public boolean isMacroReplaceStatus() {
        return macroReplaceStatus;
    }

    public void setMacroReplaceStatus(boolean macroReplaceStatus) {
        this.macroReplaceStatus = macroReplaceStatus;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        return "AdSidesSlips{" +
                "adId=" + adId +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", macroReplaceStatus=" + macroReplaceStatus +
                ", images=" + images +
                '}';
    }

    /**
     * One image of the row; proportion is its width divided by its height.
     */
    public static class ImagesBean {
        private String image;
        private float proportion;

        public String getImage() {
            return image;
        }

        public float getProportion() {
            return proportion;
        }

        @Override
        public String toString() {
            return "ImagesBean{" +
                    "image='" + image + '\'' +
                    ", proportion=" + proportion +
                    '}';
        }
    }
}
