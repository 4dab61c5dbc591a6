/*
 * Holds one comment as parsed from the comment list response and passes it between Android
 * components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so adding or reordering a field means changing both together.
 * CommentMeta extends this layout by appending its reply list after these fields.
 */
package com.evvitia.ui.comment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.net.model.CommentParentUser;

public class CommentChildMeta implements Parcelable {

    public int id = 0;
    public int root_id = 0;
    public int parent_id = 0;
    public int praise_count = 0;
    public String content = "";
    public CommentParentUser parent_user = new CommentParentUser();
    public long publish_time = 0;
    /**
     * author defaults to null and readers check it before use; writeParcelable and readParcelable
     * carry a null value through as null.
     */
    public ArticleAuthor author = null;
    /**
     * The holders show a fake comment disabled and refuse new praise on it.
     */
    public boolean fake = false;

    public CommentChildMeta() {
    }

    protected CommentChildMeta(Parcel in) {
        id = in.readInt();
        root_id = in.readInt();
        parent_id = in.readInt();
        praise_count = in.readInt();
        content = in.readString();
        publish_time = in.readLong();
        parent_user = in.readParcelable(CommentParentUser.class.getClassLoader());
        author = in.readParcelable(ArticleAuthor.class.getClassLoader());
        // fake travels as a single byte, 1 for true and 0 for false, matching the write below.
        fake = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(root_id);
        dest.writeInt(parent_id);
        dest.writeInt(praise_count);
        dest.writeString(content);
        dest.writeLong(publish_time);
        dest.writeParcelable(parent_user, 0);
        dest.writeParcelable(author, 0);
        dest.writeByte((byte) (fake ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<CommentChildMeta> CREATOR = new Creator<CommentChildMeta>() {
        @Override
        public CommentChildMeta createFromParcel(Parcel in) {
            return new CommentChildMeta(in);
        }

        @Override
        public CommentChildMeta[] newArray(int size) {
            return new CommentChildMeta[size];
        }
    };

    @Override
    public String toString() {
        return "CommentChildMeta{" +
                "id=" + id +
                ", root_id=" + root_id +
                ", parent_id=" + parent_id +
                ", praise_count=" + praise_count +
                ", content='" + content + '\'' +
                ", publish_time=" + publish_time +
                ", parent_user=" + parent_user +
                ", author=" + author +
                ", fake=" + fake +
                '}';
    }
}
