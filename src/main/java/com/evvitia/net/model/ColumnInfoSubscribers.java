/*
 * Wraps one avatar string that Gson parses and a Parcel carries; writeToParcel writes it and the
 * Parcel constructor reads it back, null included.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A subscriber of a column, shown by avatar on the column page.
 */
public class ColumnInfoSubscribers implements Parcelable {

    private String avatar;

    public ColumnInfoSubscribers() {
    }

    protected ColumnInfoSubscribers(Parcel in) {
        avatar = in.readString();
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "ColumnInfoSubscribers{" +
                "avatar='" + avatar + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
    }

    /**
     * Required by Parcelable: createFromParcel rebuilds one object through the Parcel constructor,
     * and newArray returns a typed array of the requested size.
     */
    public static final Creator<ColumnInfoSubscribers> CREATOR = new Creator<ColumnInfoSubscribers>() {
        @Override
        public ColumnInfoSubscribers createFromParcel(Parcel in) {
            return new ColumnInfoSubscribers(in);
        }

        @Override
        public ColumnInfoSubscribers[] newArray(int size) {
            return new ColumnInfoSubscribers[size];
        }
    };
}
