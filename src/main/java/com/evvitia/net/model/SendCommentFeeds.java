/*
 * Holds the comment the server stored after one was sent, and carries it through a Parcel.
 * writeToParcel writes the single nested CommentMeta, and the Parcel constructor, reached through
 * CREATOR, reads it back using CommentMeta's class loader.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.ui.comment.model.CommentMeta;

/**
 * 发送评论的返回: the comment as the server stored it.
 */
public class SendCommentFeeds implements Parcelable {

    private CommentMeta comment;

    public SendCommentFeeds() {
    }

    protected SendCommentFeeds(Parcel in) {
        comment = in.readParcelable(CommentMeta.class.getClassLoader());
    }

    public CommentMeta getComment() {
        return comment;
    }

    @Override
    public String toString() {
        return "SendCommentFeeds{" +
                "comment=" + comment +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The incoming flags are passed on to the nested comment. A null comment is written as
        // null and read back as null.
        dest.writeParcelable(comment, flags);
    }

    public static final Creator<SendCommentFeeds> CREATOR = new Creator<SendCommentFeeds>() {
        @Override
        public SendCommentFeeds createFromParcel(Parcel in) {
            return new SendCommentFeeds(in);
        }

        @Override
        public SendCommentFeeds[] newArray(int size) {
            return new SendCommentFeeds[size];
        }
    };
}
