/*
 * Holds a flat record of three ints (id, genre, type_id), a user name and face string, an int
 * publish time, a target user name and content, and a type string, and carries it across a Parcel.
 * writeToParcel and the private Parcel constructor share one field order, and CREATOR is the only
 * route to that constructor from outside the class. The public no-arg constructor plus the setters
 * build an instance by hand, and toString prints every field.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PraisesOnMyMeta implements Parcelable {

    /**
     * Every field has a declared default of 0 or "", so an instance from the no-arg constructor
     * holds no null until a setter passes one in.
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

    /**
     * Reads three ints, two strings, one int, then three strings, matching writeToParcel one for
     * one; reading publish_time before userface, for example, would misalign every later read.
     */
    private PraisesOnMyMeta(Parcel in){
        this.id = in.readInt();
        this.genre = in.readInt();
        this.type_id = in.readInt();
        this.username = in.readString();
        this.userface = in.readString();
        this.publish_time = in.readInt();
        this.target_username = in.readString();
        this.target_content = in.readString();
        this.type = in.readString();
    }

    /**
     * Leaves every field at its declared default.
     */
    public PraisesOnMyMeta() {}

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
        // Zero says the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format that the constructor above reads back; change both sides
        // together or the fields after the change come back wrong.
        dest.writeInt(this.id);
        dest.writeInt(this.genre);
        dest.writeInt(this.type_id);
        dest.writeString(this.username);
        dest.writeString(this.userface);
        // publish_time is an int, so it travels through writeInt like the three ids and has the
        // same 32-bit range.
        dest.writeInt(this.publish_time);
        dest.writeString(this.target_username);
        dest.writeString(this.target_content);
        dest.writeString(this.type);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the type; createFromParcel calls the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<PraisesOnMyMeta> CREATOR =
            new Parcelable.Creator<PraisesOnMyMeta>(){

                @Override
                public PraisesOnMyMeta createFromParcel(Parcel source) {
                    return new PraisesOnMyMeta(source);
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
