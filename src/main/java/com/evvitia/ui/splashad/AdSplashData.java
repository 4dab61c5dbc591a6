/*
 * Holds the splash ad resource as AdSplashActivity's screen data and writes it to a Parcel, so a
 * recreated screen gets it back instead of reading the intent again. Inside the parcel the
 * resource goes through Java serialization.
 */
package com.evvitia.ui.splashad;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.controller.AdController;
import com.ixdaro.app.UIData;

/**
 * Data of the splash ad screen: the ready ad resource the launcher handed over.
 */
public class AdSplashData implements UIData {
    public AdController.SplashResource splashResource;

    public AdSplashData() {
    }

    protected AdSplashData(Parcel in) {
        // SplashResource is Serializable, not Parcelable.
        this.splashResource = (AdController.SplashResource) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null resource is read back as null, and initDatas then takes it from the intent.
        dest.writeSerializable(this.splashResource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AdSplashData> CREATOR = new Parcelable.Creator<AdSplashData>() {
        @Override
        public AdSplashData createFromParcel(Parcel source) {
            return new AdSplashData(source);
        }

        @Override
        public AdSplashData[] newArray(int size) {
            return new AdSplashData[size];
        }
    };
}
