/*
 * Wraps one LabWhoPaperInfo result on top of DetailInfoMeta. writeToParcel appends the result
 * after the superclass part, tagged with its class name by writeParcelable. The protected Parcel
 * constructor reads it back using that class's loader, so a null result stays null.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * LABWHO 测试结果
 */
public class LabWhoResultInfo extends DetailInfoMeta {
    private LabWhoPaperInfo result;

    protected LabWhoResultInfo(Parcel in) {
        super(in);
        this.result = in.readParcelable(LabWhoPaperInfo.class.getClassLoader());
    }

    public LabWhoPaperInfo getResult() {
        return result;
    }

    public void setResult(LabWhoPaperInfo result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Forwards the caller's flags to the result's own writeToParcel.
        dest.writeParcelable(this.result, flags);
    }

    public static final Parcelable.Creator<LabWhoResultInfo> CREATOR = new Parcelable.Creator<LabWhoResultInfo>() {
        @Override
        public LabWhoResultInfo createFromParcel(Parcel source) {
            return new LabWhoResultInfo(source);
        }

        @Override
        public LabWhoResultInfo[] newArray(int size) {
            return new LabWhoResultInfo[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
}
