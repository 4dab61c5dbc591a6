/*
 * Holds the vote result as parcelable screen data, so it can be written to and restored from a
 * Parcel.
 */
package com.evvitia.ui.lab.vote.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.LabVoteResultInfo;
import com.ixdaro.app.UIData;

public class VoteResultData implements UIData {
    public LabVoteResultInfo labVoteResultInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the single field; the Parcel constructor must read it back in the same order.
        dest.writeParcelable(this.labVoteResultInfo, flags);
    }

    public VoteResultData() {
    }

    protected VoteResultData(Parcel in) {
        this.labVoteResultInfo = in.readParcelable(LabVoteResultInfo.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel; both methods must stay
     * consistent with writeToParcel.
     */
    public static final Parcelable.Creator<VoteResultData> CREATOR = new Parcelable.Creator<VoteResultData>() {
        @Override
        public VoteResultData createFromParcel(Parcel source) {
            return new VoteResultData(source);
        }

        @Override
        public VoteResultData[] newArray(int size) {
            return new VoteResultData[size];
        }
    };
}
