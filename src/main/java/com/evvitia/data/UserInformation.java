/*
 * Holds one user's profile, session cookie, push-notification switches and social-account
 * bindings, and passes it between Android components as a Parcelable. translation fills an
 * instance from a UserCenterEntity response and writes the bind flags into the nested UserSocial
 * that already exists. setCookie also copies the cookie into the static QDNetUtil.cookie, so that
 * shared value follows every change made through the setter. writeToParcel and the Parcel
 * constructor must keep exactly the same field order, and UserSocial keeps the same rule for its
 * five flags.
 */
package com.evvitia.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evvitia.net.entity.UserCenterEntity;
import com.ixdaro.network.QDNetUtil;

/**
 * Description : 用户信息
 */
public class UserInformation implements Parcelable {

	/**
	 * String fields start as "", so a default-constructed instance returns empty strings rather
	 * than null until something sets them. The setters and translation can still store null.
	 */
	private String userIcon = "";
	private String userName = "";
	private String userDescription = "";
	private String userEmail = "";
	private String userPhone = "";
	private String userAddress = "";
	private String cookie = "";
	private int user_id = 0;
	private String _alias = "";
	/**
	 * The four push switches default to on and support_column_init defaults to off. translation
	 * overwrites all five from the server response.
	 */
	private boolean comments_push_switch = true;
	private boolean praises_push_switch = true;
	private boolean letter_push_switch = true;
	private boolean column_push_switch = true;
	private boolean support_column_init = false;
	/**
	 * Created up front so that translation can call its setters without a null check. The Parcel
	 * constructor replaces it with whatever readParcelable returns.
	 */
	private UserSocial userSocial = new UserSocial();
	/**
	 * Both modify times stay 0 unless translation, a setter or the Parcel constructor assigns
	 * them.
	 */
	private long username_modify_time;
	private long face_modify_time;

	/**
	 * Reads the fields in the order writeToParcel writes them, which puts userAddress before
	 * userPhone, unlike the field declarations. Reading one value out of order would shift every
	 * value after it. Any nonzero byte reads back as true.
	 */
	protected UserInformation(Parcel in) {
		userIcon = in.readString();
		userName = in.readString();
		userDescription = in.readString();
		userEmail = in.readString();
		userAddress = in.readString();
		userPhone = in.readString();
		cookie = in.readString();
		user_id = in.readInt();
		_alias = in.readString();
		comments_push_switch = in.readByte() != 0;
		praises_push_switch = in.readByte() != 0;
		letter_push_switch = in.readByte() != 0;
		column_push_switch = in.readByte() != 0;
		support_column_init = in.readByte() != 0;
		// Needs UserSocial's class loader to find its CREATOR. A null written by writeParcelable
		// reads back as null here.
		userSocial = in.readParcelable(UserSocial.class.getClassLoader());
		username_modify_time = in.readLong();
		face_modify_time = in.readLong();
	}

	/**
	 * Used by the Android Parcel machinery to rebuild single instances and arrays from a Parcel.
	 */
	public static final Creator<UserInformation> CREATOR = new Creator<UserInformation>() {
		@Override
		public UserInformation createFromParcel(Parcel in) {
			return new UserInformation(in);
		}

		@Override
		public UserInformation[] newArray(int size) {
			return new UserInformation[size];
		}
	};

