/*
 * Keeps the comment list screen's state: the target's kind and id, whether commenting is closed,
 * the count, and the lists from the latest page. It flattens all of this to a Parcel and back.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, or each read
 * would land on the wrong value.
 */
package com.evvitia.ui.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.data.QDEnum;
import com.evvitia.ui.comment.model.CommentMeta;
import com.evvitia.ui.comment.model.TopCommentMeta;
import com.ixdaro.app.UIData;

import java.util.List;

/**
 * Data of the comment list screen. The first four fields come from the intent, the lists from the
 * last loaded page.
 */
public class CommentListData implements UIData {
    public int commentCount;
    /**
     * Defaults to ARTICLE until set otherwise; it goes through the parcel with writeSerializable
     * and comes back with a cast.
     */
    public QDEnum.COPEnum copEnum = QDEnum.COPEnum.ARTICLE;//评论对象的类型
    /**
     * A value of -1 means no article or vote id has been set.
     */
    public int articleOrVoteId = -1;
    public boolean commentClosed;
    public List<CommentMeta> mComments;
    /**
     * Top comments of the first page only.
     */
    public List<TopCommentMeta> topComments;

    public CommentListData() {
    }

    protected CommentListData(Parcel in) {
        this.commentCount = in.readInt();
        this.copEnum = (QDEnum.COPEnum) in.readSerializable();
        this.articleOrVoteId = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        this.commentClosed = in.readByte() != 0;
        // Both lists are rebuilt through their element type's CREATOR, matching writeTypedList on
        // the write side.
        this.mComments = in.createTypedArrayList(CommentMeta.CREATOR);
        this.topComments = in.createTypedArrayList(TopCommentMeta.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(this.commentCount);
        dest.writeSerializable(this.copEnum);
        dest.writeInt(this.articleOrVoteId);
        dest.writeByte(this.commentClosed ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.mComments);
        dest.writeTypedList(this.topComments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<CommentListData> CREATOR = new Parcelable.Creator<CommentListData>() {
        @Override
        public CommentListData createFromParcel(Parcel source) {
            return new CommentListData(source);
        }

        @Override
        public CommentListData[] newArray(int size) {
            return new CommentListData[size];
        }
    };
}
