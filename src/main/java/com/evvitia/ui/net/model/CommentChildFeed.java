/*
 * Holds one reply comment and carries it through a Parcel. It stores the comment's id, root and
 * parent ids, reply and praise counts, text and publish time, plus the user being replied to and
 * the author. The five ints, the string and the long are written and read in one fixed order,
 * followed by parent_user and author through writeParcelable. parent_user starts as an empty
 * object while author starts as null, so code reading a fresh instance must handle a null author.
 */
package com.evvitia.ui.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 子评论
 */
public class CommentChildFeed implements Parcelable {

    /**
     * id, root_id and parent_id all default to 0; this class does not check how they relate to
     * each other.
     */
    private int id = 0;
    private int root_id = 0;
    private int parent_id = 0;
    private int comment_count = 0;
    private int praise_count = 0;
    private String content = "";
    /**
     * Kept as a raw long; no unit or conversion is applied here.
     */
    private long publish_time = 0;
    private CommentParentUser parent_user = new CommentParentUser();
    /**
     * Null by default. writeParcelable writes a null marker for it and readParcelable then returns
     * null, so a null author survives a round trip.
     */
    private ArticleInfoAuthor author = null;

    public CommentChildFeed() {
    }

    public int getComment_count() { return comment_count; }

    public void setComment_count(int comment_count) { this.comment_count = comment_count; }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoot_id() {
        return root_id;
    }

    public void setRoot_id(int root_id) {
        this.root_id = root_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public CommentParentUser getParent_user() {
        return parent_user;
    }

    public void setParent_user(CommentParentUser parent_user) {
        this.parent_user = parent_user;
    }

    public ArticleInfoAuthor getAuthor() {
        return author;
    }

    public void setAuthor(ArticleInfoAuthor author) {
        this.author = author;
    }

    /**
     * Reads in writeToParcel's order: id, root_id, parent_id, comment_count, praise_count,
     * content, publish_time, parent_user, author. The five leading ints share one type, so a
     * misordered read would not fail but would swap values. For example, a root_id of 5 and a
     * parent_id of 9 would come back exchanged.
     */
    protected CommentChildFeed(Parcel in) {
        id = in.readInt();
        root_id = in.readInt();
        parent_id = in.readInt();
        comment_count = in.readInt();
        praise_count = in.readInt();
        content = in.readString();
        publish_time = in.readLong();
        parent_user = in.readParcelable(CommentParentUser.class.getClassLoader());
        author = in.readParcelable(ArticleInfoAuthor.class.getClassLoader());
    }

    public static final Creator<CommentChildFeed> CREATOR = new Creator<CommentChildFeed>() {
        @Override
        public CommentChildFeed createFromParcel(Parcel in) {
            return new CommentChildFeed(in);
        }

        @Override
        public CommentChildFeed[] newArray(int size) {
            return new CommentChildFeed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(root_id);
        dest.writeInt(parent_id);
        dest.writeInt(comment_count);
        dest.writeInt(praise_count);
        dest.writeString(content);
        dest.writeLong(publish_time);
        // Both nested objects are written with flags 0 after all the primitives. The Parcel
        // constructor reads them in this same order.
        dest.writeParcelable(parent_user, 0);
        dest.writeParcelable(author, 0);
    }

    @Override
    public String toString() {
        return "CommentChildFeed{" +
                "id=" + id +
                ", root_id=" + root_id +
                ", parent_id=" + parent_id +
                ", comment_count=" + comment_count +
                ", praise_count=" + praise_count +
                ", content='" + content + '\'' +
                ", publish_time=" + publish_time +
                ", parent_user=" + parent_user +
                ", author=" + author +
                '}';
    }
}
