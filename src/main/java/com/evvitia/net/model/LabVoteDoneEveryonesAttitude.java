/*
 * Pairs an option's text with an int percentage for the vote result. It is parsed from JSON by
 * field name and passed as a Parcelable, with content written before percent.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How many readers, in percent (0 to 100), voted for the option with this content.
 */
public class LabVoteDoneEveryonesAttitude implements Parcelable {

    /**
     * The empty string covers a missing content key; percent would be zero either way, as an int
     * field.
     */
    private String content = "";
    private int percent = 0;

    public LabVoteDoneEveryonesAttitude() {
    }

    /**
     * Reads the string before the int, matching writeToParcel.
     */
    protected LabVoteDoneEveryonesAttitude(Parcel in) {
        content = in.readString();
        percent = in.readInt();
    }

    public String getContent() {
        return content;
    }

    public int getPercent() {
        return percent;
    }

    @Override
    public String toString() {
        return "LabVoteDoneEveryonesAttitude{" +
                "content='" + content + '\'' +
                ", percent=" + percent +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(percent);
    }

    public static final Creator<LabVoteDoneEveryonesAttitude> CREATOR = new Creator<LabVoteDoneEveryonesAttitude>() {
        @Override
        public LabVoteDoneEveryonesAttitude createFromParcel(Parcel in) {
            return new LabVoteDoneEveryonesAttitude(in);
        }

        @Override
        public LabVoteDoneEveryonesAttitude[] newArray(int size) {
            return new LabVoteDoneEveryonesAttitude[size];
        }
    };
}
