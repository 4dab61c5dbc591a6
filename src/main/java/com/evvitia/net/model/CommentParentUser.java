package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user a child comment replies to. Like the comment models, the public field name is also the
 * JSON key, and callers read it directly.
 */
public class CommentParentUser implements Parcelable {

    public String name = "";

    public CommentParentUser() {
    }

    protected CommentParentUser(Parcel in) {
        name = in.readString();
    }

    @Override
    public String toString() {
        return "CommentParentUser{" +
                "name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<CommentParentUser> CREATOR = new Creator<CommentParentUser>() {
        @Override
        public CommentParentUser createFromParcel(Parcel in) {
            return new CommentParentUser(in);
        }

        @Override
        public CommentParentUser[] newArray(int size) {
            return new CommentParentUser[size];
        }
    };
}
