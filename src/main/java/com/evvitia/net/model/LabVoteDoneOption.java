/*
 * Holds the image, text and title of a chosen option for the vote result. It is parsed from JSON
 * by field name and carried as a Parcelable, with the three strings in the order image, content,
 * title.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The option the reader voted for, as the vote result shows it.
 */
public class LabVoteDoneOption implements Parcelable {

    /**
     * These defaults apply when a key is missing from the JSON, so the getters then return an
     * empty string rather than null.
     */
    private String image = "";
    private String content = "";
    private String title = "";

    public LabVoteDoneOption() {
    }

    /**
     * All three fields are strings, so a change of order here or in writeToParcel would not fail
     * but would swap the values.
     */
    protected LabVoteDoneOption(Parcel in) {
        image = in.readString();
        content = in.readString();
        title = in.readString();
    }

    public String getImage() {
        return image;
    }

    /**
     * The only setter, so image is the one field a caller can replace after parsing.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "LabVoteDoneOption{" +
                "image='" + image + '\'' +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(content);
        dest.writeString(title);
    }

    public static final Creator<LabVoteDoneOption> CREATOR = new Creator<LabVoteDoneOption>() {
        @Override
        public LabVoteDoneOption createFromParcel(Parcel in) {
            return new LabVoteDoneOption(in);
        }

        @Override
        public LabVoteDoneOption[] newArray(int size) {
            return new LabVoteDoneOption[size];
        }
    };
}
