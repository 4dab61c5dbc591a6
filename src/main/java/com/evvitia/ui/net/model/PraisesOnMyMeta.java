/*
 * Carries one entry of a praise list as plain fields with getters and setters, and implements
 * Parcelable so it can be written into and rebuilt from an Android Parcel. writeToParcel writes
 * the nine fields in a fixed order, and the private Parcel constructor, reached through CREATOR,
 * reads them back in that same order. toString lists every field for logging.
 */
package com.evvitia.ui.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 我的赞数据结构
 */
public class PraisesOnMyMeta implements Parcelable {
    /**
     * Ints default to 0 and strings to the empty string, so a new instance returns non-null
     * strings until a setter or a parcel read stores null.
     */
    private int id = 0;
    private int genre = 0;
    private int type_id = 0;
    private String username = "";
    private String userface = "";
    private int publish_time = 0;
    private String target_username = "";
    private String target_content = "";
    private String type = "";

    public PraisesOnMyMeta() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: three ints, two strings, an
     * int, then three strings; any change to one method must be mirrored in the other, or values
     * shift into the wrong fields.
     */
    private PraisesOnMyMeta(Parcel in) {
        id = in.readInt();
        genre = in.readInt();
        type_id = in.readInt();
        username = in.readString();
        userface = in.readString();
        publish_time = in.readInt();
        target_username = in.readString();
        target_content = in.readString();
        type = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGenre() {
        return genre;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public int getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(int publish_time) {
        this.publish_time = publish_time;
    }

    public String getTarget_username() {
        return target_username;
    }

    public void setTarget_username(String target_username) {
        this.target_username = target_username;
    }

    public String getTarget_content() {
        return target_content;
    }

    public void setTarget_content(String target_content) {
        this.target_content = target_content;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(genre);
        dest.writeInt(type_id);
        dest.writeString(username);
        dest.writeString(userface);
        dest.writeInt(publish_time);
        dest.writeString(target_username);
        dest.writeString(target_content);
        dest.writeString(type);
    }

    /**
     * The Parcel machinery calls createFromParcel to rebuild an instance through the private
     * constructor, and newArray to allocate a typed array of the given size.
     */
    public static final Creator<PraisesOnMyMeta> CREATOR = new Creator<PraisesOnMyMeta>() {
        @Override
        public PraisesOnMyMeta createFromParcel(Parcel in) {
            return new PraisesOnMyMeta(in);
        }

        @Override
        public PraisesOnMyMeta[] newArray(int size) {
            return new PraisesOnMyMeta[size];
        }
    };

    @Override
    public String toString() {
        return "PraisesOnMyMeta{" +
                "id=" + id +
                ", genre=" + genre +
                ", type_id=" + type_id +
                ", username='" + username + '\'' +
                ", userface='" + userface + '\'' +
                ", publish_time=" + publish_time +
                ", target_username='" + target_username + '\'' +
                ", target_content='" + target_content + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
