/*
 * One page of columns and column ads that inherits the paging fields of BaseListMeta. Each list is
 * parsed by its own Gson adapter. Parcelling writes the inherited fields first, then columns, then
 * columnAds.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ColumnListResponse extends BaseListMeta {

    @JsonAdapter(ColumnListTypeAdapter.class)
    private List<ColumnMeta> columns = new ArrayList<>();

    /**
     * Read from columns_ad; with no initializer it stays null when that key is absent.
     */
    @JsonAdapter(ListColumnAdTypedAdapter.class)
    @SerializedName("columns_ad")
    private List<ColumnAdMeta> columnAds;

    public ColumnListResponse() {
    }

    public List<ColumnMeta> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnMeta> columns) {
        this.columns = columns;
    }

    public List<ColumnAdMeta> getColumnAds() {
        return columnAds;
    }

    public void setColumnAds(List<ColumnAdMeta> columnAds) {
        this.columnAds = columnAds;
    }

    /**
     * Prints only columns, leaving out the paging fields and columnAds.
     */
    @Override
    public String toString() {
        return "ColumnListResponse{" +
                "columns=" + columns +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super must run first because the Parcel constructor calls super(in) before reading the
        // lists, so the two sides have to stay in step.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.columns);
        dest.writeTypedList(this.columnAds);
    }

    protected ColumnListResponse(Parcel in) {
        super(in);
        this.columns = in.createTypedArrayList(ColumnMeta.CREATOR);
        // A null columnAds written by writeTypedList reads back as null.
        this.columnAds = in.createTypedArrayList(ColumnAdMeta.CREATOR);
    }

    public static final Parcelable.Creator<ColumnListResponse> CREATOR = new Parcelable.Creator<ColumnListResponse>() {
        @Override
        public ColumnListResponse createFromParcel(Parcel source) {
            return new ColumnListResponse(source);
        }

        @Override
        public ColumnListResponse[] newArray(int size) {
            return new ColumnListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
