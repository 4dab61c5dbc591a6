/*
 * Holds strings such as description, email, face, phone, username and _alias, an int message count
 * and user id, boolean flags for twitter, qq, wechat and weibo, and three push switches, with a
 * getter and setter for each. It implements Parcelable: writeToParcel writes all fifteen fields in
 * a fixed order, booleans as one byte each, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order. toString prints every field.
 */
package com.evvitia.ui.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 个人中心 数据结构
 */
public class UserCenterFeeds implements Parcelable {
    /**
     * Strings default to empty and the three push switches to true, so a new instance reports the
     * switches on until a setter or a parcel read changes them.
     */
    private String description = "";
    private String email = "";
    private String face = "";
    private int message_count = 0;//消息数量
    private String phone = "";
    private boolean twitter = false;
    /**
     * Has no initializer and so starts at 0, like the other int fields.
     */
    private int user_id;
    private String username = "";
    private boolean qq = false;
    private boolean wechat = false;
    private boolean weibo = false;
    private String _alias = "";
    private boolean comments_push_switch = true;
    private boolean praises_push_switch = true;
    private boolean letter_push_switch = true;

    public UserCenterFeeds() {

    }

    /**
     * Protected rather than private, so a subclass can chain to it; CREATOR is the path the Parcel
     * machinery uses.
     */
    protected UserCenterFeeds(Parcel in) {
        // The read sequence string, string, string, int, string, byte, int, string, byte, byte,
        // byte, string, byte, byte, byte must match writeToParcel exactly; reordering either side
        // shifts every later value.
        description = in.readString();
        email = in.readString();
        face = in.readString();
        message_count = in.readInt();
        phone = in.readString();
        // Each boolean is one byte: non-zero reads as true, so the 1 written for true comes back
        // true and 0 comes back false.
        twitter = in.readByte() != 0;
        user_id = in.readInt();
        username = in.readString();
        qq = in.readByte() != 0;
        wechat = in.readByte() != 0;
        weibo = in.readByte() != 0;
        _alias = in.readString();
        comments_push_switch = in.readByte() != 0;
        praises_push_switch = in.readByte() != 0;
        letter_push_switch = in.readByte() != 0;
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

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(email);
        dest.writeString(face);
        dest.writeInt(message_count);
        dest.writeString(phone);
        // Booleans go through writeByte as 1 or 0 because the constructor reads them with
        // readByte; writing them any other way would desynchronize the stream.
        dest.writeByte((byte) (twitter ? 1 : 0));
        dest.writeInt(user_id);
        dest.writeString(username);
        dest.writeByte((byte) (qq ? 1 : 0));
        dest.writeByte((byte) (wechat ? 1 : 0));
        dest.writeByte((byte) (weibo ? 1 : 0));
        // _alias is written after the weibo byte and before the push switches, matching its read
        // position in the constructor.
        dest.writeString(_alias);
        dest.writeByte((byte) (comments_push_switch ? 1 : 0));
        dest.writeByte((byte) (praises_push_switch ? 1 : 0));
        dest.writeByte((byte) (letter_push_switch ? 1 : 0));
    }

    /**
     * createFromParcel calls the protected constructor; newArray returns an array of the requested
     * size whose slots are null.
     */
    public static final Creator<UserCenterFeeds> CREATOR = new Creator<UserCenterFeeds>() {
        @Override
        public UserCenterFeeds createFromParcel(Parcel in) {
            return new UserCenterFeeds(in);
        }

        @Override
        public UserCenterFeeds[] newArray(int size) {
            return new UserCenterFeeds[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field, with strings wrapped in single quotes and booleans as true or false.
        return "UserCenterFeeds{" +
                "description='" + description + '\'' +
                ", email='" + email + '\'' +
                ", face='" + face + '\'' +
                ", message_count=" + message_count +
                ", phone='" + phone + '\'' +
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
                '}';
    }
}
