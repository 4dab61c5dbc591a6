/*
 * Extends a single comment with its list of replies, which are parceled after all inherited
 * fields, so the base constructor and writer must run first.
 */
package com.evvitia.ui.comment.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class CommentMeta extends CommentChildMeta {



    public List<CommentChildMeta> child_comments = new ArrayList<>();

    public CommentMeta() {
    }

    protected CommentMeta(Parcel in) {
        super(in);
        // Replies are read with the base Creator, so each comes back as a plain CommentChildMeta,
        // never as a CommentMeta.
        child_comments = in.createTypedArrayList(CommentChildMeta.CREATOR);
    }

    public static final Creator<CommentMeta> CREATOR = new Creator<CommentMeta>() {
        @Override
        public CommentMeta createFromParcel(Parcel in) {
            return new CommentMeta(in);
        }

        @Override
        public CommentMeta[] newArray(int size) {
            return new CommentMeta[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after super so the order matches the Parcel constructor.
        dest.writeTypedList(child_comments);
    }

    @Override
    public String toString() {
        return "CommentMeta{" +
                "child_comments=" + child_comments +
                '}';
    }
}
