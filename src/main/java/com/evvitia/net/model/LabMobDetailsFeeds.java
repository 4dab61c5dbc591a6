/*
 * Bundles a post, its share data and a list of LabMobDetailsBarrage options, and moves the bundle
 * across Parcels. writeToParcel writes post, then share, then the list, and the Parcel constructor
 * used by CREATOR reads them back in that order.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LabMobDetailsFeeds implements Parcelable {
    public LabMobDetailsFeeds() {
    }

    private FeedMeta post = new FeedMeta();
    private ArticleShare share = new ArticleShare();
    private List<LabMobDetailsBarrage> options = new ArrayList<>();

    /**
     * Reads post and share first, then fills a fresh list; readList appends into the list it is
     * given, so that list must exist before the call.
     */
    protected LabMobDetailsFeeds(Parcel in) {
        post = in.readParcelable(FeedMeta.class.getClassLoader());
        share = in.readParcelable(ArticleShare.class.getClassLoader());
        options = new ArrayList<>();
        in.readList(options, LabMobDetailsBarrage.class.getClassLoader());
    }

    public static final Creator<LabMobDetailsFeeds> CREATOR = new Creator<LabMobDetailsFeeds>() {
        @Override
        public LabMobDetailsFeeds createFromParcel(Parcel in) {
            return new LabMobDetailsFeeds(in);
        }

        @Override
        public LabMobDetailsFeeds[] newArray(int size) {
            return new LabMobDetailsFeeds[size];
        }
    };

    public FeedMeta getPost() {
        return post;
    }

    public void setPost(FeedMeta post) {
        this.post = post;
    }

    public ArticleShare getShare() {
        return share;
    }

    public void setShare(ArticleShare share) {
        this.share = share;
    }

    public List<LabMobDetailsBarrage> getOptions() {
        return options;
    }

    public void setOptions(List<LabMobDetailsBarrage> options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(post, 0);
        dest.writeParcelable(share, 0);
        // writeList writes each element as a generic value, so every LabMobDetailsBarrage must be
        // a type Parcel can write, such as a Parcelable, or the write throws.
        dest.writeList(options);
    }

    @Override
    public String toString() {
        return "LabMobDetailsFeeds{" +
                "post=" + post +
                ", share=" + share +
                ", options=" + options +
                '}';
    }


}
