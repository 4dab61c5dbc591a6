/*
 * Holds one ad's id, start and end times and several image paths for different screen sizes, and
 * picks one image path for the current display. getImage_File returns image_file when it is set.
 * Otherwise it asks convertFileUrl, which reads the screen dimensions from LocalDisplay, and
 * stores the answer back into image_file, so later calls reuse that choice even if the display
 * values change. The selection looks only at the 720_small, 1080_small and 1080_medium paths.
 */
package com.evvitia.net.model;

import android.text.TextUtils;

import com.ixdaro.util.LocalDisplay;

public class AdHollow {

    private long enddate;
    private int ad_id;
    private String image_file;
    private String image_ip5_file;
    private String image_720_small_file;
    private String image_ipx_file;
    private String image_1080_small_file;
    private String image_ip6_file;
    private long startdate;
    private String image_ip6p_file;
    private String image_1080_medium_file;

    public String getImage_ip5_file() {
        return image_ip5_file;
    }

    public void setImage_ip5_file(String image_ip5_file) {
        this.image_ip5_file = image_ip5_file;
    }

    public String getImage_ip6_file() {
        return image_ip6_file;
    }

    public void setImage_ip6_file(String image_ip6_file) {
        this.image_ip6_file = image_ip6_file;
    }

    public String getImage_ip6p_file() {
        return image_ip6p_file;
    }

    public void setImage_ip6p_file(String image_ip6p_file) {
        this.image_ip6p_file = image_ip6p_file;
    }

    public String getImage_ipx_file() {
        return image_ipx_file;
    }

    public void setImage_ipx_file(String image_ipx_file) {
        this.image_ipx_file = image_ipx_file;
    }

    public String getImage_720_small_file() {
        return image_720_small_file;
    }

    public void setImage_720_small_file(String image_720_small_file) {
        this.image_720_small_file = image_720_small_file;
    }

    public String getImage_1080_small_file() {
        return image_1080_small_file;
    }

    public void setImage_1080_small_file(String image_1080_small_file) {
        this.image_1080_small_file = image_1080_small_file;
    }

    public String getImage_1080_medium_file() {
        return image_1080_medium_file;
    }

    public void setImage_1080_medium_file(String image_1080_medium_file) {
        this.image_1080_medium_file = image_1080_medium_file;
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

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    /**
     * A non-null result is cached in image_file. A null result, when the chosen path was never
     * set, leaves it null, so the choice is made again on the next call. An empty string set
     * through setImage_file is returned as is, with no fallback.
     */
    public String getImage_File() {
        if (image_file == null) {
            image_file = convertFileUrl();
        }
        return image_file;
    }

    public void setImage_file(String image_file) {
        this.image_file = image_file;
    }

    private String convertFileUrl() {
        if (!TextUtils.isEmpty(image_file))  return image_file;

        float screenRealHeightPixels = LocalDisplay.SCREEN_REAL_HEIGHT_PIXELS;
        float screenRealWidthPixels = LocalDisplay.SCREEN_REAL_WIDTH_PIXELS;

        // A real dimension of zero or less falls back to the plain LocalDisplay size for that
        // axis.
        screenRealHeightPixels = screenRealHeightPixels > 0 ? screenRealHeightPixels : LocalDisplay.SCREEN_HEIGHT_PIXELS;
        screenRealWidthPixels = screenRealWidthPixels > 0 ? screenRealWidthPixels : LocalDisplay.SCREEN_WIDTH_PIXELS;

        // Height over width decides the path. For example, 2340/1080 ≈ 2.17 takes medium;
        // 1920/1080 ≈ 1.78 with a height of 1920 takes 1080 small; 854/480 ≈ 1.78 with a height of
        // 854 takes 720 small.
        float ratio = screenRealHeightPixels / screenRealWidthPixels;

        String imagePath;
        if (ratio > 1.89) {
            imagePath = image_1080_medium_file;
        } else if (screenRealHeightPixels >= 900) {
            imagePath = image_1080_small_file;
        } else {
            imagePath = image_720_small_file;
        }

        return imagePath;
    }
}
