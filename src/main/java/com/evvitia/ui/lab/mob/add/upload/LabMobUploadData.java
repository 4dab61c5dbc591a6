/*
 * Holds the two values of a post being written, the target mob id and the chosen image file, and
 * lets them travel in a Parcel.
 */
package com.evvitia.ui.lab.mob.add.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdaro.app.UIData;

import java.io.File;

/**
 * 功能:我有话说上传数据
 */
public class LabMobUploadData implements UIData {
    public int mobId;
    public File imageFile;

    public LabMobUploadData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written first and then the File as a Serializable, and the Parcel constructor
        // reads them back in the same order, so both methods must change together.
        dest.writeInt(this.mobId);
        dest.writeSerializable(this.imageFile);
    }

    protected LabMobUploadData(Parcel in) {
        this.mobId = in.readInt();
        this.imageFile = (File) in.readSerializable();
    }

    public static final Parcelable.Creator<LabMobUploadData> CREATOR = new Parcelable.Creator<LabMobUploadData>() {
        @Override
        public LabMobUploadData createFromParcel(Parcel source) {
            return new LabMobUploadData(source);
        }

        @Override
        public LabMobUploadData[] newArray(int size) {
            return new LabMobUploadData[size];
        }
    };
}
