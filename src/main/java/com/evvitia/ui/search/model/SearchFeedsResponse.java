/*
 * Holds one page of search results parsed from JSON: the matched feed models, the matched authors
 * and a total count, on top of the list metadata inherited from BaseListMeta. It also implements
 * Parcelable, so the Parcel constructor and writeToParcel must mirror each other field by field.
 */
package com.evvitia.ui.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.net.model.BaseListMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.ListFeedModelTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchFeedsResponse extends BaseListMeta {
    /**
     * Gson parses searches through ListFeedModelTypeAdapter instead of its default list handling,
     * while authors uses Gson's default list handling.
     */
    @JsonAdapter(ListFeedModelTypeAdapter.class)
    public List<FeedModel> searches = new ArrayList<>();
    public List<ArticleAuthor> authors = new ArrayList<>();

    @SerializedName("total_number")
    public int totalNumber = 0;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, superclass data first;
     * reordering either side alone would make every later field read the wrong bytes.
     */
    protected SearchFeedsResponse(Parcel in) {
        super(in);
        this.searches = in.createTypedArrayList(FeedModel.CREATOR);
        this.authors = in.createTypedArrayList(ArticleAuthor.CREATOR);
        this.totalNumber = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.searches);
        dest.writeTypedList(this.authors);
        dest.writeInt(this.totalNumber);
    }

    public static final Parcelable.Creator<SearchFeedsResponse> CREATOR = new Parcelable.Creator<SearchFeedsResponse>() {
        @Override
        public SearchFeedsResponse createFromParcel(Parcel source) {
            return new SearchFeedsResponse(source);
        }

        @Override
        public SearchFeedsResponse[] newArray(int size) {
            return new SearchFeedsResponse[size];
        }
    };

    @Override
    public String toString() {
        return "FeedsResponse{" +
                "searches=" + searches +
                ", authors=" + authors +
                ", totalNumber=" + totalNumber +
                '}';
    }
}
