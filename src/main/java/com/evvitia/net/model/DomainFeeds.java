/*
 * Carries the base request address, the image address prefix and a jump key, mapped from the JSON
 * keys basic_domain, img_domain and jump_key. The three strings pass through a Parcel in the same
 * fixed order on write and read.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DomainFeeds implements Parcelable {
    /**
     * The field names differ from the JSON keys, so renaming a field leaves Gson parsing intact,
     * but changing a SerializedName value breaks it.
     */
    @SerializedName("basic_domain")
    private String urlDomain;//请求基本的url头部
    @SerializedName("img_domain")
    private String imgDomain;//图片的url的头部
    @SerializedName("jump_key")
    private String domainKey;


    public String getUrlDomain() {
        return urlDomain;
    }

    public void setUrlDomain(String urlDomain) {
        this.urlDomain = urlDomain;
    }

    public String getImgDomain() {
        return imgDomain;
    }

    public void setImgDomain(String imgDomain) {
        this.imgDomain = imgDomain;
    }

    public String getDomainKey() {
        return domainKey;
    }

    public void setDomainKey(String domainKey) {
        this.domainKey = domainKey;
    }

    /*
        Parcelable
         */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.urlDomain);
        dest.writeString(this.imgDomain);
        dest.writeString(this.domainKey);
    }

    public DomainFeeds() {
    }

    /**
     * Must read the strings in the write order: url, image, key. Any of them may be null.
     */
    protected DomainFeeds(Parcel in) {
        this.urlDomain = in.readString();
        this.imgDomain = in.readString();
        this.domainKey = in.readString();
    }

    public static final Creator<DomainFeeds> CREATOR = new Creator<DomainFeeds>() {
        @Override
        public DomainFeeds createFromParcel(Parcel source) {
            return new DomainFeeds(source);
        }

        @Override
        public DomainFeeds[] newArray(int size) {
            return new DomainFeeds[size];
        }
    };
}
