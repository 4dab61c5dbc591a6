/*
 * Holds the column screen's state and flattens it into a Parcel. writeToParcel writes the type,
 * the id and the two info entities. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.evvitia.ui.columnlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.entity.ColumnAdInfoEntity;
import com.evvitia.net.entity.ColumnInfoEntity;
import com.ixdaro.app.UIData;

/**
 * Data of the column screen. columnType is 0 for a normal column and 1 for an ad column; only the
 * matching info entity is loaded.
 */
public class ColumnListData implements UIData {
    /**
     * This is the first value in the parcel, so a new field must go at the same position in both
     * the constructor and writeToParcel.
     */
    public int columnType;
    public int columnId;
    public ColumnInfoEntity columnInfoEntity;
    public ColumnAdInfoEntity columnAdInfoEntity;

    public ColumnListData() {
    }

    protected ColumnListData(Parcel in) {
        this.columnType = in.readInt();
        this.columnId = in.readInt();
        // Each entity is read with its own class's loader so the nested Parcelable can be
        // resolved.
        this.columnInfoEntity = in.readParcelable(ColumnInfoEntity.class.getClassLoader());
        this.columnAdInfoEntity = in.readParcelable(ColumnAdInfoEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(this.columnType);
        dest.writeInt(this.columnId);
        dest.writeParcelable(this.columnInfoEntity, flags);
        dest.writeParcelable(this.columnAdInfoEntity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this to rebuild the object from a Parcel; newArray only allocates the
     * array and leaves every slot null.
     */
    public static final Parcelable.Creator<ColumnListData> CREATOR = new Parcelable.Creator<ColumnListData>() {
        @Override
        public ColumnListData createFromParcel(Parcel source) {
            return new ColumnListData(source);
        }

        @Override
        public ColumnListData[] newArray(int size) {
            return new ColumnListData[size];
        }
    };
}
