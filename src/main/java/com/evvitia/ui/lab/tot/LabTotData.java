/*
 * Holds the page state shared by the activity and its presenters, and writes it to and restores it
 * from a Parcel in this order: id, restart flag, topic detail, default icon id.
 */
package com.evvitia.ui.lab.tot;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.LabTotInfo;
import com.evvitia.util.QDUtil;
import com.ixdaro.app.UIData;

public class LabTotData implements UIData {
    /**
     * 需保存的数据---------------------------------------------------
     */
    public int labTotsId = -1;//传递数据
    public boolean isRestart = false;//是否是重新打开TO-T
    public LabTotInfo totInfo;//话题的详情
    public int userIconDefauleId = QDUtil.getDefaultIcon();//用户头像的默认资源ID


    public LabTotData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other corrupts every later field.
     */
    protected LabTotData(Parcel in) {
        labTotsId = in.readInt();
        isRestart = in.readByte() != 0;
        totInfo = in.readParcelable(LabTotInfo.class.getClassLoader());
        userIconDefauleId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(labTotsId);
        // The boolean is stored as one byte, 1 for true and 0 for false, which matches the != 0
        // test on read.
        dest.writeByte((byte) (isRestart ? 1 : 0));
        dest.writeParcelable(totInfo, flags);
        dest.writeInt(userIconDefauleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LabTotData> CREATOR = new Parcelable.Creator<LabTotData>() {
        @Override
        public LabTotData createFromParcel(Parcel in) {
            return new LabTotData(in);
        }

        @Override
        public LabTotData[] newArray(int size) {
            return new LabTotData[size];
        }
    };
}
