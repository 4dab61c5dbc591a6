/*
 * Groups a share object, a comment count, a list of SubmitOptionsFeed entries and a
 * SubmitOptionsOption, each with a getter and setter. It implements Parcelable, with writeToParcel
 * and the private Parcel constructor handling the four fields in the same order. Nested objects go
 * through their own Parcelable code.
 */
package com.evvitia.ui.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 问答 选择结果 数据结构
 */
public class SubmitOptionsFeeds implements Parcelable {
    private ArticleInfoShare share;
    private int comment_count = 0;
    /**
     * Starts as an empty list, and field initializers run before the constructor body, so the
     * Parcel constructor has a list ready for readTypedList to fill.
     */
    private List<SubmitOptionsFeed> everyones_attitude = new ArrayList<>();
    private SubmitOptionsOption option = new SubmitOptionsOption();

    public SubmitOptionsFeeds() {

    }

    private SubmitOptionsFeeds(Parcel in) {
        share = in.readParcelable(ArticleInfoShare.class.getClassLoader());
        comment_count = in.readInt();
        // readTypedList fills the existing list using SubmitOptionsFeed.CREATOR; it must sit
        // between comment_count and option to mirror writeTypedList in writeToParcel.
        in.readTypedList(everyones_attitude, SubmitOptionsFeed.CREATOR);
        // Replaces the default SubmitOptionsOption set by the field initializer; a null written by
        // writeParcelable comes back as null here.
        option = in.readParcelable(SubmitOptionsOption.class.getClassLoader());
    }

    public ArticleInfoShare getShare() {
        return share;
    }

    public void setShare(ArticleInfoShare share) {
        this.share = share;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public List<SubmitOptionsFeed> getEveryones_attitude() {
        return everyones_attitude;
    }

    public void setEveryones_attitude(List<SubmitOptionsFeed> everyones_attitude) {
        this.everyones_attitude = everyones_attitude;
    }

    public SubmitOptionsOption getOption() {
        return option;
    }

    public void setOption(SubmitOptionsOption option) {
        this.option = option;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(share, 0);
        dest.writeInt(comment_count);
        dest.writeTypedList(everyones_attitude);
        dest.writeParcelable(option, 0);
    }

    public static final Creator<SubmitOptionsFeeds> CREATOR = new Creator<SubmitOptionsFeeds>() {
        @Override
        public SubmitOptionsFeeds createFromParcel(Parcel in) {
            return new SubmitOptionsFeeds(in);
        }

        @Override
        public SubmitOptionsFeeds[] newArray(int size) {
            return new SubmitOptionsFeeds[size];
        }
    };

    @Override
    public String toString() {
        return "SubmitOptionsFeeds{" +
                "share=" + share +
                ", comment_count=" + comment_count +
                ", everyones_attitude=" + everyones_attitude +
                ", option=" + option +
                '}';
    }
}
