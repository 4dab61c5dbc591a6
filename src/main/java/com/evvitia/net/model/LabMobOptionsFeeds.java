/*
 * Holds two lists of LabMobOptionsFeed entries on top of the list metadata of BaseListMeta: one
 * filled from the JSON key "options" and one from "my_options". Both travel through an Android
 * Parcel. The Parcel constructor reads the superclass part first, then options, then myOptions,
 * which is exactly the order writeToParcel writes them. Changing one side without the other shifts
 * every later value.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动LABidea 投票类的选项和我的选项
 */

public class LabMobOptionsFeeds extends BaseListMeta{
    public LabMobOptionsFeeds(){
    }

    /**
     * Reached through CREATOR. It must consume values in the same order writeToParcel produced
     * them.
     */
    protected LabMobOptionsFeeds(Parcel in){
        super(in);
        options = in.createTypedArrayList(LabMobOptionsFeed.CREATOR);
        myOptions = in.createTypedArrayList(LabMobOptionsFeed.CREATOR);
    }

    public static final Parcelable.Creator<LabMobOptionsFeeds> CREATOR = new Parcelable.Creator<LabMobOptionsFeeds>() {
        @Override
        public LabMobOptionsFeeds createFromParcel(Parcel source) {
            return new LabMobOptionsFeeds(source);
        }

        @Override
        public LabMobOptionsFeeds[] newArray(int size) {
            return new LabMobOptionsFeeds[size];
        }
    };
    /**
     * Starts as an empty list, so a fresh object returns a non-null list from getOptions until a
     * setter replaces it.
     */
    private List<LabMobOptionsFeed> options = new ArrayList<>();
    @SerializedName("my_options")
    private List<LabMobOptionsFeed> myOptions = new ArrayList<>();

    public List<LabMobOptionsFeed> getMyOptions() {
        return myOptions;
    }

    public void setMyOptions(List<LabMobOptionsFeed> options) {
        this.myOptions = options;
    }

    public List<LabMobOptionsFeed> getOptions() {
        return options;
    }

    public void setOptions(List<LabMobOptionsFeed> options) {
        this.options = options;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes a length prefix, so a null list comes back as null from
        // createTypedArrayList rather than as an empty list.
        dest.writeTypedList(options);
        dest.writeTypedList(myOptions);
    }

    @Override
    public String toString() {
        return "LabMobOptionsFeeds{" +
                "options=" + options +
                "myOptions=" + myOptions +
                '}';
    }
}
