/*
 * Holds one page of ArticleMeta entries together with a last_time value and a has_more flag. It
 * parcels them in list, last_time, has_more order.
 */
package com.evvitia.ui.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ArticleFeeds implements Parcelable {

    private List<ArticleMeta> list = new ArrayList<ArticleMeta>();
    private int last_time = 0;
    private boolean has_more = false;


    public ArticleFeeds() {
    }

    public List<ArticleMeta> getList() {
        return list;
    }

    public void setList(List<ArticleMeta> list) {
        this.list = list;
    }

    public int getLast_time() {
        return last_time;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    /**
     * readTypedList fills the list field in place. Field initializers run before this body, so
     * that list already exists and starts empty when the read begins.
     */
    private ArticleFeeds(Parcel in) {
        in.readTypedList(list, ArticleMeta.CREATOR);
        last_time = in.readInt();
        has_more = in.readByte() != 0;
    }

    public static final Creator<ArticleFeeds> CREATOR = new Creator<ArticleFeeds>() {
        @Override
        public ArticleFeeds createFromParcel(Parcel source) {
            return new ArticleFeeds(source);
        }

        @Override
        public ArticleFeeds[] newArray(int size) {
            return new ArticleFeeds[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeInt(last_time);
        // has_more goes out as one byte, 1 or 0. The Parcel constructor turns it back into a
        // boolean, treating any nonzero byte as true.
        dest.writeByte((byte) (has_more ? 1 : 0));
    }
}
