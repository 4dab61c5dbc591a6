package com.evvitia.net.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * A page of the personal centre lists (my favourites, my labs). totalCount is the size of the
 * whole list, shown as the count on the personal centre.
 */
public class PersonCenterFeedsResponse extends FeedsResponse {

    @SerializedName("total_count")
    public int totalCount;

    public PersonCenterFeedsResponse() {
    }

    /**
     * FeedsResponse data first, then totalCount, in the order writeToParcel writes them.
     */
    protected PersonCenterFeedsResponse(Parcel in) {
        super(in);
        totalCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(totalCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PersonCenterFeedsResponse{" +
                "totalCount=" + totalCount +
                "} " + super.toString();
    }

    public static final Creator<PersonCenterFeedsResponse> CREATOR = new Creator<PersonCenterFeedsResponse>() {
        @Override
        public PersonCenterFeedsResponse createFromParcel(Parcel in) {
            return new PersonCenterFeedsResponse(in);
        }

        @Override
        public PersonCenterFeedsResponse[] newArray(int size) {
            return new PersonCenterFeedsResponse[size];
        }
    };
}
