/*
 * Holds the vote id and the loaded vote info for the vote detail page and makes them Parcelable,
 * so the data can be saved and rebuilt. writeToParcel writes the id and then the info. The Parcel
 * constructor reads them back in the same order, and the two orders must stay matched.
 */
package com.evvitia.ui.lab.vote.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.LabVoteInfo;
import com.ixdaro.app.UIData;

public class VoteDetailData implements UIData {

    public LabVoteInfo labVoteInfo;
    public int labVoteId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.labVoteId);
        dest.writeParcelable(this.labVoteInfo, flags);
    }

    public VoteDetailData() {
    }

    protected VoteDetailData(Parcel in) {
        this.labVoteId = in.readInt();
        // The class loader of LabVoteInfo is passed so the nested parcelable can be recreated.
        this.labVoteInfo = in.readParcelable(LabVoteInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<VoteDetailData> CREATOR = new Parcelable.Creator<VoteDetailData>() {
        public VoteDetailData createFromParcel(Parcel source) {
            return new VoteDetailData(source);
        }

        public VoteDetailData[] newArray(int size) {
            return new VoteDetailData[size];
        }
    };
}
