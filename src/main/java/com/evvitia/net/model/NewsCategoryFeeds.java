/*
 * Holds one category entry (an int id, a type, a title and four image or icon strings) and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order, and the private Parcel constructor, reached only through CREATOR, reads them back in that
 * same order. Getters and setters just read and replace fields with no checks, and toString prints
 * every field for logging.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 频道
 */

public class NewsCategoryFeeds implements Parcelable {

    /**
     * id : 1
     * type : home
     * title : 首页
     */
    private int id = 0;

    private String type = "";

    private String title = "";

    private String normal = "";
    private String image_highlighted = "";
    /**
     * Unlike the strings above, the two icon fields have no initializer, so they stay null until
     * set; writeString and readString carry that null across a parcel, and toString prints it as
     * "null".
     */
    private String white_icon;
    private String black_icon;

    public String getWhiteIcon() {
        return white_icon;
    }

    public void setWhiteIcon(String white_icon) {
        this.white_icon = white_icon;
    }

    public String getBlackIcon() {
        return black_icon;
    }

    public void setBlackIcon(String black_icon) {
        this.black_icon = black_icon;
    }

    public String getnormal() {
        return normal;
    }

    public void setnormal(String normal) {
        this.normal = normal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_highlighted() {
        return image_highlighted;
    }

    public void setImage_highlighted(String image_highlighted) {
        this.image_highlighted = image_highlighted;
    }

    public NewsCategoryFeeds() {
    }

    @Override
    public String toString() {
        return "NewsCategoryFeeds{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", normal='" + normal + '\'' +
                ", image_highlighted='" + image_highlighted + '\'' +
                ", white_icon='" + white_icon + '\'' +
                ", black_icon='" + black_icon + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero says the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format: one int, then six strings. The Parcel constructor
        // below must read in exactly this order; adding, dropping or moving a field on one side
        // only shifts every later value into the wrong field.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.normal);
        dest.writeString(this.image_highlighted);
        dest.writeString(this.white_icon);
        dest.writeString(this.black_icon);
    }

    /**
     * Private, so code outside this class can rebuild an instance from a parcel only through
     * CREATOR.
     */
    private NewsCategoryFeeds(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.title = in.readString();
        this.normal = in.readString();
        this.image_highlighted = in.readString();
        this.white_icon = in.readString();
        this.black_icon = in.readString();
    }

    /**
     * Android requires a static field named CREATOR to unflatten a Parcelable; createFromParcel
     * delegates to the private constructor and newArray only sizes an empty array.
     */
    public static final Parcelable.Creator<NewsCategoryFeeds> CREATOR = new Parcelable.Creator<NewsCategoryFeeds>() {
        @Override
        public NewsCategoryFeeds createFromParcel(Parcel source) {
            return new NewsCategoryFeeds(source);
        }

        @Override
        public NewsCategoryFeeds[] newArray(int size) {
            return new NewsCategoryFeeds[size];
        }
    };
}
