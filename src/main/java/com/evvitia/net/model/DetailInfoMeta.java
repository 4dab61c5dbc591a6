/*
 * Pairs one feed item with its share data as the payload of a detail response, and moves both
 * through a Parcel as nested Parcelables, post first and share second.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * desc: 详情Meta
 */
public class DetailInfoMeta implements Parcelable {
    /**
     * Gson fills this field from either a post or a paper key, and writes it back under post.
     */
    @SerializedName(value = "post", alternate = {"paper"})
    private FeedMeta post;
    private ArticleShare share;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor, which reads post before share.
        dest.writeParcelable(this.post, flags);
        dest.writeParcelable(this.share, flags);
    }

    public DetailInfoMeta() {
    }

    /**
     * Each nested object is rebuilt with its own class's loader; a null written by writeToParcel
     * comes back as null.
     */
    protected DetailInfoMeta(Parcel in) {
        this.post = in.readParcelable(FeedMeta.class.getClassLoader());
        this.share = in.readParcelable(ArticleShare.class.getClassLoader());
    }

    public static final Creator<DetailInfoMeta> CREATOR = new Creator<DetailInfoMeta>() {
        @Override
        public DetailInfoMeta createFromParcel(Parcel source) {
            return new DetailInfoMeta(source);
        }

        @Override
        public DetailInfoMeta[] newArray(int size) {
            return new DetailInfoMeta[size];
        }
    };

    @Override
    public String toString() {
        return "DetailInfoMeta{" +
                "post=" + post +
                ", share=" + share +
                '}';
    }
}
