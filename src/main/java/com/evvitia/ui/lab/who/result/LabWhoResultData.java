/*
 * Holds the screen's state, which is the result and whether the test was already done, and makes
 * it Parcelable so it can be written to a Parcel and rebuilt from one.
 */
package com.evvitia.ui.lab.who.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.LabWhoResultInfo;
import com.ixdaro.app.UIData;

public class LabWhoResultData implements UIData {
    public LabWhoResultInfo resultInfo;
    public boolean hasDone;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: the result first, then hasDone as a
        // single byte.
        dest.writeParcelable(this.resultInfo, flags);
        dest.writeByte(this.hasDone ? (byte) 1 : (byte) 0);
    }

    public LabWhoResultData() {
    }

    protected LabWhoResultData(Parcel in) {
        this.resultInfo = in.readParcelable(LabWhoResultInfo.class.getClassLoader());
        // Any non-zero byte reads as true, and writeToParcel stores 1 for true and 0 for false.
        this.hasDone = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LabWhoResultData> CREATOR = new Parcelable.Creator<LabWhoResultData>() {
        @Override
        public LabWhoResultData createFromParcel(Parcel source) {
            return new LabWhoResultData(source);
        }

        @Override
        public LabWhoResultData[] newArray(int size) {
            return new LabWhoResultData[size];
        }
    };
}
