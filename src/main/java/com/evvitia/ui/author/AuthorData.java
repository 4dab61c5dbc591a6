/*
 * Holds the author page's state, the author id and the latest feed response, and makes it
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: the int
 * first, then the FeedsResponse.
 */
package com.evvitia.ui.author;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.FeedsResponse;
import com.ixdaro.app.UIData;

public class AuthorData implements UIData {
    /**
     * -1 marks a missing id. QDAuthorInfoActivity sets it from the intent and AuthorFragment
     * checks it.
     */
    public int authorId;
    public FeedsResponse feedsResponse;
    public AuthorData() {
    }

    protected AuthorData(Parcel in) {
        authorId = in.readInt();
        // Uses FeedsResponse's class loader so the nested Parcelable can be recreated.
        feedsResponse = in.readParcelable(FeedsResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<AuthorData> CREATOR = new Parcelable.Creator<AuthorData>() {
        @Override
        public AuthorData createFromParcel(Parcel in) {
            return new AuthorData(in);
        }

        @Override
        public AuthorData[] newArray(int size) {
            return new AuthorData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(authorId);
        dest.writeParcelable(feedsResponse, flags);
    }
}
