/*
 * Holds one splash-screen advertisement row with the same fields as the main-tab record plus a
 * Float totalseconds. Every field is a nullable boxed type, so an absent value stays null rather
 * than zero. Accessors read and write fields directly without validation, and nothing here ties
 * one field to another.
 */
package com.evvitia.ui.data.DataBase.entity;

public class AdSplashDBEntity {

    /**
     * Key of the row; stays null until set, and the one-argument constructor fills in only this
     * field.
     */
    private Long id;
    private Integer ad_id;
    private Integer genre;
    private String url;
    /**
     * Per-device archive strings, independent of one another; none is required and none is chosen
     * here.
     */
    private String zip_ip4;
    private String zip_ip5;
    private String zip_ip6;
    private String zip_ip6p;
    private String zip_480_small;
    private String zip_720_small;
    private String zip_1080_small;
    /**
     * Duration held as a boxed Float; a caller that unboxes it must check for null first, or it
     * throws NullPointerException.
     */
    private Float totalseconds;
    /**
     * Start and end of the window; no ordering between them is enforced.
     */
    private Long startdate;
    private Long enddate;
    private String feedback_url;

    public AdSplashDBEntity() {
    }

    public AdSplashDBEntity(Long id) {
        this.id = id;
    }

    /**
     * totalseconds sits between zip_1080_small and startdate; passing a Long or String in its
     * place fails to compile, but swapping two of the String arguments does not.
     */
    public AdSplashDBEntity(Long id, Integer ad_id, Integer genre, String url, String zip_ip4, String zip_ip5, String zip_ip6, String zip_ip6p, String zip_480_small, String zip_720_small, String zip_1080_small, Float totalseconds, Long startdate, Long enddate, String feedback_url) {
        this.id = id;
        this.ad_id = ad_id;
        this.genre = genre;
        this.url = url;
        this.zip_ip4 = zip_ip4;
        this.zip_ip5 = zip_ip5;
        this.zip_ip6 = zip_ip6;
        this.zip_ip6p = zip_ip6p;
        this.zip_480_small = zip_480_small;
        this.zip_720_small = zip_720_small;
        this.zip_1080_small = zip_1080_small;
        this.totalseconds = totalseconds;
        this.startdate = startdate;
        this.enddate = enddate;
        this.feedback_url = feedback_url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAd_id() {
        return ad_id;
    }

    public void setAd_id(Integer ad_id) {
        this.ad_id = ad_id;
    }

    public Integer getGenre() {
        return genre;
    }

    public void setGenre(Integer genre) {
        this.genre = genre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getZip_ip4() {
        return zip_ip4;
    }

    public void setZip_ip4(String zip_ip4) {
        this.zip_ip4 = zip_ip4;
    }

    public String getZip_ip5() {
        return zip_ip5;
    }

    public void setZip_ip5(String zip_ip5) {
        this.zip_ip5 = zip_ip5;
    }

    public String getZip_ip6() {
        return zip_ip6;
    }

    public void setZip_ip6(String zip_ip6) {
        this.zip_ip6 = zip_ip6;
    }

    public String getZip_ip6p() {
        return zip_ip6p;
    }

    public void setZip_ip6p(String zip_ip6p) {
        this.zip_ip6p = zip_ip6p;
    }

    public String getZip_480_small() {
        return zip_480_small;
    }

    public void setZip_480_small(String zip_480_small) {
        this.zip_480_small = zip_480_small;
    }

    public String getZip_720_small() {
        return zip_720_small;
    }

    public void setZip_720_small(String zip_720_small) {
        this.zip_720_small = zip_720_small;
    }

    public String getZip_1080_small() {
        return zip_1080_small;
    }

    public void setZip_1080_small(String zip_1080_small) {
        this.zip_1080_small = zip_1080_small;
    }

    /**
     * Returns null when no duration was set; a missing value is not turned into 0.
     */
    public Float getTotalseconds() {
        return totalseconds;
    }

    public void setTotalseconds(Float totalseconds) {
        this.totalseconds = totalseconds;
    }

    public Long getStartdate() {
        return startdate;
    }

    public void setStartdate(Long startdate) {
        this.startdate = startdate;
    }

    public Long getEnddate() {
        return enddate;
    }

    public void setEnddate(Long enddate) {
        this.enddate = enddate;
    }

    public String getFeedback_url() {
        return feedback_url;
    }

    public void setFeedback_url(String feedback_url) {
        this.feedback_url = feedback_url;
    }

}
