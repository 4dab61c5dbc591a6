/*
 * Holds the id, picture and text of one vote option, parsed from JSON by field name and passed as
 * a Parcelable with the fields in the order id, image, content.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a lab vote question.
 */
public class LabVoteDetailsOptions implements Parcelable {

    /**
     * These initial values apply when Gson builds the object through the no-argument constructor
     * and the JSON lacks a key, so a missing image or content reads as an empty string rather than
     * null.
     */
    private int id = 0;
    private String image = "";
    private String content = "";

    public LabVoteDetailsOptions() {
    }

    /**
     * Overwrites the defaults with what was parcelled; a string written as null comes back as
     * null.
     */
    protected LabVoteDetailsOptions(Parcel in) {
        id = in.readInt();
        image = in.readString();
        content = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "LabVoteDetailsOptions{" +
                "id=" + id +
                ", image='" + image + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(image);
        dest.writeString(content);
    }

    public static final Creator<LabVoteDetailsOptions> CREATOR = new Creator<LabVoteDetailsOptions>() {
        @Override
        public LabVoteDetailsOptions createFromParcel(Parcel in) {
            return new LabVoteDetailsOptions(in);
        }

        @Override
        public LabVoteDetailsOptions[] newArray(int size) {
            return new LabVoteDetailsOptions[size];
        }
    };
}
