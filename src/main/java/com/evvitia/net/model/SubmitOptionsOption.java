package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SubmitOptionsFeeds.option. No code reads its fields (the vote result screens use
 * LabVoteDoneOption), so it only carries itself through a Parcel.
 */
public class SubmitOptionsOption implements Parcelable {

    public SubmitOptionsOption() {
    }

    protected SubmitOptionsOption(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SubmitOptionsOption> CREATOR = new Creator<SubmitOptionsOption>() {
        @Override
        public SubmitOptionsOption createFromParcel(Parcel in) {
            return new SubmitOptionsOption(in);
        }

        @Override
        public SubmitOptionsOption[] newArray(int size) {
            return new SubmitOptionsOption[size];
        }
    };
}
