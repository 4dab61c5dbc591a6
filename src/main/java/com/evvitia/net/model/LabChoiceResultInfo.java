/*
 * Wraps a single LabChoicePaperInfo result on top of the data that DetailInfoMeta holds, and
 * parcels it after the parent's fields. The only constructor takes a Parcel, and CREATOR uses it.
 */
package com.evvitia.net.model;

import android.os.Parcel;

public class LabChoiceResultInfo extends DetailInfoMeta {

    private LabChoicePaperInfo result;

    protected LabChoiceResultInfo(Parcel in) {
        super(in);
        // Uses LabChoicePaperInfo's class loader to rebuild the object that writeParcelable
        // stored; a null result stays null.
        result = in.readParcelable(LabChoicePaperInfo.class.getClassLoader());
    }

    public LabChoicePaperInfo getResult() {
        return result;
    }

    public void setResult(LabChoicePaperInfo result) {
        this.result = result;
    }

    public static final Creator<LabChoiceResultInfo> CREATOR = new Creator<LabChoiceResultInfo>() {
        @Override
        public LabChoiceResultInfo createFromParcel(Parcel in) {
            return new LabChoiceResultInfo(in);
        }

        @Override
        public LabChoiceResultInfo[] newArray(int size) {
            return new LabChoiceResultInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent first, matching the super(in) call that begins the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(result, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
