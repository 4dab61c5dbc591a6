/*
 * Holds a user's profile and settings: text fields such as email, face, phone and alias, a message
 * count and user id, ten boolean flags for linked accounts and push switches, and two long modify
 * times. Gson fills it from JSON, matching keys to field names except the two fields renamed by
 * SerializedName. writeToParcel flattens all 21 fields in one fixed order and the protected Parcel
 * constructor reads them back in that order, reached through CREATOR. The public no-arg
 * constructor keeps the declared defaults and setters replace values with no checks.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserCenterFeeds implements Parcelable {
    /**
     * message_count : 0
     * phone :
     * address :
     * twitter : false
     * qq : false
     * wechat : false
     * weibo : false
     * _alias :
     * comments_push_switch : true
     * praises_push_switch : true
     * letter_push_switch : true
     * column_push_switch : true
     * support_column_init : false
     */

    private String description = "";
    /**
     * The strings default to "", so an instance from the no-arg constructor returns empty text
     * rather than null until a setter passes null.
     */
    private String email = "";
    private String face = "";
    private int message_count = 0;
    private String phone = "";
    private String address = "";
    private boolean twitter = false;
    /**
     * No initializer, so user_id is 0 until set.
     */
    private int user_id;
    private String username = "";
    private boolean qq = false;
    private boolean wechat = false;
    private boolean weibo = false;
    /**
     * Declared among the account flags but written to the parcel after support_column_init; a
     * field's parcel position follows writeToParcel, not declaration order.
     */
    private boolean xiaomi = false;
    private String _alias = "";
    /**
     * The four push switches default to true and the other flags to false, so an instance built
     * with the no-arg constructor and filled from data that omits a key keeps these values.
     */
    private boolean comments_push_switch = true;
    private boolean praises_push_switch = true;
    private boolean letter_push_switch = true;
    private boolean column_push_switch = true;
    private boolean support_column_init = false;

    /**
     * SerializedName maps the JSON key username_modify_time onto this camel-case field; fields
     * without the annotation are matched by their own name, so their names must equal the keys as
     * they are.
     */
    @SerializedName("username_modify_time")
    private long userNameModifyTime = 0;
    /**
     * Same mapping as above, from face_modify_time to faceModifyTime.
     */
    @SerializedName("face_modify_time")
    private long faceModifyTime = 0;

    public boolean isXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(boolean xiaomi) {
        this.xiaomi = xiaomi;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getMessage_count() {
        return message_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isTwitter() {
        return twitter;
    }

    public void setTwitter(boolean twitter) {
        this.twitter = twitter;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isQq() {
        return qq;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    public boolean isWeibo() {
        return weibo;
    }

    public void setWeibo(boolean weibo) {
        this.weibo = weibo;
    }

    public String get_alias() {
        return _alias;
    }

    public void set_alias(String _alias) {
        this._alias = _alias;
    }

    public boolean isComments_push_switch() {
        return comments_push_switch;
    }

    public void setComments_push_switch(boolean comments_push_switch) {
        this.comments_push_switch = comments_push_switch;
    }

    public boolean isPraises_push_switch() {
        return praises_push_switch;
    }

    public void setPraises_push_switch(boolean praises_push_switch) {
        this.praises_push_switch = praises_push_switch;
    }

    public boolean isLetter_push_switch() {
        return letter_push_switch;
    }

    public void setLetter_push_switch(boolean letter_push_switch) {
        this.letter_push_switch = letter_push_switch;
    }

    public boolean iscolumn_push_switch() {
        return column_push_switch;
    }

    public void setcolumn_push_switch(boolean column_push_switch) {
        this.column_push_switch = column_push_switch;
    }

    public boolean isSupport_column_init() {
        return support_column_init;
    }

    public void setSupport_column_init(boolean support_column_init) {
        this.support_column_init = support_column_init;
    }

    public long getUserNameModifyTime() {
        return userNameModifyTime;
    }

    public void setUserNameModifyTime(long userNameModifyTime) {
        this.userNameModifyTime = userNameModifyTime;
    }

    public long getFaceModifyTime() {
        return faceModifyTime;
    }

    public void setFaceModifyTime(long faceModifyTime) {
        this.faceModifyTime = faceModifyTime;
    }

    /**
     * Leaves every field at its declared default.
     */
    public UserCenterFeeds() {
    }

    @Override
    public int describeContents() {
        // Zero says the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel format is this exact sequence: seven strings, two ints and ten booleans
        // interleaved as written, then two longs. The constructor below must read the same
        // sequence; inserting a field here without the matching read shifts every later value,
        // e.g. a byte read where a string was written.
        dest.writeString(this.description);
        dest.writeString(this.email);
        dest.writeString(this.face);
        dest.writeInt(this.message_count);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        // Each boolean travels as one byte, 1 for true and 0 for false; the constructor reads it
        // back as true for any nonzero byte.
        dest.writeByte(this.twitter ? (byte) 1 : (byte) 0);
        dest.writeInt(this.user_id);
        dest.writeString(this.username);
        dest.writeByte(this.qq ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wechat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.weibo ? (byte) 1 : (byte) 0);
        dest.writeString(this._alias);
        dest.writeByte(this.comments_push_switch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.praises_push_switch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.letter_push_switch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.column_push_switch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.support_column_init ? (byte) 1 : (byte) 0);
        // xiaomi is written here, after support_column_init, and is read at the matching position.
        dest.writeByte(this.xiaomi ? (byte) 1 : (byte) 0);
        // The two modify times travel as 8-byte longs last in the parcel.
        dest.writeLong(this.userNameModifyTime);
        dest.writeLong(this.faceModifyTime);
    }

    // Read order must match writeToParcel
    protected UserCenterFeeds(Parcel in) {
        this.description = in.readString();
        this.email = in.readString();
        this.face = in.readString();
        this.message_count = in.readInt();
        this.phone = in.readString();
        this.address = in.readString();
        // Compares with 0 rather than 1, so any nonzero byte yields true.
        this.twitter = in.readByte() != 0;
        this.user_id = in.readInt();
        this.username = in.readString();
        this.qq = in.readByte() != 0;
        this.wechat = in.readByte() != 0;
        this.weibo = in.readByte() != 0;
        this._alias = in.readString();
        this.comments_push_switch = in.readByte() != 0;
        this.praises_push_switch = in.readByte() != 0;
        this.letter_push_switch = in.readByte() != 0;
        this.column_push_switch = in.readByte() != 0;
        this.support_column_init = in.readByte() != 0;
        // Read at the same position writeToParcel gives xiaomi, after support_column_init.
        this.xiaomi = in.readByte() != 0;
        this.userNameModifyTime = in.readLong();
        this.faceModifyTime = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the type; createFromParcel calls the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<UserCenterFeeds> CREATOR = new Parcelable.Creator<UserCenterFeeds>() {
        @Override
        public UserCenterFeeds createFromParcel(Parcel source) {
            return new UserCenterFeeds(source);
        }

        @Override
        public UserCenterFeeds[] newArray(int size) {
            return new UserCenterFeeds[size];
        }
    };

    @Override
    public String toString() {
        // Builds a one-line dump of the fields for logging, with string values in single quotes.
        return "UserCenterFeeds{" +
                "description='" + description + '\'' +
                ", email='" + email + '\'' +
                ", face='" + face + '\'' +
                ", message_count=" + message_count +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", twitter=" + twitter +
                ", user_id=" + user_id +
                ", username='" + username + '\'' +
                ", qq=" + qq +
                ", wechat=" + wechat +
                ", weibo=" + weibo +
                ", _alias='" + _alias + '\'' +
                ", comments_push_switch=" + comments_push_switch +
                ", praises_push_switch=" + praises_push_switch +
                ", letter_push_switch=" + letter_push_switch +
                ", column_push_switch=" + column_push_switch +
                ", support_column_init=" + support_column_init +
                ", userNameModifyTime=" + userNameModifyTime +
                ", faceModifyTime=" + faceModifyTime +
                '}';
    }
}
