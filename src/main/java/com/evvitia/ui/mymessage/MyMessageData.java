/*
 * Holds the my-messages screen's last praise page and last system-message page and flattens them
 * into a Parcel. The Parcel constructor reads the two entities back in the order writeToParcel
 * writes them, praise first. CREATOR is how the framework reaches that constructor.
 */
package com.evvitia.ui.mymessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.entity.PraisesOnMyEntity;
import com.evvitia.net.entity.SendOrReceiveCommentEntity;
import com.ixdaro.app.UIData;

/**
 * Data of the my-messages screen: the last loaded page of praises and of system messages.
 */
public class MyMessageData implements UIData {
    public PraisesOnMyEntity praiseEntity;
    public SendOrReceiveCommentEntity systemMessageEntity;

    public MyMessageData() {
    }

    protected MyMessageData(Parcel in) {
        this.praiseEntity = in.readParcelable(PraisesOnMyEntity.class.getClassLoader());
        // Each entity is read with its own class's loader so the nested Parcelable can be
        // resolved.
        this.systemMessageEntity = in.readParcelable(SendOrReceiveCommentEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeParcelable(this.praiseEntity, flags);
        dest.writeParcelable(this.systemMessageEntity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray only allocates the array; its slots stay null until filled.
     */
    public static final Parcelable.Creator<MyMessageData> CREATOR = new Parcelable.Creator<MyMessageData>() {
        @Override
        public MyMessageData createFromParcel(Parcel source) {
            return new MyMessageData(source);
        }

        @Override
        public MyMessageData[] newArray(int size) {
            return new MyMessageData[size];
        }
    };
}
