/*
 * Wraps a ColumnAdInfoResponse under the shared RespBaseMeta fields and makes the pair Parcelable.
 * Only the response crosses the parcel: writeToParcel writes it with writeParcelable, and the
 * Parcel constructor reads it back with readParcelable. Values in the inherited fields are not
 * written.
 */
package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.ColumnAdInfoResponse;
import com.ixdaro.network.response.RespBaseMeta;

/**
 * 频道广告信息实体类
 */

public class ColumnAdInfoEntity extends RespBaseMeta implements Parcelable {


    /**
     * No default value, so getResponse returns null on a hand-built instance until setResponse is
     * called.
     */
    private ColumnAdInfoResponse response;

    public ColumnAdInfoResponse getResponse() {
        return response;
    }

    public void setResponse(ColumnAdInfoResponse response) {
        this.response = response;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a parcel. It delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<ColumnAdInfoEntity> CREATOR = new Creator<ColumnAdInfoEntity>() {
        @Override
        public ColumnAdInfoEntity createFromParcel(Parcel in) {
            return new ColumnAdInfoEntity(in);
        }

        @Override
        public ColumnAdInfoEntity[] newArray(int size) {
            return new ColumnAdInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one item, which the constructor reads back. Any field added later must be
        // written and read in the same order in both places.
        dest.writeParcelable(response, 0);
    }

    public ColumnAdInfoEntity() {

    }

    protected ColumnAdInfoEntity(Parcel in) {
        // The class loader lets the parcel locate ColumnAdInfoResponse's CREATOR when it rebuilds
        // the nested object.
        this.response = in.readParcelable(ColumnAdInfoResponse.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "ColumnInfoEntity{" +
                "response=" + response +
                "} " + super.toString();
    }
}
