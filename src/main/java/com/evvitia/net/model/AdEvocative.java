/*
 * Carries three boolean flags that Gson fills from the JSON keys named in the @SerializedName
 * annotations, and that can pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdEvocative implements Parcelable {

    public boolean canTmall() {
        return canTmall;
    }

    public void setCanTmall(boolean canTmall) {
        this.canTmall = canTmall;
    }

    public boolean canTaobao() {
        return canTaobao;
    }

    public void setCanTaobao(boolean canTaobao) {
        this.canTaobao = canTaobao;
    }

    public boolean canJd() {
        return canJd;
    }

    public void setCanJd(boolean canJd) {
        this.canJd = canJd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes one byte, 1 for true and 0 for false. The Parcel constructor reads
        // them back in this same order, so reordering either side swaps the flags.
        dest.writeByte(this.canTmall ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canTaobao ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canJd ? (byte) 1 : (byte) 0);
    }

    @SerializedName("tmall")
    private boolean canTmall;
    @SerializedName("taobao")
    private boolean canTaobao;
    @SerializedName("jingdong")
    private boolean canJd;

    public AdEvocative() {
    }

    protected AdEvocative(Parcel in) {
        // Any non-zero byte reads as true.
        this.canTmall = in.readByte() != 0;
        this.canTaobao = in.readByte() != 0;
        this.canJd = in.readByte() != 0;
    }

    /**
     * The platform uses CREATOR to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<AdEvocative> CREATOR = new Creator<AdEvocative>() {
        @Override
        public AdEvocative createFromParcel(Parcel source) {
            return new AdEvocative(source);
        }

        @Override
        public AdEvocative[] newArray(int size) {
            return new AdEvocative[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
