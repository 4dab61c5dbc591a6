/*
 * Holds the result page state, the result object and whether the lab was already done, and makes
 * it Parcelable so it can be saved and restored with the screen.
 */
package com.evvitia.ui.lab.choice.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.LabChoiceResultInfo;
import com.ixdaro.app.UIData;

public class LabChoiceResultData implements UIData {
    public LabChoiceResultInfo labChoiceResultInfo;
    public boolean hasDone;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.labChoiceResultInfo, flags);
        // The boolean is stored as one byte, 1 or 0; the Parcel constructor must read in this same
        // order, result first and then the byte, or the fields will be misread.
        dest.writeByte(this.hasDone ? (byte) 1 : (byte) 0);
    }

    public LabChoiceResultData() {
    }

    protected LabChoiceResultData(Parcel in) {
        this.labChoiceResultInfo = in.readParcelable(LabChoiceResultInfo.class.getClassLoader());
        this.hasDone = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LabChoiceResultData> CREATOR = new Parcelable.Creator<LabChoiceResultData>() {
        @Override
        public LabChoiceResultData createFromParcel(Parcel source) {
            return new LabChoiceResultData(source);
        }

        @Override
        public LabChoiceResultData[] newArray(int size) {
            return new LabChoiceResultData[size];
        }
    };
}
