/*
 * Holds the image file shown by the add-mob image screen and carries it through a Parcel.
 */
package com.evvitia.ui.lab.mob.add.img;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdaro.app.UIData;

import java.io.File;

public class AddNewMobImageData implements UIData {
    public AddNewMobImageData(){}

    public File imagePath;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The file is written as a Serializable, and the Parcel constructor must read it back in
        // the same order.
        dest.writeSerializable(imagePath);

    }

    protected AddNewMobImageData(Parcel in) {

        imagePath = (File) in.readSerializable();
    }

    public static final Parcelable.Creator<AddNewMobImageData> CREATOR = new Parcelable.Creator<AddNewMobImageData>() {
        @Override
        public AddNewMobImageData createFromParcel(Parcel source) {
            return new AddNewMobImageData(source);
        }

        @Override
        public AddNewMobImageData[] newArray(int size) {
            return new AddNewMobImageData[size];
        }
    };
}
