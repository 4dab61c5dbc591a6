/*
 * Holds one sent-comments response entity so the activity's UI state can be written to a Parcel
 * and restored from it; writeToParcel and the Parcel constructor must write and read the same
 * single field in the same order.
 */
package com.evvitia.ui.mysend;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.entity.SendOrReceiveCommentEntity;
import com.ixdaro.app.UIData;

public class MySendCommentData implements UIData {

    public SendOrReceiveCommentEntity commentEntity;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.commentEntity, flags);
    }

    public MySendCommentData() {
    }

    protected MySendCommentData(Parcel in) {
        // The entity's own class loader lets the Parcelable be recreated; a null entity comes back
        // as null.
        this.commentEntity = in.readParcelable(SendOrReceiveCommentEntity.class
                .getClassLoader());
    }

    public static final Parcelable.Creator<MySendCommentData> CREATOR = new Parcelable
            .Creator<MySendCommentData>() {
        public MySendCommentData createFromParcel(Parcel source) {
            return new MySendCommentData(source);
        }

        public MySendCommentData[] newArray(int size) {
            return new MySendCommentData[size];
        }
    };
}
