/*
 * Carries a page of feedback: a has_more flag and a list of FeedbackFeeds items. The class
 * declares Parcelable, with a CREATOR that builds instances through the protected Parcel
 * constructor.
 */
package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.FeedbackFeeds;
import com.ixdaro.network.response.RespBaseMeta;

import java.util.List;

public class FeedBackListEntity extends RespBaseMeta implements Parcelable {

    /**
     * Read from the JSON key has_more. The accessors use other names (isHasMore, setHasMore), so
     * renaming this field changes the key that is read.
     */
    private boolean has_more;

    /**
     * Read from user_feedbacks but exposed as getFeedbackList. It has no default, so it is null
     * until it is set or parsed.
     */
    private List<FeedbackFeeds> user_feedbacks;

    public boolean isHasMore() {
        return has_more;
    }

    public void setHasMore(boolean has_more) {
        this.has_more = has_more;
    }

    public List<FeedbackFeeds> getFeedbackList() {
        return user_feedbacks;
    }

    public void setFeedbackList(List<FeedbackFeeds> user_feedbacks) {
        this.user_feedbacks = user_feedbacks;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FeedBackListEntity> CREATOR = new Creator<FeedBackListEntity>() {
        @Override
        public FeedBackListEntity createFromParcel(Parcel in) {
            return new FeedBackListEntity(in);
        }

        @Override
        public FeedBackListEntity[] newArray(int size) {
            return new FeedBackListEntity[size];
        }
    };

    protected FeedBackListEntity(Parcel in) {
    }
}
