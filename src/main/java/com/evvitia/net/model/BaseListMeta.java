/*
 * Paging metadata shared by list responses. has_more and last_key come from JSON, while
 * isFirstPage and isCache carry @Expose with both directions off and are set through their public
 * fields. Parcelling writes the four fields in a fixed order that the Parcel constructor reads
 * back, and subclasses chain to both before adding their own data.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseListMeta implements Parcelable {
    @SerializedName("has_more")
    public boolean isHasMore = false;

    @Expose(deserialize = false, serialize = false)
    public boolean isFirstPage;

    @Expose(deserialize = false, serialize = false)
    public boolean isCache;

    @SerializedName("last_key")
    public String lastKey = "";

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isHasMore ? (byte) 1 : (byte) 0);
        dest.writeString(this.lastKey);
        dest.writeByte(this.isFirstPage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCache ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BaseListMeta() {
    }

    /**
     * Reads hasMore, lastKey, isFirstPage and isCache in the exact order writeToParcel wrote them.
     * Changing one side alone shifts every later read.
     */
    protected BaseListMeta(Parcel in) {
        this.isHasMore = in.readByte() != 0;
        this.lastKey = in.readString();
        this.isFirstPage = in.readByte() != 0;
        this.isCache = in.readByte() != 0;
    }

    public static final Creator<BaseListMeta> CREATOR = new Creator<BaseListMeta>() {
        @Override
        public BaseListMeta createFromParcel(Parcel source) {
            return new BaseListMeta(source);
        }

        @Override
        public BaseListMeta[] newArray(int size) {
            return new BaseListMeta[size];
        }
    };
}
