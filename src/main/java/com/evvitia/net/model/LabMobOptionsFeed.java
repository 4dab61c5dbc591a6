/*
 * Describes one photographer option in the photo-retouch feature: an id, text, an image, a perfect
 * marker, a praise count and an author. Every field has a non-null default, so a
 * default-constructed instance contains no nulls. The fields travel through a Parcel in a fixed
 * order that the Parcel constructor reads back in the same sequence.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修图解码---摄影师选项信息
 */
public class LabMobOptionsFeed implements Parcelable {

    private int id = 0;
    private String content = "";
    private String image = "";
    /**
     * A plain int; no value range is enforced here.
     */
    private int perfect = 0;    //完美
    private int praise_count = 0;   //点赞数
    /**
     * A new ArticleAuthor by default, so getAuthor is non-null unless setAuthor or a Parcel read
     * replaces it with null.
     */
    private ArticleAuthor author = new ArticleAuthor();

    public LabMobOptionsFeed() {
    }

    /**
     * Reads ints, strings and the author in writeToParcel's order; this path bypasses the negative
     * check in setPraise_count.
     */
    protected LabMobOptionsFeed(Parcel in) {
        id = in.readInt();
        content = in.readString();
        image = in.readString();
        perfect = in.readInt();
        praise_count = in.readInt();
        author = in.readParcelable(ArticleAuthor.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPerfect() {
        return perfect;
    }

    public void setPerfect(int perfect) {
        this.perfect = perfect;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        // Ignores negative counts. For example, decrementing a count of 0 passes -1, and the count
        // stays at 0.
        if (praise_count < 0) {
            return;
        }
        this.praise_count = praise_count;
    }

    public ArticleAuthor getAuthor() {
        return author;
    }

    public void setAuthor(ArticleAuthor author) {
        this.author = author;
    }

    public static final Creator<LabMobOptionsFeed> CREATOR = new Creator<LabMobOptionsFeed>() {
        @Override
        public LabMobOptionsFeed createFromParcel(Parcel in) {
            return new LabMobOptionsFeed(in);
        }

        @Override
        public LabMobOptionsFeed[] newArray(int size) {
            return new LabMobOptionsFeed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeInt(perfect);
        dest.writeInt(praise_count);
        dest.writeParcelable(author, 0);
    }

    @Override
    public String toString() {
        return "LabMobOptionsFeed{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", perfect=" + perfect +
                ", praise_count=" + praise_count +
                ", author=" + author +
                '}';
    }

}
