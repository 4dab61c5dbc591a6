/*
 * Carries a list of radar feeds as the response of the shared base entity and makes it Parcelable.
 * writeToParcel writes only the response list. The private Parcel constructor refills that list
 * through RadarFeeds.CREATOR. CREATOR routes incoming parcels to that constructor.
 */
package com.evvitia.ui.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.ui.net.model.RadarFeeds;

import java.util.ArrayList;
import java.util.List;

public class RadarEntity extends BaseEntity implements Parcelable {

    /**
     * Set up when the field is declared, so the list already exists when the Parcel constructor
     * fills it in place.
     */
    private List<RadarFeeds> response = new ArrayList<RadarFeeds>();

    public RadarEntity() {
    }

    private RadarEntity( Parcel in ) {
        // Appends each item into the existing list rather than assigning a new one. The read must
        // mirror writeTypedList in writeToParcel.
        in.readTypedList( response, RadarFeeds.CREATOR );
    }

    public List<RadarFeeds> getResponse() {
        return response;
    }

    public void setResponse( List<RadarFeeds> response ) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeTypedList( response );
    }

    @Override
    public String toString() {
        return "RadarEntity{" +
                "response=" + response +
                '}';
    }

    public static final Creator<RadarEntity> CREATOR = new Creator<RadarEntity>() {

        @Override
        public RadarEntity createFromParcel( Parcel source ) {
            return new RadarEntity( source );
        }

        @Override
        public RadarEntity[] newArray( int size ) {
            return new RadarEntity[size];
        }
    };
}
