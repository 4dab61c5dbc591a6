/*
 * Carries the login screen's prefill number through a Parcel as a single string. writeToParcel and
 * the Parcel constructor each handle just that one field.
 */
package com.evvitia.ui.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdaro.app.UIData;

/**
 * Data of the login screen: the phone number to prefill, null when none was passed.
 */
public class LoginData implements UIData {
    public String phone;

    public LoginData() {
    }

    protected LoginData(Parcel in) {
        // readString returns null when null was written, so a missing phone stays null after the
        // round trip.
        this.phone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LoginData> CREATOR = new Parcelable.Creator<LoginData>() {
        @Override
        public LoginData createFromParcel(Parcel source) {
            return new LoginData(source);
        }

        @Override
        public LoginData[] newArray(int size) {
            return new LoginData[size];
        }
    };
}
