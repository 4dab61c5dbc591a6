/*
 * Holds one full-screen ad entry and carries it across a Parcel. It has a start and end value, a
 * duration in seconds, an id, a genre code, a url, seven zip strings and a feedback url. Every
 * field starts as zero or an empty string. writeToParcel and the Parcel constructor handle the
 * fields in one fixed order: the two longs, the float, the two ints, then the nine strings. A
 * change to one side must be mirrored on the other.
 */
package com.evvitia.ui.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdFullScreen implements Parcelable {


    /**
     * Kept as raw long values; this class does no comparison or conversion on the start and end
     * values.
     */
    private long startdate = 0;
    private long enddate = 0;
    /**
     * Stored as a float, so fractional seconds survive the parcel round trip.
     */
    private float totalseconds = 0f;
    private int ad_id = 0;
    private int genre = 0;
    /**
     * The strings default to empty rather than null, so a fresh instance returns an empty string.
     * A null read from a Parcel replaces that default.
     */
    private String url = "";
    private String zip_ip4 = "";
    private String zip_ip5 = "";
    private String zip_ip6 = "";
    private String zip_ip6p = "";
    private String zip_480_small = "";
    private String zip_720_small = "";
    private String zip_1080_small = "";
    private String feedback_url = "";

    public AdFullScreen() {
    }

    public String getZip_ip4() {
        return zip_ip4;
    }

    public void setZip_ip4(String zip_ip4) {
        this.zip_ip4 = zip_ip4;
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

    public void setUrl(String url) {
        this.url = url;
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

    public String getFeedback_url() {
        return feedback_url;
    }

    public void setFeedback_url(String feedback_url) {
        this.feedback_url = feedback_url;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the two longs, the float, the two ints,
     * then the nine strings from url to feedback_url. Reading one field out of place shifts every
     * later value. For example, swapping the ad_id and genre reads would silently exchange their
     * numbers with no error, since both are ints.
     */
    protected AdFullScreen(Parcel in) {
        startdate = in.readLong();
        enddate = in.readLong();
        totalseconds = in.readFloat();
        ad_id = in.readInt();
        genre = in.readInt();
        url = in.readString();
        zip_ip4 = in.readString();
        zip_ip5 = in.readString();
        zip_ip6 = in.readString();
        zip_ip6p = in.readString();
        zip_480_small = in.readString();
        zip_720_small = in.readString();
        zip_1080_small = in.readString();
        feedback_url = in.readString();
    }

    public static final Creator<AdFullScreen> CREATOR = new Creator<AdFullScreen>() {
        @Override
        public AdFullScreen createFromParcel(Parcel in) {
            return new AdFullScreen(in);
        }

        @Override
        public AdFullScreen[] newArray(int size) {
            return new AdFullScreen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here pairs with one read at the same position in the Parcel constructor. Adding a
     * field means adding it at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startdate);
        dest.writeLong(enddate);
        dest.writeFloat(totalseconds);
        dest.writeInt(ad_id);
        dest.writeInt(genre);
        dest.writeString(url);
        dest.writeString(zip_ip4);
        dest.writeString(zip_ip5);
        dest.writeString(zip_ip6);
        dest.writeString(zip_ip6p);
        dest.writeString(zip_480_small);
        dest.writeString(zip_720_small);
        dest.writeString(zip_1080_small);
        dest.writeString(feedback_url);
    }

    /**
     * Puts zip_720_small first and then the remaining fields. The order only shapes the log text;
     * it has no effect on parceling.
     */
    @Override
    public String toString() {
        return "AdFullScreen{" +
                "zip_720_small='" + zip_720_small + '\'' +
                ", startdate=" + startdate +
                ", enddate=" + enddate +
                ", totalseconds=" + totalseconds +
                ", ad_id=" + ad_id +
                ", genre=" + genre +
                ", url='" + url + '\'' +
                ", zip_ip4='" + zip_ip4 + '\'' +
                ", zip_ip5='" + zip_ip5 + '\'' +
                ", zip_ip6='" + zip_ip6 + '\'' +
                ", zip_ip6p='" + zip_ip6p + '\'' +
                ", zip_480_small='" + zip_480_small + '\'' +
                ", zip_1080_small='" + zip_1080_small + '\'' +
                ", feedback_url='" + feedback_url + '\'' +
                '}';
    }
}
