/*
 * Holds the parsed advertising response: the outer entity adds one AdFeeds payload to the fields
 * inherited from RespBaseMeta, and AdFeeds keeps each ad placement in its own list. Gson fills
 * AdFeeds by field name, or by the @SerializedName key where one is given. Fields marked
 * @JsonAdapter are decoded by the named adapter instead of by reflection, so several placements
 * share one adapter per item type. Every list starts empty, and the getters return the stored list
 * itself, so callers read and change the same instance the parser filled.
 */
package com.evvitia.net.entity;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.evvitia.net.model.AdEvocative;
import com.evvitia.net.model.AdFullScreen;
import com.evvitia.net.model.AdFullScreenTypeAdapter;
import com.evvitia.net.model.AdFullscreenSplashVideo;
import com.evvitia.net.model.AdFullscreenSplashVideoTypeAdapter;
import com.evvitia.net.model.AdHollow;
import com.evvitia.net.model.AdSidesSlips;
import com.evvitia.net.model.AdSplashVideo;
import com.evvitia.net.model.AdSplashVideoTypeAdapter;
import com.evvitia.net.model.AdTanxTypeAdapter;
import com.evvitia.net.model.AdVideo;
import com.evvitia.net.model.AdVideoTypeAdapter;
import com.ixdaro.network.response.RespBaseMeta;

import java.util.ArrayList;
import java.util.Map;

/**
 * 广告实体类
 */
public class AdEntity extends RespBaseMeta {
    /**
     * Stays null when the entity is built by hand or no response was parsed, so callers must check
     * it before reaching any list.
     */
    private AdFeeds response = null;

    public AdFeeds getResponse() {
        return response;
    }

    public void setResponse(AdFeeds response) {
        this.response = response;
    }

    /**
     * Static, so Gson can create it without an enclosing AdEntity. Its implicit no-argument
     * constructor lets the list initializers run before parsing, which is why a key missing from
     * the JSON leaves an empty list rather than null.
     */
    public static class AdFeeds {

        /**
         * Unlike the lists, this has no initializer and no adapter: Gson reads it with its default
         * rules under the key evocative, and it stays null when that key is absent.
         */
        private AdEvocative evocative;

        /**
         * 广告 - 闪屏 (全屏大小图片)
         */
        @JsonAdapter(AdFullScreenTypeAdapter.class)
        private ArrayList<AdFullScreen> splash = new ArrayList<AdFullScreen>();


        /**
         * 广告 - 短视频
         */
        @JsonAdapter(AdVideoTypeAdapter.class)
        private ArrayList<AdVideo> ad_video = new ArrayList<AdVideo>();

        /**
         * 广告 - 闪屏 视频
         */
        @JsonAdapter(AdSplashVideoTypeAdapter.class)
        private ArrayList<AdSplashVideo> splash_video = new ArrayList<AdSplashVideo>();

        /**
         * 广告 - Tab栏广告 (全屏大小图片)
         */
        @JsonAdapter(AdFullScreenTypeAdapter.class)
        private ArrayList<AdFullScreen> tab = new ArrayList<AdFullScreen>();

        /**
         * 广告 - 下拉刷新栏广告 (全屏大小图片)
         */
        @JsonAdapter(AdFullScreenTypeAdapter.class)
        @SerializedName("pull_down")
        private ArrayList<AdFullScreen> pullDown = new ArrayList<AdFullScreen>();


        /**
         * tanx sdk
         * 开屏广告
         * 信息流广告
         * Tab栏广告
         * 实验栏广告
         */
        @JsonAdapter(AdTanxTypeAdapter.class)
        @SerializedName("tanx_splash")
        private ArrayList<Map<String,String>> tanxSplash = new ArrayList<Map<String,String>>();

        /**
         * The four tanx lists share AdTanxTypeAdapter and keep each item as a plain
         * string-to-string map rather than a model class. Their JSON keys differ only in the
         * suffix after tanx_.
         */
        @JsonAdapter(AdTanxTypeAdapter.class)
        @SerializedName("tanx_feed")
        private ArrayList<Map<String,String>> tanxFeed = new ArrayList<Map<String,String>>();

        @JsonAdapter(AdTanxTypeAdapter.class)
        @SerializedName("tanx_tab")
        private ArrayList<Map<String,String>> tanxTab = new ArrayList<Map<String,String>>();

