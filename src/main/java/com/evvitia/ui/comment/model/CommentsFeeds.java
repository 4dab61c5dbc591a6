/*
 * Holds one page of the comment list response: the total count, the ordinary comments with their
 * replies, and the separately listed top comments, mapped from JSON names through Gson
 * SerializedName.
 */
package com.evvitia.ui.comment.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.evvitia.net.model.BaseListMeta;

import java.util.List;

public class CommentsFeeds extends BaseListMeta {

    /**
     * Gson fills this from the JSON key comment_count, while comments maps by its own field name.
     */
    @SerializedName("comment_count")
    public int commentCount;
    public List<CommentMeta> comments;
    @SerializedName("top_comments")
    public List<TopCommentMeta> topComments;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent fields are written first, then commentCount, comments, then topComments. The Parcel
        // constructor reads them back in this same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.commentCount);
        dest.writeTypedList(this.comments);
        dest.writeTypedList(this.topComments);
    }

    protected CommentsFeeds(Parcel in) {
        super(in);
        this.commentCount = in.readInt();
        // Each list is rebuilt with its own element type's CREATOR, and a null list written by
        // writeTypedList reads back as null.
        this.comments = in.createTypedArrayList(CommentMeta.CREATOR);
        this.topComments = in.createTypedArrayList(TopCommentMeta.CREATOR);
    }

    @Override
    public String toString() {
        return "CommentsFeeds{" +
                "comments=" + comments +
                '}';
    }

}
