/*
 * Wraps a single image string that Gson fills and a Parcel carries. writeToParcel and the Parcel
 * constructor handle only that one string, so a null image comes back as null.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cover picture of a feed item; also stored as JSON in the tanx ad tables.
 */
public class FeedCover implements Parcelable {

    private String image;

    public FeedCover() {
    }

    protected FeedCover(Parcel in) {
        image = in.readString();
    }

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "FeedCover{" +
                "image='" + image + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
    }

    /**
     * Parcelable lookup point that rebuilds a FeedCover from a Parcel; FeedModel's readParcelable
     * for cover goes through it.
     */
    public static final Creator<FeedCover> CREATOR = new Creator<FeedCover>() {
        @Override
        public FeedCover createFromParcel(Parcel in) {
            return new FeedCover(in);
        }

        @Override
        public FeedCover[] newArray(int size) {
            return new FeedCover[size];
        }
    };
}
