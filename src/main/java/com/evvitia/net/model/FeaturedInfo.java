/*
 * Describes one featured entry parsed from JSON and passed through a Parcel. Gson fills the six
 * private fields, which have only getters. After parsing they change only through a Parcel round
 * trip. writeToParcel writes four strings and then two ints, and the Parcel constructor reads them
 * back in the same order.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A featured column or topic inserted into the feed at index location. type is
 * QDEnum.FeaturedType; a tap opens url.
 */
public class FeaturedInfo implements Parcelable {

    private String title;
    private String content;
    private String image;
    private String url;
    /**
     * Like location, this int stays 0 when the JSON has no such key.
     */
    private int type;
    private int location;

    public FeaturedInfo() {
    }

    /**
     * Reads the strings first, then type and location. Reading an int where a string was written
     * would misalign every field after it.
     */
    protected FeaturedInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        image = in.readString();
        url = in.readString();
        type = in.readInt();
        location = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "FeaturedInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", type=" + type +
                ", location=" + location +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeInt(location);
    }

    public static final Creator<FeaturedInfo> CREATOR = new Creator<FeaturedInfo>() {
        @Override
        public FeaturedInfo createFromParcel(Parcel in) {
            return new FeaturedInfo(in);
        }

        @Override
        public FeaturedInfo[] newArray(int size) {
            return new FeaturedInfo[size];
        }
    };
}
