/*
 * Holds the category strings of a post, filled by Gson and carried through a Parcel. No
 * SerializedName is given, so the snake_case field names are also the JSON keys. The four strings
 * go out and come back in the order normal, title, image_lab, image_experiment, and the Parcel
 * constructor and writeToParcel must keep that order in step.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Category of a post: its name and the pictures shown for it on normal, lab and experiment
 * feeds.
 */
public class FeedCategory implements Parcelable {

    private String normal;
    private String title;
    /**
     * The field name matches the JSON key directly; renaming it would need a SerializedName to
     * keep parsing working.
     */
    private String image_lab;
    private String image_experiment;

    public FeedCategory() {
    }

    protected FeedCategory(Parcel in) {
        normal = in.readString();
        title = in.readString();
        image_lab = in.readString();
        image_experiment = in.readString();
    }

    public String getNormal() {
        return normal;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_lab() {
        return image_lab;
    }

    public String getImage_experiment() {
        return image_experiment;
    }

    @Override
    public String toString() {
        return "FeedCategory{" +
                "normal='" + normal + '\'' +
                ", title='" + title + '\'' +
                ", image_lab='" + image_lab + '\'' +
                ", image_experiment='" + image_experiment + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(normal);
        dest.writeString(title);
        dest.writeString(image_lab);
        dest.writeString(image_experiment);
    }

    /**
     * Gives the framework the way back from a Parcel to a FeedCategory.
     */
    public static final Creator<FeedCategory> CREATOR = new Creator<FeedCategory>() {
        @Override
        public FeedCategory createFromParcel(Parcel in) {
            return new FeedCategory(in);
        }

        @Override
        public FeedCategory[] newArray(int size) {
            return new FeedCategory[size];
        }
    };
}
