/*
 * Carries an id, a text and an ArticleAuthor, parsed from JSON with each field matched by name. It
 * can be passed in a Parcel, where the author is written as a nested Parcelable after the two
 * plain fields.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One mob option shown as a barrage (danmu) line on the mob detail page, with its author's
 * avatar.
 */
public class LabMobDetailsBarrage implements Parcelable {

    private int id;
    private String content;
    private ArticleAuthor author;

    public LabMobDetailsBarrage() {
    }

    /**
     * Reads id, content, then author, matching writeToParcel. The class loader of ArticleAuthor
     * lets readParcelable find that class's CREATOR, and an author written as null comes back as
     * null.
     */
    protected LabMobDetailsBarrage(Parcel in) {
        id = in.readInt();
        content = in.readString();
        author = in.readParcelable(ArticleAuthor.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public ArticleAuthor getAuthor() {
        return author;
    }

    @Override
    public String toString() {
        return "LabMobDetailsBarrage{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", author=" + author +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        // writeParcelable records the author's class name before its fields, which is what
        // readParcelable needs to pick the right creator.
        dest.writeParcelable(author, flags);
    }

    public static final Creator<LabMobDetailsBarrage> CREATOR = new Creator<LabMobDetailsBarrage>() {
        @Override
        public LabMobDetailsBarrage createFromParcel(Parcel in) {
            return new LabMobDetailsBarrage(in);
        }

        @Override
        public LabMobDetailsBarrage[] newArray(int size) {
            return new LabMobDetailsBarrage[size];
        }
    };
}
