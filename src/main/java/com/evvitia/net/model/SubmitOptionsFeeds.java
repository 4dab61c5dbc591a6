/*
 * Bundles a share object, a comment count, a list of attitude entries and an option object, and
 * carries them across a Parcel. writeToParcel flattens them as share, count, list, option, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * list and option start non-null, while share starts null.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SubmitOptionsFeeds implements Parcelable {

    /**
     * No initializer, so share is null until set; writeParcelable records the null and
     * readParcelable returns null for it on the other side.
     */
    private ArticleShare share;

    public ArticleShare getShare() {
        return share;
    }

    public void setShare(ArticleShare share) {
        this.share = share;
    }

    private int comment_count = 0;

    private List<SubmitOptionsFeed> everyones_attitude = new ArrayList<>();

    private SubmitOptionsOption option = new SubmitOptionsOption();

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
    public String toString() {
        return "SubmitOptionsFeeds{" +
                "share=" + share +
                ", comment_count=" + comment_count +
                ", everyones_attitude=" + everyones_attitude +
                ", option=" + option +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is share, count, list, option; the Parcel constructor below must read the
        // same sequence.
        dest.writeParcelable(this.share, 0);
        dest.writeInt(this.comment_count);
        dest.writeTypedList(this.everyones_attitude);
        dest.writeParcelable(this.option, 0);
    }

    public SubmitOptionsFeeds() {
    }

    private SubmitOptionsFeeds(Parcel in) {
        // readParcelable is given the class loader of the expected type so it can find that type's
        // CREATOR when unflattening.
        this.share = in.readParcelable(ArticleShare.class.getClassLoader());
        this.comment_count = in.readInt();
        // readTypedList fills a list it is handed rather than making one; this works because field
        // initializers run before the constructor body, so everyones_attitude is already an empty
        // ArrayList here.
        in.readTypedList(this.everyones_attitude,SubmitOptionsFeed.CREATOR);
        this.option = in.readParcelable(SubmitOptionsOption.class.getClassLoader());
    }

    public static final Parcelable.Creator<SubmitOptionsFeeds> CREATOR = new Parcelable.Creator<SubmitOptionsFeeds>() {
        @Override
        public SubmitOptionsFeeds createFromParcel(Parcel source) {
            return new SubmitOptionsFeeds(source);
        }

        @Override
        public SubmitOptionsFeeds[] newArray(int size) {
            return new SubmitOptionsFeeds[size];
        }
    };
}
