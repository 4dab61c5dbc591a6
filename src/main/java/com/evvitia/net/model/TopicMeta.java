/*
 * Holds an int id, an insert position and a list of topic models, with Gson's SerializedName
 * mapping the JSON keys insert_location and insert_content onto the camel-case fields, and carries
 * all three across a Parcel. The only constructor reads from a Parcel, so outside code builds
 * instances through CREATOR.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicMeta implements Parcelable {

    private  int id;

    @SerializedName("insert_location")
    private int insertLocation;

    @SerializedName("insert_content")
    private ArrayList<TopicModel> insertContent;

    protected TopicMeta(Parcel in) {
        id = in.readInt();
        insertLocation = in.readInt();
        // Reads two ints then the list, the same order writeToParcel uses; each element is rebuilt
        // through TopicModel.CREATOR.
        insertContent = in.createTypedArrayList(TopicModel.CREATOR);
    }

    public int getInsertLocation() {
        return insertLocation;
    }

    public void setInsertLocation(int insertLocation) {
        this.insertLocation = insertLocation;
    }

    public ArrayList<TopicModel> getInsertContent() {
        return insertContent;
    }

    public void setInsertContent(ArrayList<TopicModel> insertContent) {
        this.insertContent = insertContent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "TopicMeta{" +
                "id=" + id +
                ", insertLocation=" + insertLocation +
                ", insertContent=" + insertContent +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(insertLocation);
        dest.writeTypedList(insertContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicMeta> CREATOR = new Creator<TopicMeta>() {
        @Override
        public TopicMeta createFromParcel(Parcel in) {
            return new TopicMeta(in);
        }

        @Override
        public TopicMeta[] newArray(int size) {
            return new TopicMeta[size];
        }
    };
}
