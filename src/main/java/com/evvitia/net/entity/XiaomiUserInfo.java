/*
 * Holds three string fields of a user record and moves them through an Android Parcel. The CREATOR
 * calls the protected Parcel constructor, which reads the strings in the same order writeToParcel
 * wrote them.
 */
package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class XiaomiUserInfo implements Parcelable {
    private String miliaoIcon_orig;
    private String userId;
    private String miliaoNick;

    /**
     * The only constructor, and it is protected, so code outside this package and its subclasses
     * obtains instances through CREATOR.
     */
    protected XiaomiUserInfo(Parcel in) {
        this.miliaoIcon_orig = in.readString();
        this.userId = in.readString();
        this.miliaoNick = in.readString();
    }

    public String getMiliaoIcon_orig() {
        return miliaoIcon_orig;
    }

    public void setMiliaoIcon_orig(String miliaoIcon_orig) {
        this.miliaoIcon_orig = miliaoIcon_orig;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMiliaoNick() {
        return miliaoNick;
    }

    public void setMiliaoNick(String miliaoNick) {
        this.miliaoNick = miliaoNick;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: miliaoIcon_orig, userId, then miliaoNick. The
        // constructor reads by position, so reordering one side alone would swap field values.
        // writeString accepts null strings.
        dest.writeString(this.miliaoIcon_orig);
        dest.writeString(this.userId);
        dest.writeString(this.miliaoNick);
    }

    public static final Creator<XiaomiUserInfo> CREATOR = new Creator<XiaomiUserInfo>() {
        @Override
        public XiaomiUserInfo createFromParcel(Parcel source) {
            return new XiaomiUserInfo(source);
        }

        @Override
        public XiaomiUserInfo[] newArray(int size) {
            return new XiaomiUserInfo[size];
        }
    };

    @Override
    public String toString() {
        return "XiaomiUserInfo{" +
                "miliaoIcon_orig='" + miliaoIcon_orig + '\'' +
                ", userId='" + userId + '\'' +
                ", miliaoNick='" + miliaoNick + '\'' +
                '}';
    }
}
