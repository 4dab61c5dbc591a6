package com.evvitia.ui.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.NewsCategoryFeeds;
import com.evvitia.ui.search.model.SearchFeedsResponse;
import com.ixdaro.app.UIData;

import java.util.ArrayList;

/**
 * Data of the search screen: the categories shown before a search, text shared into the app to
 * search at once, and the last non-empty result page.
 */
public class SearchData implements UIData {
    public ArrayList<NewsCategoryFeeds> newsCategoryFeeds;
    public String sharedText;
    public SearchFeedsResponse searchFeedsResponse;

    public SearchData() {
    }

    protected SearchData(Parcel in) {
        this.newsCategoryFeeds = in.createTypedArrayList(NewsCategoryFeeds.CREATOR);
        this.sharedText = in.readString();
        this.searchFeedsResponse = in.readParcelable(SearchFeedsResponse.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeTypedList(this.newsCategoryFeeds);
        dest.writeString(this.sharedText);
        dest.writeParcelable(this.searchFeedsResponse, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchData> CREATOR = new Parcelable.Creator<SearchData>() {
        @Override
        public SearchData createFromParcel(Parcel source) {
            return new SearchData(source);
        }

        @Override
        public SearchData[] newArray(int size) {
            return new SearchData[size];
        }
    };
}
