/*
 * Carries a lab choice screen's state: the choice id, a restart flag and the fetched choice info.
 * It flattens this into a Parcel and rebuilds it through CREATOR, so the state can be passed
 * between components.
 */
package com.evvitia.ui.lab.choice;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.LabChoiceInfo;
import com.ixdaro.app.UIData;

public class LabChoiceData implements UIData {
    /**
     * -1 marks that no lab choice id has been set.
     */
    public int labChoiceId = -1;
    public boolean isRestart = false;
    public LabChoiceInfo choiceInfo;

    public LabChoiceData(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value.
     */
    protected LabChoiceData(Parcel in) {
        labChoiceId = in.readInt();
        // Any nonzero byte reads back as true; writeToParcel writes only 1 or 0.
        isRestart = in.readByte() != 0;
        // The class loader of LabChoiceInfo lets the parcel rebuild that type.
        choiceInfo = in.readParcelable(LabChoiceInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(labChoiceId);
        dest.writeByte((byte) (isRestart ? 1 : 0));
        dest.writeParcelable(choiceInfo, flags);
    }

    /**
     * The Parcel framework uses this to rebuild single instances and arrays of this class.
     */
    public static final Parcelable.Creator<LabChoiceData> CREATOR = new Parcelable.Creator<LabChoiceData>() {
        @Override
        public LabChoiceData createFromParcel(Parcel in) {
            return new LabChoiceData(in);
        }

        @Override
        public LabChoiceData[] newArray(int size) {
            return new LabChoiceData[size];
        }
    };
}
