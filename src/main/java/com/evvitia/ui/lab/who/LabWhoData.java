/*
 * Parcelable state for the who screen: the item id, the restart flag and the loaded detail.
 * writeToParcel and the Parcel constructor must keep the same order, int then byte then
 * parcelable, or fields read back wrong.
 */
package com.evvitia.ui.lab.who;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.LabWhoInfo;
import com.ixdaro.app.UIData;

public class LabWhoData implements UIData {
    public int labWhoId = -1;
    public boolean isRestart = false;
    public LabWhoInfo whoInfo;

    public LabWhoData() {
    }

    protected LabWhoData(Parcel in) {
        labWhoId = in.readInt();
        // The boolean travels as a byte; any nonzero value reads as true.
        isRestart = in.readByte() != 0;
        whoInfo = in.readParcelable(LabWhoInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(labWhoId);
        dest.writeByte(isRestart ? (byte) 1 : (byte) 0);
        dest.writeParcelable(whoInfo, flags);
    }

    public static final Parcelable.Creator<LabWhoData> CREATOR = new Parcelable.Creator<LabWhoData>() {
        @Override
        public LabWhoData createFromParcel(Parcel in) {
            return new LabWhoData(in);
        }

        @Override
        public LabWhoData[] newArray(int size) {
            return new LabWhoData[size];
        }
    };
}
