/*
 * Extends XiaomiBaseEntity with a nested XiaomiUserInfo and carries both through a Parcel, writing
 * the base class's fields first and the user info after them.
 */
package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class XiaomiProfile extends XiaomiBaseEntity{
    private XiaomiUserInfo data;

    protected XiaomiProfile(Parcel in) {
        // The base constructor must consume its share of the Parcel before data is read, mirroring
        // writeToParcel, which calls super first. Swapping either order would misalign every later
        // read.
        super(in);
        this.data = in.readParcelable(XiaomiUserInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public XiaomiUserInfo getData() {
        return data;
    }

    public void setData(XiaomiUserInfo data) {
        this.data = data;
    }

    public static final Parcelable.Creator<XiaomiProfile> CREATOR = new Parcelable.Creator<XiaomiProfile>() {
        @Override
        public XiaomiProfile createFromParcel(Parcel source) {
            return new XiaomiProfile(source);
        }

        @Override
        public XiaomiProfile[] newArray(int size) {
            return new XiaomiProfile[size];
        }
    };
}
