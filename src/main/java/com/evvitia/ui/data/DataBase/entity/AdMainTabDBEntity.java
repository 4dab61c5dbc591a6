/*
 * Holds one main-tab advertisement row: an ad id, a genre code, a link, seven per-device archive
 * strings, a start/end window and a feedback link. Every field is a nullable boxed type, so a
 * missing value stays null instead of becoming zero. The getters and setters only read and write
 * fields, with no checks, and nothing here relates one field to another.
 */
package com.evvitia.ui.data.DataBase.entity;

public class AdMainTabDBEntity {

    /**
     * Key of the row; left null by the no-argument constructor and set on its own by the
     * one-argument constructor, which leaves every other field null.
     */
    private Long id;
    private Integer ad_id;
    private Integer genre;
    private String url;
    /**
     * Seven String fields, one per device class or resolution, each held on its own; nothing here
     * chooses among them or requires any of them to be set.
     */
    private String zip_ip4;
    private String zip_ip5;
    private String zip_ip6;
    private String zip_ip6p;
    private String zip_480_small;
    private String zip_720_small;
    private String zip_1080_small;
    /**
     * The window bounds are compared nowhere in this class, so an enddate earlier than startdate
     * is stored as given.
     */
    private Long startdate;
    private Long enddate;
    private String feedback_url;

    public AdMainTabDBEntity() {
    }

    public AdMainTabDBEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order; because the seven archive arguments are all String, swapping
     * two of them still compiles and silently stores each value in the wrong field.
     */
    public AdMainTabDBEntity(Long id, Integer ad_id, Integer genre, String url, String zip_ip4, String zip_ip5, String zip_ip6, String zip_ip6p, String zip_480_small, String zip_720_small, String zip_1080_small, Long startdate, Long enddate, String feedback_url) {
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
     * A null startdate or enddate is returned as null, so unboxing it to a long throws
     * NullPointerException.
     */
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
