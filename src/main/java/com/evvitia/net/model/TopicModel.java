/*
 * Holds one topic as an int id plus four strings, and carries it through a Parcel. writeToParcel
 * writes the id and then the strings, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One topic of a lab topic block (TopicMeta.insert_content).
 */
public class TopicModel implements Parcelable {

    private int id;
    private String title;
    private String icon;
    private String description;
    private String image;

    public TopicModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id first, then title, icon, description and
     * image. Moving or adding a field in only one of the two shifts every later read onto the
     * wrong value.
     */
    protected TopicModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        icon = in.readString();
        description = in.readString();
        image = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "TopicModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(description);
        dest.writeString(image);
    }

    /**
     * The platform looks this field up by the name CREATOR, so it must stay public, static and
     * final.
     */
    public static final Creator<TopicModel> CREATOR = new Creator<TopicModel>() {
        @Override
        public TopicModel createFromParcel(Parcel in) {
            return new TopicModel(in);
        }

        @Override
        public TopicModel[] newArray(int size) {
            return new TopicModel[size];
        }
    };
}
