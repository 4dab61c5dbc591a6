/*
 * Carries one like count, which is zero until set, and passes it through a Parcel as a single int.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * LikeIt 共多少人点赞
 */
public class LikeItFeeds implements Parcelable {
    private int praise_count = 0;

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public LikeItFeeds() {

    }

    /**
     * Private, so CREATOR is the only way to build one from a Parcel. It reads the single int that
     * writeToParcel writes.
     */
    private LikeItFeeds(Parcel in) {
        praise_count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(praise_count);
    }

    public static final Creator<LikeItFeeds> CREATOR = new Creator<LikeItFeeds>() {

        @Override
        public LikeItFeeds createFromParcel(Parcel s) {
            return new LikeItFeeds(s);
        }

        @Override
        public LikeItFeeds[] newArray(int size) {
            return new LikeItFeeds[size];
        }
    };

    @Override
    public String toString() {
        return "LikeItFeeds{" +
                "praise_count=" + praise_count +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
