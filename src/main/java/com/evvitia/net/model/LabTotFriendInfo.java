/*
 * Holds a name, an avatar and a score for one person placed on the result ruler, as parsed from
 * JSON by field name. It is sent between components as a Parcelable, with the fields in the order
 * avatar, name, score in both the Parcel constructor and writeToParcel.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend or a celebrity placed on the lab test (tot) result ruler by its score.
 */
public class LabTotFriendInfo implements Parcelable {

    /*头像*/
    private String avatar;
    /*名字*/
    private String name;
    /*分数*/
    private float score;

    public LabTotFriendInfo() {
    }

    /**
     * Must read in the same order writeToParcel writes: two strings, then one float.
     */
    protected LabTotFriendInfo(Parcel in) {
        avatar = in.readString();
        name = in.readString();
        score = in.readFloat();
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    /**
     * No range check is made here; the value is whatever the JSON or the parcel held.
     */
    public float getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "LabTotFriendInfo{" +
                "avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", score=" + score +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeFloat(score);
    }

    public static final Creator<LabTotFriendInfo> CREATOR = new Creator<LabTotFriendInfo>() {
        @Override
        public LabTotFriendInfo createFromParcel(Parcel in) {
            return new LabTotFriendInfo(in);
        }

        @Override
        public LabTotFriendInfo[] newArray(int size) {
            return new LabTotFriendInfo[size];
        }
    };
}
