/*
 * Holds the result page state (result payload, done flag and icon id) and makes it Parcelable.
 */
package com.evvitia.ui.lab.tot.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.LabTotResultInfo;
import com.ixdaro.app.UIData;

public class LabTotResultData implements UIData {
    
    public LabTotResultInfo resultInfo;
    
    public boolean hasDone;
    
    public int userIconId;
    
    public LabTotResultData(){
        
    }
    
    /**
     * Fields are read in the same order writeToParcel writes them: resultInfo, then hasDone as a
     * byte where any non-zero value means true, then userIconId. Changing one side without the
     * other misreads the parcel.
     */
    protected LabTotResultData(Parcel in) {
        this.resultInfo = in.readParcelable(LabTotResultInfo.class.getClassLoader());
        this.hasDone = in.readByte() != 0;
        this.userIconId = in.readInt();
    }
    
    public static final Parcelable.Creator<LabTotResultData> CREATOR = new Parcelable.Creator<LabTotResultData>() {
        @Override
        public LabTotResultData createFromParcel(Parcel source) {
            return new LabTotResultData(source);
        }
        
        @Override
        public LabTotResultData[] newArray(int size) {
            return new LabTotResultData[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.resultInfo, flags);
        dest.writeByte(this.hasDone ? (byte) 1 : (byte) 0);
        dest.writeInt(this.userIconId);
    }
}