	/**
	 * Copies the server's profile fields onto this object and returns this, so it can be chained
	 * after new UserInformation(). The cookie is not touched, so a session cookie set earlier
	 * survives a profile refresh. A null userCenterEntity, or a null response, throws
	 * NullPointerException at the first line.
	 */
	public UserInformation translation(UserCenterEntity userCenterEntity) {
		setUser_id(userCenterEntity.getResponse().getUser_id());
		setUserDescription(userCenterEntity.getResponse().getDescription());
		setUserEmail(userCenterEntity.getResponse().getEmail());
		setUserAddress(userCenterEntity.getResponse().getAddress());
		setUserIcon(userCenterEntity.getResponse().getFace());
		setUserName(userCenterEntity.getResponse().getUsername());
		setUserPhone(userCenterEntity.getResponse().getPhone());
		// The bind flags are set on the existing UserSocial in place, so any code holding that
		// same UserSocial sees the new values.
		getUserSocial().setBindQQ(userCenterEntity.getResponse().isQq());
		getUserSocial().setBindTwitter(userCenterEntity.getResponse().isTwitter());
		getUserSocial().setBindWechat(userCenterEntity.getResponse().isWechat());
		getUserSocial().setBindWeibo(userCenterEntity.getResponse().isWeibo());
		getUserSocial().setBindXM(userCenterEntity.getResponse().isXiaomi());
		set_alias(userCenterEntity.getResponse().get_alias());
		setComments_push_switch(userCenterEntity.getResponse().isComments_push_switch());
		setPraises_push_switch(userCenterEntity.getResponse().isPraises_push_switch());
		setLetter_push_switch(userCenterEntity.getResponse().isLetter_push_switch());
		setColumn_push_switch(userCenterEntity.getResponse().iscolumn_push_switch());
		setSupport_column_init(userCenterEntity.getResponse().isSupport_column_init());
		setUserSocial(getUserSocial());
		setUsername_modify_time(userCenterEntity.getResponse().getUserNameModifyTime());
		setFace_modify_time(userCenterEntity.getResponse().getFaceModifyTime());
		return this;
	}

