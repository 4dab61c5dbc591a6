/*
 * Column detail response holding one ColumnMeta, a list of ArticleAuthor and a list of
 * ColumnInfoSubscribers, all three starting non-null. It parcels the three in order, and the
 * Parcel constructor reads them back in that order.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ColumnInfoResponse implements Parcelable {

    private ColumnMeta column = new ColumnMeta();

    private List<ArticleAuthor> authors = new ArrayList<>();

    public ColumnInfoResponse() {
    }

    private List<ColumnInfoSubscribers> subscribers = new ArrayList<>();

    public ColumnMeta getColumn() {
        return column;
    }

    public void setColumn(ColumnMeta column) {
        this.column = column;
    }

    public List<ArticleAuthor> getAuthor() {
        return authors;
    }

    public void setAuthor(List<ArticleAuthor> authors) {
        this.authors = authors;
    }

    public List<ColumnInfoSubscribers> getSubscribers() {
        return subscribers;
    }

    public void setSubscribers(List<ColumnInfoSubscribers> subscribers) {
        this.subscribers = subscribers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.column, 0);
        // writeTypedList records the length and then each element. A null list is written as a
        // marker that createTypedArrayList turns back into null rather than an empty list.
        dest.writeTypedList(this.authors);
        dest.writeTypedList(this.subscribers);
    }

    @Override
    public String toString() {
        return "ColumnInfoResponse{" +
                "column=" + column +
                ", author=" + authors +
                ", subscribers=" + subscribers +
                '}';
    }

    /**
     * A column written as null comes back null here, replacing the non-null default.
     */
    protected ColumnInfoResponse(Parcel in) {
        this.column = in.readParcelable(ColumnMeta.class.getClassLoader());
        this.authors = in.createTypedArrayList(ArticleAuthor.CREATOR);
        this.subscribers = in.createTypedArrayList(ColumnInfoSubscribers.CREATOR);
    }

    public static final Creator<ColumnInfoResponse> CREATOR = new Creator<ColumnInfoResponse>() {
        @Override
        public ColumnInfoResponse createFromParcel(Parcel source) {
            return new ColumnInfoResponse(source);
        }

        @Override
        public ColumnInfoResponse[] newArray(int size) {
            return new ColumnInfoResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
