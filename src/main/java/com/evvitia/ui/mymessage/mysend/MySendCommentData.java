/*
 * Wraps one comment-list network response so it can be passed as the screen's UI data and written
 * to and restored from a Parcel; the fragment overwrites the single field after each successful
 * request.
 */
package com.evvitia.ui.mymessage.mysend;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.entity.SendOrReceiveCommentEntity;
import com.ixdaro.app.UIData;

public class MySendCommentData implements UIData {

     /**
      * Holds the most recent response set by the fragment's request callback, or null before any
      * response or when a response carries no meta.
      */
     public SendOrReceiveCommentEntity commentEntity;


     /**
      * Rebuilds instances through the protected Parcel constructor, which reads the same single
      * field that writeToParcel writes.
      */
     public static final Parcelable.Creator<MySendCommentData> CREATOR = new Parcelable.Creator<MySendCommentData>() {
          @Override public MySendCommentData createFromParcel(Parcel source) {
               return new MySendCommentData(source);
          }

          @Override public MySendCommentData[] newArray(int size) {
               return new MySendCommentData[size];
          }
     };

     @Override public int describeContents() {
          return 0;
     }

     @Override public void writeToParcel(Parcel dest, int flags) {
          // Only the entity is written, so the read in the Parcel constructor must stay in this
          // same order and type.
          dest.writeParcelable(this.commentEntity, flags);
     }
     public MySendCommentData() {}
     protected MySendCommentData(Parcel in) {
          this.commentEntity =
                  in.readParcelable(SendOrReceiveCommentEntity.class.getClassLoader());
     }
}
