/*
 * Wraps a LabVoteResultInfo under the RespBaseMeta fields and makes it Parcelable. The response is
 * the only value written by writeToParcel and read back by the Parcel constructor.
 */
package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.LabVoteResultInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class LabVoteDoneEntity extends RespBaseMeta implements Parcelable {

    /**
     * Starts as a new LabVoteResultInfo, so getResponse is non-null on a fresh instance unless
     * null is set or parceled in.
     */
    private LabVoteResultInfo response = new LabVoteResultInfo();

    public LabVoteResultInfo getResponse() {
        return response;
    }

    public void setResponse(LabVoteResultInfo response) {
        this.response = response;
    }

    public LabVoteDoneEntity() {
    }


    protected LabVoteDoneEntity(Parcel in) {
        // The class loader resolves LabVoteResultInfo's CREATOR, and the read must stay paired
        // with the single write below.
        this.response = in.readParcelable(LabVoteResultInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on to the nested object, so any write flags reach
        // LabVoteResultInfo's own writeToParcel.
        dest.writeParcelable(this.response, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LabVoteDoneEntity> CREATOR = new Creator<LabVoteDoneEntity>() {
        @Override
        public LabVoteDoneEntity createFromParcel(Parcel source) {
            return new LabVoteDoneEntity(source);
        }

        @Override
        public LabVoteDoneEntity[] newArray(int size) {
            return new LabVoteDoneEntity[size];
        }
    };

    @Override
    public String toString() {
        return "LabVoteDoneEntity{" +
                "response=" + response +
                "} " + super.toString();
    }
}
