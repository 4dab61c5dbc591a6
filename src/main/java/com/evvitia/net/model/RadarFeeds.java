/*
 * Holds one axis of the interest radar: an id, a title, a short excerpt and a float value. It is
 * parsed from JSON by field name and passed as a Parcelable in the order id, title, excerpt,
 * value.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One axis of the reader's interest radar on the personal centre: value is 0 to 1 and is shown
 * times ten.
 */
public class RadarFeeds implements Parcelable {

    private int id;
    private String title;
    private String excerpt;
    /**
     * Kept as a float so that a fraction such as 0.73 survives parsing; nothing here checks that
     * it lies between 0 and 1.
     */
    private float value;

    public RadarFeeds() {
    }

    /**
     * Reads int, two strings, float, matching writeToParcel.
     */
    protected RadarFeeds(Parcel in) {
        id = in.readInt();
        title = in.readString();
        excerpt = in.readString();
        value = in.readFloat();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "RadarFeeds{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", excerpt='" + excerpt + '\'' +
                ", value=" + value +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(excerpt);
        dest.writeFloat(value);
    }

    /**
     * Required by Parcelable: it rebuilds single instances through the Parcel constructor and
     * sizes arrays for lists of them.
     */
    public static final Creator<RadarFeeds> CREATOR = new Creator<RadarFeeds>() {
        @Override
        public RadarFeeds createFromParcel(Parcel in) {
            return new RadarFeeds(in);
        }

        @Override
        public RadarFeeds[] newArray(int size) {
            return new RadarFeeds[size];
        }
    };
}
