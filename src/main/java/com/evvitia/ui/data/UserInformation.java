/*
 * Holds the logged-in user's profile, session cookie, push switches and social-account bindings,
 * filled from a server UserCenterEntity through translation(). Both this class and the nested
 * UserSocial implement Parcelable, so they can travel in a Parcel, with the nested object written
 * inside the outer one. Every String field starts as "" and every push switch starts as true.
 * UserInformationManager also builds instances by parsing the JSON text that QDConfigManager
 * stores, and it judges login from the cookie's length.
 */
package com.evvitia.ui.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.ui.net.entity.UserCenterEntity;

public class UserInformation implements Parcelable {

    private String userIcon = "";
    private String userName = "";
    private String userDescription = "";
    private String userEmail = "";
    private String userPhone = "";

    /**
     * A non-empty value means logged in for UserInformationManager.isLogin; the empty default
     * means logged out.
     */
    private String cookie = "";
    /**
     * 0 is the default; UserInformationManager logs out a stored user whose cookie is set while
     * this is still 0.
     */
    private int user_id = 0;

    private int userMessageCount = 0;

    private String _alias = "";

    /**
     * All three default to true, so an instance built without translation() or parsed data reports
     * every push switch as on.
     */
    private boolean comments_push_switch = true;
    private boolean praises_push_switch = true;
    private boolean letter_push_switch = true;

    /**
     * Keeps the four binding flags apart from the profile fields and has its own Parcel format:
     * four bytes in field order.
     */
    public static class UserSocial implements Parcelable {

        private boolean bindQQ = false;
        private boolean bindWechat = false;
        private boolean bindTwitter = false;
        private boolean bindWeibo = false;

        public UserSocial() {
        }


        public boolean isBindQQ() {
            return bindQQ;
        }

        public void setBindQQ(boolean bindQQ) {
            this.bindQQ = bindQQ;
        }

        public boolean isBindWechat() {
            return bindWechat;
        }

        public void setBindWechat(boolean bindWechat) {
            this.bindWechat = bindWechat;
        }

        public boolean isBindTwitter() {
            return bindTwitter;
        }

        public void setBindTwitter(boolean bindTwitter) {
            this.bindTwitter = bindTwitter;
        }

        public boolean isBindWeibo() {
            return bindWeibo;
        }

        public void setBindWeibo(boolean bindWeibo) {
            this.bindWeibo = bindWeibo;
        }

        @Override
        public String toString() {
            return "UserSocial{" +
                    "bindQQ=" + bindQQ +
                    ", bindWechat=" + bindWechat +
                    ", bindTwitter=" + bindTwitter +
                    ", bindWeibo=" + bindWeibo +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean goes out as one byte, 1 or 0; the Parcel constructor must read them
            // back in this same order, because a Parcel carries no field names.
            dest.writeByte(this.bindQQ ? (byte) 1 : (byte) 0);
            dest.writeByte(this.bindWechat ? (byte) 1 : (byte) 0);
            dest.writeByte(this.bindTwitter ? (byte) 1 : (byte) 0);
            dest.writeByte(this.bindWeibo ? (byte) 1 : (byte) 0);
        }

        private UserSocial(Parcel in) {
            // Any non-zero byte reads as true.
            this.bindQQ = in.readByte() != 0;
            this.bindWechat = in.readByte() != 0;
            this.bindTwitter = in.readByte() != 0;
            this.bindWeibo = in.readByte() != 0;
        }

        /**
         * Android finds this static field by name to rebuild UserSocial objects, including the one
         * that readParcelable loads inside UserInformation.
         */
        public static final Creator<UserSocial> CREATOR = new Creator<UserSocial>() {
            public UserSocial createFromParcel(Parcel source) {
                return new UserSocial(source);
            }

            public UserSocial[] newArray(int size) {
                return new UserSocial[size];
            }
        };
    }

    /**
     * Starts non-null, and translation() fills this same object in place rather than replacing it.
     */
    private UserSocial userSocial = new UserSocial();

    public UserInformation() {

    }


