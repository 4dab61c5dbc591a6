/*
 * Wraps one ColumnAdMeta read from the JSON key columns_ad and passes it through a Parcel as a
 * nested Parcelable. Only the protected Parcel constructor is declared.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ColumnAdInfoResponse implements Parcelable {

    @SerializedName("columns_ad")
    private ColumnAdMeta columnAdMeta;

    public ColumnAdMeta getColumnAdMeta() {
        return columnAdMeta;
    }

    public void setColumnAdMeta(ColumnAdMeta columnAdMeta) {
        this.columnAdMeta = columnAdMeta;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Forwards the caller's flags to the nested object.
        dest.writeParcelable(this.columnAdMeta, flags);
    }

    protected ColumnAdInfoResponse(Parcel in) {
        // Uses ColumnAdMeta's class loader to find its CREATOR; a null written by writeParcelable
        // reads back as null.
        this.columnAdMeta = in.readParcelable(ColumnAdMeta.class.getClassLoader());
    }

    public static final Parcelable.Creator<ColumnAdInfoResponse> CREATOR = new Parcelable.Creator<ColumnAdInfoResponse>() {
        @Override
        public ColumnAdInfoResponse createFromParcel(Parcel source) {
            return new ColumnAdInfoResponse(source);
        }

        @Override
        public ColumnAdInfoResponse[] newArray(int size) {
            return new ColumnAdInfoResponse[size];
        }
    };
}
