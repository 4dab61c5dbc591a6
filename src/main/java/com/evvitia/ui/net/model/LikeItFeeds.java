/*
 * Carries a single praise count, defaulting to 0, and parcels it as one int.
 */
package com.evvitia.ui.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeItFeeds implements Parcelable {

    private int praise_count = 0;

    public LikeItFeeds() {
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    /**
     * Private, so instances are built from a Parcel only through CREATOR. It reads the one int
     * that writeToParcel writes.
     */
    private LikeItFeeds(Parcel in) {
        praise_count = in.readInt();
    }

    public static final Creator<LikeItFeeds> CREATOR = new Creator<LikeItFeeds>() {
        @Override
        public LikeItFeeds createFromParcel(Parcel in) {
            return new LikeItFeeds(in);
        }

        @Override
        public LikeItFeeds[] newArray(int size) {
            return new LikeItFeeds[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.praise_count);
    }

    @Override
    public String toString() {
        return "LikeItFeeds{" +
                "praise_count=" + praise_count +
                '}';
    }
}
