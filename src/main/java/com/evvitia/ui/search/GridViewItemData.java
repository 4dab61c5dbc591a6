/*
 * Carries the three cell strings of one grid row and lets them travel in a Parcel. The parcel
 * constructor reads left, center and right in the same order that writeToParcel writes them, so
 * the two must change together.
 */
package com.evvitia.ui.search;

import android.os.Parcel;
import android.os.Parcelable;

public class GridViewItemData implements Parcelable {
    public String left;
    public String center;
    public String right;

    public GridViewItemData() {

    }

    protected GridViewItemData(Parcel in) {
        left = in.readString();
        center = in.readString();
        right = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(left);
        dest.writeString(center);
        dest.writeString(right);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GridViewItemData> CREATOR = new Creator<GridViewItemData>() {
        @Override
        public GridViewItemData createFromParcel(Parcel in) {
            return new GridViewItemData(in);
        }

        @Override
        public GridViewItemData[] newArray(int size) {
            return new GridViewItemData[size];
        }
    };
}
