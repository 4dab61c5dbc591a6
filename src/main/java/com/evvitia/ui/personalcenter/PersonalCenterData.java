/*
 * Holds the personal center's state, which is the radar chart entries and a feeds response, and
 * flattens it to and from a Parcel so it can be passed or restored as UI data.
 */
package com.evvitia.ui.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.PersonCenterFeedsResponse;
import com.evvitia.widget.radar.TitleValueEntity;
import com.ixdaro.app.UIData;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterData implements UIData {

    public List<TitleValueEntity> datas;
    public PersonCenterFeedsResponse feedsResponse;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order: the list first, then the feeds
        // response.
        dest.writeList(datas);
        dest.writeParcelable(feedsResponse, flags);
    }

    public PersonalCenterData() {

    }

    protected PersonalCenterData(Parcel in) {
        // A new list is created to receive the entries, and the class loader lets the Parcel
        // rebuild the TitleValueEntity items.
        this.datas = new ArrayList<TitleValueEntity>();
        in.readList(this.datas, TitleValueEntity.class.getClassLoader());
        this.feedsResponse = in.readParcelable(PersonCenterFeedsResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<PersonalCenterData> CREATOR = new Parcelable.Creator<PersonalCenterData>() {
        public PersonalCenterData createFromParcel(Parcel source) {
            return new PersonalCenterData(source);
        }

        public PersonalCenterData[] newArray(int size) {
            return new PersonalCenterData[size];
        }
    };
}
