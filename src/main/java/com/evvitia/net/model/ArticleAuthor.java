/*
 * Holds an author that Gson parses from JSON, with special_column mapped onto specialColumn, and
 * carries it between Android components through a Parcel. writeToParcel and the Parcel constructor
 * handle the same five fields in the same order, and CREATOR hands that constructor to the
 * framework. Adding a field therefore means adding it to both at the same position, or every later
 * value is read from the wrong place.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An author or reporter. specialColumn lists the columns the author writes for.
 */
public class ArticleAuthor implements Parcelable {

    /**
     * There is no setter, so only Gson or a Parcel sets id; it stays 0 when the JSON has no id
     * key.
     */
    private int id;
    private String name;
    private String avatar;
    private String description;
    @SerializedName("special_column")
    private List<ColumnMeta> specialColumn;

    public ArticleAuthor() {
    }

    /**
     * Reads in the order writeToParcel writes: id, name, avatar, description, then the column
     * list. A list written as null comes back as null, not as an empty list.
     */
    protected ArticleAuthor(Parcel in) {
        id = in.readInt();
        name = in.readString();
        avatar = in.readString();
        description = in.readString();
        specialColumn = in.createTypedArrayList(ColumnMeta.CREATOR);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public List<ColumnMeta> getSpecialColumn() {
        return specialColumn;
    }

    @Override
    public String toString() {
        return "ArticleAuthor{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", description='" + description + '\'' +
                ", specialColumn=" + specialColumn +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(description);
        // writeTypedList writes each ColumnMeta through its own writeToParcel, so ColumnMeta must
        // stay Parcelable for this to work.
        dest.writeTypedList(specialColumn);
    }

    public static final Creator<ArticleAuthor> CREATOR = new Creator<ArticleAuthor>() {
        @Override
        public ArticleAuthor createFromParcel(Parcel in) {
            return new ArticleAuthor(in);
        }

        @Override
        public ArticleAuthor[] newArray(int size) {
            return new ArticleAuthor[size];
        }
    };
}
