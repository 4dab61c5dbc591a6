/*
 * Screen state for the column center, holding the subscribed-feed response and the latest
 * all-columns page. It is made Parcelable by writing both responses and reading them back through
 * CREATOR.
 */
package com.evvitia.ui.columncenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.ColumnListResponse;
import com.evvitia.net.model.FeedsResponse;
import com.ixdaro.app.UIData;

public class ColumnCenterData implements UIData {
    public FeedsResponse mySubList;
    public ColumnListResponse allColumnList;
    public static final Parcelable.Creator<ColumnCenterData> CREATOR = new Parcelable.Creator<ColumnCenterData>() {

        @Override
        public ColumnCenterData createFromParcel(Parcel parcel) {
            return new ColumnCenterData(parcel);
        }

        @Override
        public ColumnCenterData[] newArray(int size) {
            return new ColumnCenterData[size];
        }
    };

    public ColumnCenterData() {

    }

    /**
     * Reads in the same order that writeToParcel writes, mySubList then allColumnList. Changing
     * one order without the other would swap or corrupt the fields.
     */
    protected ColumnCenterData(Parcel parcel) {
        mySubList = parcel.readParcelable(FeedsResponse.class.getClassLoader());
        allColumnList = parcel.readParcelable(ColumnListResponse.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mySubList, flags);
        dest.writeParcelable(allColumnList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