    /**
     * Overwrites every field from the entity's response part, except the cookie, which comes from
     * its meta part. It returns this, so the result can be chained or stored directly.
     */
    public UserInformation translation(UserCenterEntity userCenterEntity) {
        setUser_id(userCenterEntity.getResponse().getUser_id());
        setCookie(userCenterEntity.getMeta().getCookie());
        setUserDescription(userCenterEntity.getResponse().getDescription());
        setUserEmail(userCenterEntity.getResponse().getEmail());
        setUserIcon(userCenterEntity.getResponse().getFace());
        setUserMessageCount(userCenterEntity.getResponse().getMessage_count());
        setUserName(userCenterEntity.getResponse().getUsername());
        setUserPhone(userCenterEntity.getResponse().getPhone());
        getUserSocial().setBindQQ(userCenterEntity.getResponse().isQq());
        getUserSocial().setBindTwitter(userCenterEntity.getResponse().isTwitter());
        getUserSocial().setBindWechat(userCenterEntity.getResponse().isWechat());
        getUserSocial().setBindWeibo(userCenterEntity.getResponse().isWeibo());

        set_alias(userCenterEntity.getResponse().get_alias());
        setComments_push_switch(userCenterEntity.getResponse().isComments_push_switch());
        setPraises_push_switch(userCenterEntity.getResponse().isPraises_push_switch());
        setLetter_push_switch(userCenterEntity.getResponse().isLetter_push_switch());

        setUserSocial(getUserSocial());
        return this;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUserMessageCount() {
        return userMessageCount;
    }

    public void setUserMessageCount(int userMessageCount) {
        this.userMessageCount = userMessageCount;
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

    public UserSocial getUserSocial() {
        return userSocial;
    }

    public void setUserSocial(UserSocial userSocial) {
        this.userSocial = userSocial;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userIcon);
        dest.writeString(this.userName);
        dest.writeString(this.userDescription);
        dest.writeString(this.userEmail);
        dest.writeString(this.userPhone);
        dest.writeString(this.cookie);
        dest.writeInt(this.user_id);
        dest.writeInt(this.userMessageCount);
        dest.writeString(this._alias);
        dest.writeByte(comments_push_switch ? (byte) 1 : (byte) 0);
        dest.writeByte(praises_push_switch ? (byte) 1 : (byte) 0);
        dest.writeByte(letter_push_switch ? (byte) 1 : (byte) 0);

        // writeParcelable records UserSocial's class name ahead of its four bytes, which lets
        // readParcelable find its CREATOR on the way back.
        dest.writeParcelable(this.userSocial, 0);
    }

    /**
     * Reached through CREATOR; any difference from the write order in writeToParcel misaligns
     * every later read.
     */
    protected UserInformation(Parcel in) {
        this.userIcon = in.readString();
        this.userName = in.readString();
        this.userDescription = in.readString();
        this.userEmail = in.readString();
        this.userPhone = in.readString();
        this.cookie = in.readString();
        this.user_id = in.readInt();
        this.userMessageCount = in.readInt();
        this._alias = in.readString();
        this.comments_push_switch = in.readByte() != 0;
        this.praises_push_switch = in.readByte() != 0;
        this.letter_push_switch = in.readByte() != 0;

        // The UserSocial class loader is passed so that the nested object's class can be resolved
        // when it is rebuilt.
        this.userSocial = in.readParcelable(UserSocial.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserInformation> CREATOR = new Parcelable.Creator<UserInformation>() {
        public UserInformation createFromParcel(Parcel source) {
            return new UserInformation(source);
        }

        public UserInformation[] newArray(int size) {
            return new UserInformation[size];
        }
    };

    @Override
    public String toString() {
        return "UserInformation{" +
                "userIcon='" + userIcon + '\'' +
                ", userName='" + userName + '\'' +
                ", userDescription='" + userDescription + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", cookie='" + cookie + '\'' +
                ", user_id=" + user_id +
                ", userMessageCount=" + userMessageCount +
                ", _alias='" + _alias + '\'' +
                ", comments_push_switch=" + comments_push_switch +
                ", praises_push_switch=" + praises_push_switch +
                ", letter_push_switch=" + letter_push_switch +
                ", userSocial=" + userSocial +
                '}';
    }
}
