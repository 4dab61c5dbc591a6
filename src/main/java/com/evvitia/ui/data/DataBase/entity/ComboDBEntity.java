/*
 * Holds one combo advertisement row: a window, a link, seven per-device strings, an ad id and a
 * raw byte array. Fields are nullable and are written and read through plain accessors with no
 * checks. Unlike the two ad records, this class names its device fields by platform and lists
 * enddate before startdate.
 */
package com.evvitia.ui.data.DataBase.entity;

public class ComboDBEntity {

    private Long id;
    /**
     * enddate comes before startdate both here and in the full constructor, so a call copied from
     * the ad records would swap the window bounds without a compile error.
     */
    private Long enddate;
    private Long startdate;
    private String url;
    private String iphone5;
    private String android480;
    private String android1080;
    private String iphone4;
    private String iphone6p;
    private String iphone6;
    private String android720;
    private Integer ad_id;
    /**
     * The constructor and the setter keep the caller's array reference, and the getter returns
     * that same reference, so a change made through any holder of the array shows up in the
     * entity.
     */
    private byte[] position;

    public ComboDBEntity() {
    }

    public ComboDBEntity(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches field order, including enddate before startdate; the String arguments
     * can be reordered without a compile error.
     */
    public ComboDBEntity(Long id, Long enddate, Long startdate, String url, String iphone5, String android480, String android1080, String iphone4, String iphone6p, String iphone6, String android720, Integer ad_id, byte[] position) {
        this.id = id;
        this.enddate = enddate;
        this.startdate = startdate;
        this.url = url;
        this.iphone5 = iphone5;
        this.android480 = android480;
        this.android1080 = android1080;
        this.iphone4 = iphone4;
        this.iphone6p = iphone6p;
        this.iphone6 = iphone6;
        this.android720 = android720;
        this.ad_id = ad_id;
        this.position = position;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEnddate() {
        return enddate;
    }

    public void setEnddate(Long enddate) {
        this.enddate = enddate;
    }

    public Long getStartdate() {
        return startdate;
    }

    public void setStartdate(Long startdate) {
        this.startdate = startdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIphone5() {
        return iphone5;
    }

    public void setIphone5(String iphone5) {
        this.iphone5 = iphone5;
    }

    public String getAndroid480() {
        return android480;
    }

    public void setAndroid480(String android480) {
        this.android480 = android480;
    }

    public String getAndroid1080() {
        return android1080;
    }

    public void setAndroid1080(String android1080) {
        this.android1080 = android1080;
    }

    public String getIphone4() {
        return iphone4;
    }

    public void setIphone4(String iphone4) {
        this.iphone4 = iphone4;
    }

    public String getIphone6p() {
        return iphone6p;
    }

    public void setIphone6p(String iphone6p) {
        this.iphone6p = iphone6p;
    }

    public String getIphone6() {
        return iphone6;
    }

    public void setIphone6(String iphone6) {
        this.iphone6 = iphone6;
    }

    public String getAndroid720() {
        return android720;
    }

    public void setAndroid720(String android720) {
        this.android720 = android720;
    }

    public Integer getAd_id() {
        return ad_id;
    }

    public void setAd_id(Integer ad_id) {
        this.ad_id = ad_id;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes the entity.
     */
    public byte[] getPosition() {
        return position;
    }

    public void setPosition(byte[] position) {
        this.position = position;
    }

}
