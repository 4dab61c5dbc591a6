/*
 * Adds a list of LabMobDetailsBarrage options to the data that DetailInfoMeta holds, and carries
 * the list through a Parcel after the parent's fields. toString combines the parent's post and
 * share with the options list.
 */
package com.evvitia.net.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 修图解码
 */
public class LabMobInfo extends DetailInfoMeta {

    /**
     * Starts empty, so getOptions is non-null after default construction; setOptions or a Parcel
     * holding a null list can make it null.
     */
    private List<LabMobDetailsBarrage> options = new ArrayList<>();

    public List<LabMobDetailsBarrage> getOptions() {
        return options;
    }

    public void setOptions(List<LabMobDetailsBarrage> options) {
        this.options = options;
    }

    public LabMobInfo() {
    }

    /**
     * Package-private, so outside the package instances are built from a Parcel only through
     * CREATOR; the read order follows writeToParcel.
     */
    LabMobInfo(Parcel in) {
        super(in);
        options = in.createTypedArrayList(LabMobDetailsBarrage.CREATOR);
    }

    public static final Creator<LabMobInfo> CREATOR = new Creator<LabMobInfo>() {
        @Override
        public LabMobInfo createFromParcel(Parcel in) {
            return new LabMobInfo(in);
        }

        @Override
        public LabMobInfo[] newArray(int size) {
            return new LabMobInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(options);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Takes post and share from the parent's getters, since those fields are not declared
        // here.
        return "LabMobInfo{" +
                "post=" + getPost() +
                ", share=" + getShare() +
                ", options=" + options +
                '}';
    }
}
