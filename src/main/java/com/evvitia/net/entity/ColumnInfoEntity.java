/*
 * Wraps a ColumnInfoResponse under the RespBaseMeta fields and makes it Parcelable. The response
 * is the only value written by writeParcelable and read back by readParcelable in the Parcel
 * constructor, so the inherited fields are not carried through a parcel.
 */
package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.ColumnInfoResponse;
import com.ixdaro.network.response.RespBaseMeta;

/**
 * 频道信息实体类
 */

public class ColumnInfoEntity extends RespBaseMeta implements Parcelable {


    /**
     * Starts as a fresh ColumnInfoResponse, so getResponse is non-null on a new instance unless
     * null is set or read from a parcel.
     */
    private ColumnInfoResponse response = new ColumnInfoResponse();

    public ColumnInfoResponse getResponse() {
        return response;
    }

    public void setResponse(ColumnInfoResponse response) {
        this.response = response;
    }

    public static final Creator<ColumnInfoEntity> CREATOR = new Creator<ColumnInfoEntity>() {
        @Override
        public ColumnInfoEntity createFromParcel(Parcel in) {
            return new ColumnInfoEntity(in);
        }

        @Override
        public ColumnInfoEntity[] newArray(int size) {
            return new ColumnInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single write must match the single read in the Parcel constructor. A new field
        // needs both sides changed in the same order.
        dest.writeParcelable(response, 0);
    }

    public ColumnInfoEntity() {

    }

    protected ColumnInfoEntity(Parcel in) {
        // Replaces the default response with whatever the parcel holds. The class loader is needed
        // to resolve ColumnInfoResponse's CREATOR.
        this.response = in.readParcelable(ColumnInfoResponse.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "ColumnInfoEntity{" +
                "response=" + response +
                "} " + super.toString();
    }
}
