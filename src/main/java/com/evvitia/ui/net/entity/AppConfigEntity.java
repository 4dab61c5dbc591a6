/*
 * Holds three integer pre-wifi settings (begin time, end time, interval) and carries them between
 * Android components as a Parcelable. writeToParcel writes the three ints in a fixed order, and
 * the Parcel constructor reads them back in that same order. CREATOR is the entry point Android
 * uses to rebuild instances from a parcel.
 */
package com.evvitia.ui.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AppConfigEntity implements Parcelable {

    private int prewifi_begin_time;
    private int prewifi_end_time;
    private int prewifi_interval;



    /**
     * Reads the three values in the order writeToParcel wrote them. A new field must go in the
     * same position in both methods, or every later value is read into the wrong field.
     */
    public AppConfigEntity(Parcel in) {
        prewifi_begin_time = in.readInt();
        prewifi_end_time = in.readInt();
        prewifi_interval = in.readInt();
    }

    /**
     * All three values stay 0 until their setters run.
     */
    public AppConfigEntity() {
    }

    public int getPrewifi_begin_time() {
        return prewifi_begin_time;
    }

    public void setPrewifi_begin_time( int prewifi_begin_time ) {
        this.prewifi_begin_time = prewifi_begin_time;
    }

    public int getPrewifi_end_time() {
        return prewifi_end_time;
    }

    public void setPrewifi_end_time( int prewifi_end_time ) {
        this.prewifi_end_time = prewifi_end_time;
    }

    public int getPrewifi_interval() {
        return prewifi_interval;
    }

    public void setPrewifi_interval( int prewifi_interval ) {
        this.prewifi_interval = prewifi_interval;
    }

    @Override
    public String toString() {
        return "{" +
                "prewifi_begin_time:" + prewifi_begin_time +
                ", prewifi_end_time:" + prewifi_end_time +
                ", prewifi_interval:" + prewifi_interval +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only plain ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeInt( prewifi_begin_time );
        dest.writeInt( prewifi_end_time );
        dest.writeInt( prewifi_interval );
    }

    /**
     * Hands incoming parcels to the Parcel constructor and sizes typed arrays for Android's
     * unmarshalling.
     */
    public static final Creator<AppConfigEntity> CREATOR = new Creator<AppConfigEntity>() {

        @Override
        public AppConfigEntity createFromParcel( Parcel source ) {
            return new AppConfigEntity( source );
        }

        @Override
        public AppConfigEntity[] newArray( int size ) {
            return new AppConfigEntity[size];
        }
    };
}
