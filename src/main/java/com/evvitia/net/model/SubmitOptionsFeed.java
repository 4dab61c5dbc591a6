package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of SubmitOptionsFeeds.everyones_attitude. No code reads its fields (the vote
 * result screens use LabVoteDoneEveryonesAttitude), so it only carries itself through a Parcel.
 */
public class SubmitOptionsFeed implements Parcelable {

    public SubmitOptionsFeed() {
    }

    protected SubmitOptionsFeed(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SubmitOptionsFeed> CREATOR = new Creator<SubmitOptionsFeed>() {
        @Override
        public SubmitOptionsFeed createFromParcel(Parcel in) {
            return new SubmitOptionsFeed(in);
        }

        @Override
        public SubmitOptionsFeed[] newArray(int size) {
            return new SubmitOptionsFeed[size];
        }
    };
}