	public UserInformation() {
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

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	/**
	 * Returns the value of the "_evvitia3_app_session" entry in the stored cookie, or "" when the
	 * cookie is empty or has no such entry. The first segment that contains the name wins.
	 */
	public String getCookieValue() {
		String cookieValue = "";
		// A null or empty cookie skips parsing, and the method returns "".
		if (!TextUtils.isEmpty(cookie)) {
			// Each segment keeps the space that follows its ';'. That is why the name can sit at
			// an index above 0 and is found with indexOf.
			String[] segments = cookie.split(";");
			for (String segment : segments) {
				int index = segment.indexOf("_evvitia3_app_session");
				if (index >= 0) {
					// Skips the name plus one character for '='. For " _evvitia3_app_session=abc"
					// the index is 1 and the name is 20 characters long, so the value starts at 1
					// + 20 + 1 = 22 and comes out as "abc".
					cookieValue = segment.substring(index + "_evvitia3_app_session".length() + 1);
					break;
				}
			}
		}
		return cookieValue;
	}

	public String getCookie() {
		return cookie;
	}

	/**
	 * Also writes the static QDNetUtil.cookie, so this setter changes a value shared beyond this
	 * object. Restoring from a Parcel assigns the field directly and leaves QDNetUtil.cookie as it
	 * was.
	 */
	public void setCookie(String cookie) {
		QDNetUtil.cookie = cookie;
		this.cookie = cookie;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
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

	public boolean isColumn_push_switch() {
		return column_push_switch;
	}

	public void setColumn_push_switch(boolean column_push_switch) {
		this.column_push_switch = column_push_switch;
	}

	public boolean isSupport_column_init() {
		return support_column_init;
	}

	public void setSupport_column_init(boolean support_column_init) {
		this.support_column_init = support_column_init;
	}

	/**
	 * Returns the field itself, so changes made through the returned object change this
	 * UserInformation.
	 */
	public UserSocial getUserSocial() {
		return userSocial;
	}

	public void setUserSocial(UserSocial userSocial) {
		this.userSocial = userSocial;
	}

	public long getUsername_modify_time() {
		return username_modify_time;
	}

	public void setUsername_modify_time(long username_modify_time) {
		this.username_modify_time = username_modify_time;
	}

	public long getFace_modify_time() {
		return face_modify_time;
	}

	public void setFace_modify_time(long face_modify_time) {
		this.face_modify_time = face_modify_time;
	}

	@Override
	public int describeContents() {
		// 0 because neither class writes file descriptors into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userIcon);
		dest.writeString(userName);
		dest.writeString(userDescription);
		dest.writeString(userEmail);
		dest.writeString(userAddress);
		dest.writeString(userPhone);
		dest.writeString(cookie);
		dest.writeInt(user_id);
		dest.writeString(_alias);
		dest.writeByte((byte) (comments_push_switch ? 1 : 0));
		dest.writeByte((byte) (praises_push_switch ? 1 : 0));
		dest.writeByte((byte) (letter_push_switch ? 1 : 0));
		dest.writeByte((byte) (column_push_switch ? 1 : 0));
		dest.writeByte((byte) (support_column_init ? 1 : 0));
		// writeParcelable records the UserSocial's class name before its contents, which is why
		// the reading side needs a class loader. The flags of 0 are passed on to
		// UserSocial.writeToParcel.
		dest.writeParcelable(userSocial, 0);
		dest.writeLong(username_modify_time);
		dest.writeLong(face_modify_time);
	}

	@Override
	public String toString() {
		// Lists every field, the cookie included, in declaration order, which differs from the
		// Parcel order for userPhone and userAddress.
		return "UserInformation{" +
				"userIcon='" + userIcon + '\'' +
				", userName='" + userName + '\'' +
				", userDescription='" + userDescription + '\'' +
				", userEmail='" + userEmail + '\'' +
				", userPhone='" + userPhone + '\'' +
				", userAddress='" + userAddress + '\'' +
				", cookie='" + cookie + '\'' +
				", user_id=" + user_id +
				", _alias='" + _alias + '\'' +
				", comments_push_switch=" + comments_push_switch +
				", praises_push_switch=" + praises_push_switch +
				", letter_push_switch=" + letter_push_switch +
				", column_push_switch=" + column_push_switch +
				", support_column_init=" + support_column_init +
				", userSocial=" + userSocial +
				", username_modify_time=" + username_modify_time +
				", face_modify_time=" + face_modify_time +
				'}';
	}

	/**
	 * Five flags for which third-party accounts are bound. All are false on a new instance, and
	 * translation sets them from the server response.
	 */
	public static class UserSocial implements Parcelable {

		private boolean bindQQ = false;
		private boolean bindWechat = false;
		private boolean bindTwitter = false;
		private boolean bindWeibo = false;
		private boolean bindXM = false;

		/**
		 * Private, so Parcel data reaches it only through CREATOR. It reads the five bytes in the
		 * order writeToParcel writes them.
		 */
		private UserSocial(Parcel in) {
			bindQQ = in.readByte() != 0;
			bindWechat = in.readByte() != 0;
			bindTwitter = in.readByte() != 0;
			bindWeibo = in.readByte() != 0;
			bindXM = in.readByte() != 0;
		}

		public static final Creator<UserSocial> CREATOR = new Creator<UserSocial>() {
			@Override
			public UserSocial createFromParcel(Parcel in) {
				return new UserSocial(in);
			}

			@Override
			public UserSocial[] newArray(int size) {
				return new UserSocial[size];
			}
		};

		public boolean isBindXM() {
			return bindXM;
		}

		public void setBindXM(boolean bindXM) {
			this.bindXM = bindXM;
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

		public UserSocial() {

		}

		@Override
		public String toString() {
			return "UserSocial{" +
					"bindQQ=" + bindQQ +
					", bindWechat=" + bindWechat +
					", bindTwitter=" + bindTwitter +
					", bindWeibo=" + bindWeibo +
					", bindXM=" + bindXM +
					'}';
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The order bindQQ, bindWechat, bindTwitter, bindWeibo, bindXM must match the Parcel
			// constructor. At one byte each, UserSocial always takes five bytes after its class
			// name.
			dest.writeByte((byte) (bindQQ ? 1 : 0));
			dest.writeByte((byte) (bindWechat ? 1 : 0));
			dest.writeByte((byte) (bindTwitter ? 1 : 0));
			dest.writeByte((byte) (bindWeibo ? 1 : 0));
			dest.writeByte((byte) (bindXM ? 1 : 0));
		}
	}

}
