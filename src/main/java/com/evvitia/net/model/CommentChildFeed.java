/*
 * Holds one comment's ids, counts, text, publish time, parent user and author, and moves them
 * across Parcels. writeToParcel writes nine values in a fixed order, and the protected Parcel
 * constructor, called by CREATOR, reads them back in the same order. The two methods must stay
 * aligned, because one misplaced read shifts every later field. parent_user starts as an empty
 * object while author starts as null, so callers of getAuthor must handle null.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentChildFeed implements Parcelable {

    private int id = 0;
    private int root_id = 0;
    private int parent_id = 0;
    private int comment_count = 0;
    private int praise_count = 0;
    private String content = "";
    private long publish_time = 0;
    private CommentParentUser parent_user = new CommentParentUser();
    private ArticleAuthor author = null;

    public CommentChildFeed() {
    }

    /**
     * Mirrors writeToParcel: five ints, the content string, the publish time as a long, then the
     * two nested Parcelables, each resolved with its own class loader.
     */
    protected CommentChildFeed(Parcel in) {
        id = in.readInt();
        root_id = in.readInt();
        parent_id = in.readInt();
        comment_count = in.readInt();
        praise_count = in.readInt();
        // readString returns null when null content was written, so the empty-string default does
        // not survive a round trip of a null value.
        content = in.readString();
        publish_time = in.readLong();
        parent_user = in.readParcelable(CommentParentUser.class.getClassLoader());
        // author can come back null, because writeParcelable accepts null and the field defaults
        // to null.
        author = in.readParcelable(ArticleAuthor.class.getClassLoader());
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

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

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

    public ArticleAuthor getAuthor() {
        return author;
    }

    public void setAuthor(ArticleAuthor author) {
        this.author = author;
    }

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
        // Passes 0 instead of the caller's flags, so nested objects are written the same way
        // whatever flags the outer write received.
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