        @JsonAdapter(AdTanxTypeAdapter.class)
        @SerializedName("tanx_lab")
        private ArrayList<Map<String,String>> tanxLab = new ArrayList<Map<String,String>>();


        /**
         * 全屏开屏视频广告
         */
        @JsonAdapter(AdFullscreenSplashVideoTypeAdapter.class)
        @SerializedName("full_screen_splash_video")
        private ArrayList<AdFullscreenSplashVideo> fullscreenSplashVideo = new ArrayList<AdFullscreenSplashVideo>();


        /**
         * 侧滑位广告
         */
        @SerializedName("sideslips")
        private ArrayList<AdSidesSlips> sidesSlips = new ArrayList<AdSidesSlips>();


        /**
         * hollow 广告位
         */
        @SerializedName("hollow")
        private ArrayList<AdHollow> hollow = new ArrayList<AdHollow>();


        public AdEvocative getEvocative() {
            return evocative;
        }

        public void setEvocative(AdEvocative evocative) {
            this.evocative = evocative;
        }


        /**
         * Filled from the pull_down key. The getter hands out the live list, so adding to or
         * clearing it changes this feed for every other holder.
         */
        public ArrayList<AdFullScreen> getPullDown() {
            return pullDown;
        }

        public void setPullDown(ArrayList<AdFullScreen> pullDown) {
            this.pullDown = pullDown;
        }

        public ArrayList<AdFullScreen> getSplash() {
            return splash;
        }

        public void setSplash(ArrayList<AdFullScreen> splash) {
            this.splash = splash;
        }

        public ArrayList<AdVideo> getAd_video() {
            return ad_video;
        }

        public void setAd_video(ArrayList<AdVideo> ad_video) {
            this.ad_video = ad_video;
        }

        public ArrayList<AdSplashVideo> getSplash_video() {
            return splash_video;
        }

        /**
         * The accessors say TabAd, but Gson goes by the field, so the JSON key is tab. Renaming
         * the field would change the key that is read, while renaming these methods would not.
         */
        public ArrayList<AdFullScreen> getTabAd() {
            return tab;
        }

        public void setTabAd(ArrayList<AdFullScreen> tab) {
            this.tab = tab;
        }

        public void setSplash_video(ArrayList<AdSplashVideo> splash_video) {
            this.splash_video = splash_video;
        }

        public ArrayList<Map<String, String>> getTanxSplash() {
            return tanxSplash;
        }

        public void setTanxSplash(ArrayList<Map<String, String>> tanxSplash) {
            this.tanxSplash = tanxSplash;
        }

        public ArrayList<Map<String, String>> getTanxFeed() {
            return tanxFeed;
        }

        public void setTanxFeed(ArrayList<Map<String, String>> tanxFeed) {
            this.tanxFeed = tanxFeed;
        }

        public ArrayList<Map<String, String>> getTanxTab() {
            return tanxTab;
        }

        public void setTanxTab(ArrayList<Map<String, String>> tanxTab) {
            this.tanxTab = tanxTab;
        }

        public ArrayList<Map<String, String>> getTanxLab() {
            return tanxLab;
        }

        public void setTanxLab(ArrayList<Map<String, String>> tanxLab) {
            this.tanxLab = tanxLab;
        }

        public ArrayList<AdFullscreenSplashVideo> getFullscreenSplashVideo() {
            return fullscreenSplashVideo;
        }

        public void setFullscreenSplashVideo(ArrayList<AdFullscreenSplashVideo> fullscreenSplashVideo) {
            this.fullscreenSplashVideo = fullscreenSplashVideo;
        }

        public ArrayList<AdSidesSlips> getSidesSlips() {
            return sidesSlips;
        }

        public void setSidesSlips(ArrayList<AdSidesSlips> sidesSlips) {
            this.sidesSlips = sidesSlips;
        }

        public ArrayList<AdHollow> getHollow() {
            return hollow;
        }

        public void setHollow(ArrayList<AdHollow> hollow) {
            this.hollow = hollow;
        }

        /**
         * Prints only the splash, ad_video, splash_video, tab and pull-down lists, with the
         * pull-down list shown under the label header. The evocative, tanx, full-screen video,
         * side-slip and hollow fields do not appear.
         */
        @Override
        public String toString() {
            return "AdFeeds{" +
                    "splash=" + splash +
                    ", ad_video=" + ad_video +
                    ", splash_video=" + splash_video +
                    ", tab=" + tab +
                    ", header=" + pullDown +
                    '}';
        }
    }
}
