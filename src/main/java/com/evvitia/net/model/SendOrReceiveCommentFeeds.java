/*
 * Holds one page of comment entries with a paging key (last_key) and a has_more flag, and carries
 * them across a Parcel. The setters return this, so calls chain, as in
 * setLast_key(k).setHas_more(false). The only constructor takes a Parcel, so outside code gets
 * instances through CREATOR.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SendOrReceiveCommentFeeds implements Parcelable {


    private String last_key = "";
    private boolean has_more = false;
    private List<SendOrReceiveCommentFeed> comments = new ArrayList<>();

    protected SendOrReceiveCommentFeeds(Parcel in) {
        last_key = in.readString();
        // The boolean travels as one byte written as 1 or 0; reading compares with 0, so any
        // nonzero byte counts as true.
        has_more = in.readByte() != 0;
        // createTypedArrayList builds a new list, each element made through
        // SendOrReceiveCommentFeed.CREATOR, replacing the empty default; a null list written by
        // writeTypedList comes back as null.
        comments = in.createTypedArrayList(SendOrReceiveCommentFeed.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(last_key);
        dest.writeByte((byte) (has_more ? 1 : 0));
        dest.writeTypedList(comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLast_key() {
        return last_key;
    }

    public SendOrReceiveCommentFeeds setLast_key(String last_key) {
        this.last_key = last_key;
        return this;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public SendOrReceiveCommentFeeds setHas_more(boolean has_more) {
        this.has_more = has_more;
        return this;
    }

    public List<SendOrReceiveCommentFeed> getComments() {
        return comments;
    }

    public SendOrReceiveCommentFeeds setComments(List<SendOrReceiveCommentFeed> comments) {
        this.comments = comments;
        return this;
    }

    public static final Creator<SendOrReceiveCommentFeeds> CREATOR = new Creator<SendOrReceiveCommentFeeds>() {
        @Override
        public SendOrReceiveCommentFeeds createFromParcel(Parcel in) {
            return new SendOrReceiveCommentFeeds(in);
        }

        @Override
        public SendOrReceiveCommentFeeds[] newArray(int size) {
            return new SendOrReceiveCommentFeeds[size];
        }
    };
}
