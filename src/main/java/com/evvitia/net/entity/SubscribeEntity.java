/*
 * Wraps a ColumnMeta as the response of a subscribe call and makes the entity Parcelable by
 * writing that one nested object. toString appends the RespBaseMeta text after the response.
 */
package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.ColumnMeta;
import com.ixdaro.network.response.RespBaseMeta;

public class SubscribeEntity extends RespBaseMeta implements Parcelable {
    /**
     * Starts as an empty ColumnMeta, so getResponse() is non-null on a freshly built entity unless
     * setResponse passes null.
     */
    private ColumnMeta response = new ColumnMeta();

    public SubscribeEntity() {
    }

    /**
     * Reads back only the value written by writeToParcel, with the ColumnMeta class loader, so the
     * two methods must keep the same order and type.
     */
    protected SubscribeEntity(Parcel in) {
        this.response = in.readParcelable(ColumnMeta.class.getClassLoader());
    }

    public ColumnMeta getResponse() {
        return response;
    }

    public void setResponse(ColumnMeta response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.response, 0);
    }

    public static final Parcelable.Creator<SubscribeEntity> CREATOR = new Parcelable.Creator<SubscribeEntity>() {
        @Override
        public SubscribeEntity createFromParcel(Parcel source) {
            return new SubscribeEntity(source);
        }

        @Override
        public SubscribeEntity[] newArray(int size) {
            return new SubscribeEntity[size];
        }
    };

    @Override
    public String toString() {
        return "SubscribeEntity{" +
                "response=" + response +
                "} " + super.toString();
    }
}
