package com.evvitia.ui.comment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pinned comment shown above the comment list. The field names are the JSON keys: name is the
 * poster's display name, author the URL of the poster's avatar, content the comment text.
 */
public class TopCommentMeta implements Parcelable {

    private String name;
    private String author;
    private String content;

    public TopCommentMeta() {
    }

    protected TopCommentMeta(Parcel in) {
        name = in.readString();
        author = in.readString();
        content = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "TopCommentMeta{" +
                "name='" + name + '\'' +
                ", author='" + author + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(content);
    }

    public static final Creator<TopCommentMeta> CREATOR = new Creator<TopCommentMeta>() {
        @Override
        public TopCommentMeta createFromParcel(Parcel in) {
            return new TopCommentMeta(in);
        }

        @Override
        public TopCommentMeta[] newArray(int size) {
            return new TopCommentMeta[size];
        }
    };
}
