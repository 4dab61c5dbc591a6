/*
 * Holds the file of an image picked for a new Mob post, so it can travel in a Parcel as the
 * screen's UI data. The file is written as a Serializable and read back by the Parcel constructor,
 * which CREATOR calls, so both sides must keep the same single field.
 */
package com.evvitia.ui.lab.mob.add;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdaro.app.UIData;

import java.io.File;

public class AddNewMobImageData implements UIData {

    public File imagePath;

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeSerializable(this.imagePath);
    }

    public AddNewMobImageData () {
    }

    protected AddNewMobImageData (Parcel in) {
        this.imagePath = (File) in.readSerializable();
    }

    public static final Parcelable.Creator<AddNewMobImageData> CREATOR = new Parcelable.Creator<AddNewMobImageData>() {
        public AddNewMobImageData createFromParcel (Parcel source) {
            return new AddNewMobImageData(source);
        }

        public AddNewMobImageData[] newArray (int size) {
            return new AddNewMobImageData[size];
        }
    };
}
