/*
 * Holds the upload screen's state, the mob id and an optional image file, and lets it travel in a
 * Parcel. writeToParcel and the Parcel constructor handle the fields in the same order, an int and
 * then a serializable, and that order must stay matched. CREATOR rebuilds instances through the
 * Parcel constructor.
 */
package com.evvitia.ui.lab.mob.add;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdaro.app.UIData;

import java.io.File;

public class LabMobUploadData implements UIData {

    public int mobId;
    public File imageFile;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mobId);
        // File is Serializable, so a null image is written as null and read back as null.
        dest.writeSerializable(this.imageFile);
    }

    public LabMobUploadData() {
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
