/*
 * Carries the phone number and verification code between the registration screens as a Parcelable
 * UIData. writeToParcel and the Parcel constructor must handle the two strings in the same order,
 * verification code first, or the values come back swapped.
 */
package com.evvitia.ui.register.nextstep;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdaro.app.UIData;

public class RegisterNextStepData implements UIData{
    public String phoneVerify = "";     //验证码

    public String phoneNumber = "";     //手机号

    public RegisterNextStepData() {
    }

    protected RegisterNextStepData(Parcel in) {
        phoneVerify = in.readString();
        phoneNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneVerify);
        dest.writeString(phoneNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RegisterNextStepData> CREATOR = new Parcelable.Creator<RegisterNextStepData>() {
        @Override
        public RegisterNextStepData createFromParcel(Parcel in) {
            return new RegisterNextStepData(in);
        }

        @Override
        public RegisterNextStepData[] newArray(int size) {
            return new RegisterNextStepData[size];
        }
    };
}
