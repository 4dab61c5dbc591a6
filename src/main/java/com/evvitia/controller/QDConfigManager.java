/*
 * Keeps the app's settings in the private "evvitia" SharedPreferences file and caches every value
 * in a field. onManagerInit must run first: it opens the file, builds the version-suffixed keys
 * and loads each field, and until then any setter would fail on a null preferences object. Getters
 * return the cached field. Setters change the field and call save(), which writes all fields back
 * in one edit. Open count, first-open time and the rate-view flag use keys that end in the app's
 * version name, so each new version starts them over.
 */
package com.evvitia.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.net.model.AdEvocative;
import com.evvitia.util.PackageUtil;
import com.google.gson.Gson;

public class QDConfigManager extends MManager {
	private static final String QDTAG = QDConfigManager.class.getSimpleName();

	/**
	 * Built in onManagerInit from the version name: for version name "2.0" the key becomes
	 * "KEY_USER_OPEN_COUNT2.0". A value stored under an earlier version's key is not read again.
	 */
	private String KEY_USER_OPEN_COUNT;
	private String KEY_FIRST_OPEN_TIME;
	private String KEY_SHOW_RATE_VIEW;


	private SharedPreferences sharedPreferences;
	private static final String CONFIG_NAME = "evvitia";
	private static final String KEY_USER_CENTER_ENTITY = "KEY_USER_CENTER_ENTITY";
	private static final String KEY_PUSH_MESSAGE_ENABLED = "KEY_PUSH_MESSAGE_ENABLED";
	/**
	 * The suffix is part of the key text, so a flag stored under any other key text is not read
	 * back and starts at the true default.
	 */
	private static final String KEY_IF_FIRST_OPEN = "KEY_IF_FIRST_OPEN3.1";
	private static final String KEY_IS_WEBVIEW_SUPPORT_WBP = "KEY_IS_WEBVIEW_SUPPORT_WBP";
	private static final String KEY_IS_INIT_WEBVIEW_SUPPORT_WBP = "KEY_IS_INIT_WEBVIEW_SUPPORT_WBP";
	private static final String KEY_IS_WEBVIEW_SUPPORT_WBPANIMATION = "KEY_IS_WEBVIEW_SUPPORT_WBPANIMATION";
	private static final String KEY_FONT_SIZE = "KEY_FONT_SIZE";
	private static final String KEY_MAIN_GUIDE_IS_SHOW = "KEY_MAIN_GUIDE_IS_SHOW3.0";
	private static final String KEY_NIGHT_MODE = "KEY_NIGHT_MODE";
	private static final String KEY_AD_SPLASH_INDEX = "KEY_AD_SPLASH_INDEX";
	private static final String KEY_AD_TAB_INDEX = "KEY_AD_TAB_INDEX";
	private static final String KEY_AD_HEADER_INDEX = "KEY_AD_HEADER_INDEX";
	private static final String KEY_AD_EVOCATE = "KEY_AD_EVOCATE";
	private static final String KEY_PRAISE_GUIDE_IS_SHOW = "KEY_PRAISE_GUIDE_IS_SHOW";
	private final static String KEY_CURRENT_VEISION_CODE = "KEY_CURRENT_VEISION_CODE";
	private static final String KEY_VOTE_RESULT_CARD_SHOW = "KEY_VOTE_RESULT_CARD_SHOW";
	private static final String KEY_IS_SUBSCRIBE_HINT_SHOW = "KEY_IS_SUBSCRIBE_HINT_SHOW";
	private static final String KEY_IS_NEW_USER = "KEY_IS_NEW_USER";
	private static final String KEY_USER_LOGIN_TIME = "KEY_USER_LOGIN_TIME";

	/**
	 * The user record as a JSON string, "" when none is stored; UserInformationManager parses it.
	 */
	private String userInfo;
	private boolean isPushMsg;
	private boolean isFirstOpen;
	private boolean isNightMode;
	private int fontSize;
	private boolean isMainGuideShow;
	private int autoAdSplashIndex;
	private int autoAdTabIndex;
	private int autoAdHeaderIndex;
	private AdEvocative adEvocate;
	private boolean isCardShareGuideShow;
	private boolean isPraiseGuideShow;
	private String curVersionCode;
	private int openCount;
	private long firstOpenTime;
	private boolean isSubHintShow;
	private boolean isNewUser;
	private long loginTime;
	private boolean isShowRateView;
	private Context mContext;

	private boolean isInitWebViewCheckSupportWebp;
	private boolean isWebViewSupportWebp;
	private boolean isWebViewSupportWebpAnimation;

	@Override
	public void onManagerInit(Context context) {
		super.onManagerInit(context);
		mContext = context;
		// These keys must be set before anything calls save(), because save() writes under them;
		// setFirstOpenTime at the end of this method already saves.
		KEY_USER_OPEN_COUNT = "KEY_USER_OPEN_COUNT" + PackageUtil.getInstance(mContext).getVersionName();
		KEY_FIRST_OPEN_TIME = "KEY_FIRST_OPEN_TIME" + PackageUtil.getInstance(mContext).getVersionName();
		KEY_SHOW_RATE_VIEW = "KEY_SHOW_RATE_VIEW" + PackageUtil.getInstance(mContext).getVersionName();

		// All fields are read once here; other writers to the "evvitia" file are not seen until the
		// next init.
		sharedPreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		userInfo = sharedPreferences.getString(KEY_USER_CENTER_ENTITY, "");
		isPushMsg = sharedPreferences.getBoolean(KEY_PUSH_MESSAGE_ENABLED, true);
		isFirstOpen = sharedPreferences.getBoolean(KEY_IF_FIRST_OPEN, true);
		fontSize = sharedPreferences.getInt(KEY_FONT_SIZE, QDEnum.EFontSize.MIDDLE.value);
		autoAdSplashIndex = sharedPreferences.getInt(KEY_AD_SPLASH_INDEX, 0);
		autoAdTabIndex = sharedPreferences.getInt(KEY_AD_TAB_INDEX, 0);
		autoAdHeaderIndex = sharedPreferences.getInt(KEY_AD_HEADER_INDEX, 0);
		// With nothing stored the string is "", and Gson turns it into null, so adEvocate is null
		// until an ad config is saved.
		adEvocate = new Gson().fromJson(sharedPreferences.getString(KEY_AD_EVOCATE, ""), AdEvocative.class);
		isMainGuideShow = sharedPreferences.getBoolean(KEY_MAIN_GUIDE_IS_SHOW, false);
		isPraiseGuideShow = sharedPreferences.getBoolean(KEY_PRAISE_GUIDE_IS_SHOW, false);
		isCardShareGuideShow = sharedPreferences.getBoolean(KEY_VOTE_RESULT_CARD_SHOW, false);
		isNightMode = sharedPreferences.getBoolean(KEY_NIGHT_MODE, false);
		curVersionCode = sharedPreferences.getString(KEY_CURRENT_VEISION_CODE, "");
		isSubHintShow = sharedPreferences.getBoolean(KEY_IS_SUBSCRIBE_HINT_SHOW, true);
		isNewUser = sharedPreferences.getBoolean(KEY_IS_NEW_USER, true);
		loginTime = sharedPreferences.getLong(KEY_USER_LOGIN_TIME, 0);
		firstOpenTime = sharedPreferences.getLong(KEY_FIRST_OPEN_TIME, 0);
		openCount = sharedPreferences.getInt(KEY_USER_OPEN_COUNT, 0);
		isShowRateView = sharedPreferences.getBoolean(KEY_SHOW_RATE_VIEW, false);
		isInitWebViewCheckSupportWebp = sharedPreferences.getBoolean(KEY_IS_INIT_WEBVIEW_SUPPORT_WBP, false);
		isWebViewSupportWebp = sharedPreferences.getBoolean(KEY_IS_WEBVIEW_SUPPORT_WBP, true);
		isWebViewSupportWebpAnimation = sharedPreferences.getBoolean(KEY_IS_WEBVIEW_SUPPORT_WBPANIMATION, false);

		// Zero means no time is stored under this version's key. This happens on the first launch
		// and again after each version change, so the time marks the first open of the current
		// version.
		if (firstOpenTime == 0) {
			setFirstOpenTime(System.currentTimeMillis());
		}
	}

	/**
	 * Decides isNewUser from the stored version and then records the current one, so it has to run
	 * after onManagerInit. With no stored version, the new-user flag copies isFirstOpen. If a
	 * different version is stored, this is an upgrade and the flag becomes false. If the same
	 * version is stored, the flag is left as it is. Example: stored "", first open → new user;
	 * stored "3.0", running "3.1" → not new.
	 */
	public void configAppUpdate() {
		String curVersion = PackageUtil.getInstance(mContext).getqVersionName();
		if (TextUtils.isEmpty(curVersionCode)) {
			if (isFirstOpen) {
				setNewUser(true);
			} else {
				setNewUser(false);
			}
		} else if (!curVersion.equals(curVersionCode)) {
			setNewUser(false);
		}

		setCurVersionCode(PackageUtil.getInstance(mContext).getqVersionName());
	}

	public String getUserInfo() {
		return userInfo;
	}

	/**
	 * Unlike most setters it has no equality check, so every call writes the whole file. The
	 * result is save()'s, which is always true.
	 */
	public boolean setUserInfo(String userInfo) {
		this.userInfo = userInfo;
		return save();
	}

	public boolean isPushMsg() {
		return isPushMsg;
	}

	/**
	 * An unchanged value returns true without touching the file. Otherwise the field changes and
	 * save() rewrites every key, not only this one. The setters below follow the same pattern.
	 */
	public boolean setIsPushMsg(boolean isPushMsg) {
		if (this.isPushMsg == isPushMsg) {
			return true;
		} else {
			this.isPushMsg = isPushMsg;
			return save();
		}
	}

	public boolean isFirstOpen() {
		return isFirstOpen;
	}

	public boolean setisFirstOpen(boolean isFirstOpen) {
		if (isFirstOpen == this.isFirstOpen) {
			return true;
		} else {
			this.isFirstOpen = isFirstOpen;
			return save();
		}
	}

	public boolean isSubHintShow() {
		return isSubHintShow;
	}

	public boolean setSubHintShow(boolean subHintShow) {
		if (isSubHintShow == subHintShow) {
			return true;
		} else {
			isSubHintShow = subHintShow;
			return save();
		}
	}

	public boolean isNewUser() {
		return isNewUser;
	}

	public boolean setNewUser(boolean newUser) {
		if (isNewUser == newUser) {
			return true;
		} else {
			isNewUser = newUser;
			return save();
		}
	}

	public int getFontSize() {
		return fontSize;
	}

	public boolean setFontSize(int fontSize) {
		if (this.fontSize == fontSize) {
			return true;
		} else {
			this.fontSize = fontSize;
			return save();
		}
	}


	public int getAutoAdSplashIndex() {
		return autoAdSplashIndex;
	}

	public boolean setAutoAdSplashIndex(int autoAdSplashIndex) {
		if (this.autoAdSplashIndex == autoAdSplashIndex) {
			return true;
		} else {
			this.autoAdSplashIndex = autoAdSplashIndex;
			return save();
		}
	}

	public int getAutoAdTabIndex() {
		return autoAdTabIndex;
	}

	public boolean setAutoAdTabIndex(int autoAdTabIndex) {
		if (this.autoAdTabIndex == autoAdTabIndex) {
			return true;
		} else {
			this.autoAdTabIndex = autoAdTabIndex;
			return save();
		}
	}

	public int getAutoAdHeaderIndex() {
		return autoAdHeaderIndex;
	}

	public boolean setAutoAdHeaderIndex(int autoAdHeaderIndex) {
		if (this.autoAdHeaderIndex == autoAdHeaderIndex) {
			return true;
		} else {
			this.autoAdHeaderIndex = autoAdHeaderIndex;
			return save();
		}
	}

	/**
	 * The app-evocation switches from the last ad config, or null when none was received.
	 */
	public AdEvocative getAdEvocate() {
		return adEvocate;
	}

	/**
	 * Null is allowed. save() stores it as "", which the next init reads back as null.
	 */
	public boolean setAdEvocate(AdEvocative adEvocate) {
		this.adEvocate = adEvocate;
		return save();
	}

	public String getCurVersionCode() {
		return curVersionCode;
	}

	/**
	 * Compared with equals on the cached value, which init makes non-null through the "" default.
	 */
	public boolean setCurVersionCode(String curVersionCode) {
		if (this.curVersionCode.equals(curVersionCode)) {
			return true;
		} else {
			this.curVersionCode = curVersionCode;
			return save();
		}
	}

	public int getOpenCount() {
		return openCount;
	}

	/**
	 * Stored under the version-suffixed key, so the count starts from 0 again after a version
	 * change.
	 */
	public boolean setOpenCount(int openCount) {
		if (this.openCount == openCount) {
			return true;
		} else {
			this.openCount = openCount;
			return save();
		}
	}

	public boolean isCardShareGuideShow() {
		return isCardShareGuideShow;
	}

	public boolean setIsCardShareGuideShow(boolean isCardShareGuideShow) {
		if (this.isCardShareGuideShow == isCardShareGuideShow) {
			return true;
		} else {
			this.isCardShareGuideShow = isCardShareGuideShow;
			return save();
		}
	}

	public boolean isPraiseGuideShow() {
		return isPraiseGuideShow;
	}

	public boolean setIsPraiseGuideShow(boolean isPraiseGuideShow) {
		if (this.isPraiseGuideShow == isPraiseGuideShow) {
			return true;
		} else {
			this.isPraiseGuideShow = isPraiseGuideShow;
			return save();
		}
	}

	public boolean isNightMode() {
		return isNightMode;
	}

	/**
	 * Unlike the other setters, this writes even when the value is unchanged. The flag is also
	 * committed synchronously, so the file is on disk before another process is told to reload it.
	 */
	public boolean setIsNightMode(boolean isNightMode) {
		this.isNightMode = isNightMode;
		// save() only queues an asynchronous apply of every field; the commit on the next line is
		// what waits for the flag to reach disk.
		save();
		return sharedPreferences.edit().putBoolean(KEY_NIGHT_MODE, isNightMode).commit();
	}

	/**
	 * Re-reads the night-mode flag from the file. Another process (the main one, through
	 * WebViewInitService.update) may have switched it after this process loaded its fields, and
	 * MODE_MULTI_PROCESS makes getSharedPreferences reload the file when it changed on disk.
	 */
	@SuppressWarnings("deprecation")
	public void reloadNightMode() {
		// The replaced preferences object is also what later save() calls write through.
		sharedPreferences = mContext.getSharedPreferences(CONFIG_NAME, Context.MODE_MULTI_PROCESS);
		// The current field is the default, so a missing key leaves the flag unchanged.
		isNightMode = sharedPreferences.getBoolean(KEY_NIGHT_MODE, isNightMode);
	}

	public boolean isInitWebViewCheckSupportWebp() {
		return isInitWebViewCheckSupportWebp;
	}

	public boolean setInitWebViewCheckSupportWebp(boolean initWebViewCheckSupportWebp) {
		if (isInitWebViewCheckSupportWebp == initWebViewCheckSupportWebp) {
			return true;
		} else {
			isInitWebViewCheckSupportWebp = initWebViewCheckSupportWebp;
			return save();
		}
	}

	public boolean isWebViewSupportWebp() {
		return isWebViewSupportWebp;
	}

	public boolean setWebViewSupportWebp(boolean supportWebViewWebp) {
		if (isWebViewSupportWebp == supportWebViewWebp) {
			return true;
		} else {
			isWebViewSupportWebp = supportWebViewWebp;
			return save();
		}
	}

	public boolean isWebViewSupportWebpAnimation() {
		return isWebViewSupportWebpAnimation;
	}

	public boolean setWebViewSupportWebpAnimation(boolean webViewSupportWebpAnimation) {
		if (isWebViewSupportWebpAnimation == webViewSupportWebpAnimation) {
			return true;
		} else {
			isWebViewSupportWebpAnimation = webViewSupportWebpAnimation;
			return save();
		}
	}

	public long getLoginTime() {
		return loginTime;
	}

	public boolean setLoginTime(long loginTime) {
		if (this.loginTime == loginTime) {
			return true;
		} else {
			this.loginTime = loginTime;
			return save();
		}
	}

	public long getFirstOpenTime() {
		return firstOpenTime;
	}

	public boolean setFirstOpenTime(long firstOpenTime) {
		if (this.firstOpenTime == firstOpenTime) {
			return true;
		} else {
			this.firstOpenTime = firstOpenTime;
			return save();
		}
	}

	public boolean isShowRateView() {
		return isShowRateView;
	}

	public boolean setShowRateView(boolean showRateView) {
		if (isShowRateView == showRateView) {
			return true;
		} else {
			isShowRateView = showRateView;
			return save();
		}
	}

	/**
	 * Writes every cached field in one editor, so a setter for one value also persists any unsaved
	 * changes to the others. apply() reports no disk failure, so this always returns true.
	 */
	private boolean save() {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_USER_CENTER_ENTITY, userInfo);
		editor.putBoolean(KEY_PUSH_MESSAGE_ENABLED, isPushMsg);
		editor.putBoolean(KEY_IF_FIRST_OPEN, isFirstOpen);
		editor.putInt(KEY_FONT_SIZE, fontSize);
		editor.putBoolean(KEY_MAIN_GUIDE_IS_SHOW, isMainGuideShow);
		editor.putBoolean(KEY_PRAISE_GUIDE_IS_SHOW, isPraiseGuideShow);
		editor.putBoolean(KEY_VOTE_RESULT_CARD_SHOW, isCardShareGuideShow);
		editor.putBoolean(KEY_NIGHT_MODE, isNightMode);
		editor.putInt(KEY_AD_SPLASH_INDEX, autoAdSplashIndex);
		editor.putInt(KEY_AD_TAB_INDEX, autoAdTabIndex);
		editor.putInt(KEY_AD_HEADER_INDEX, autoAdHeaderIndex);
		// Null is written as "" so that the Gson read in onManagerInit gives null again.
		editor.putString(KEY_AD_EVOCATE, adEvocate == null ? "" : new Gson().toJson(adEvocate));
		editor.putBoolean(KEY_IS_INIT_WEBVIEW_SUPPORT_WBP, isInitWebViewCheckSupportWebp);
		editor.putBoolean(KEY_IS_WEBVIEW_SUPPORT_WBP, isWebViewSupportWebp);
		editor.putBoolean(KEY_IS_WEBVIEW_SUPPORT_WBPANIMATION, isWebViewSupportWebpAnimation);
		editor.putString(KEY_CURRENT_VEISION_CODE, curVersionCode);
		editor.putBoolean(KEY_IS_SUBSCRIBE_HINT_SHOW, isSubHintShow);
		editor.putBoolean(KEY_IS_NEW_USER, isNewUser);
		editor.putLong(KEY_USER_LOGIN_TIME, loginTime);
		editor.putInt(KEY_USER_OPEN_COUNT, openCount);
		editor.putLong(KEY_FIRST_OPEN_TIME, firstOpenTime);
		editor.putBoolean(KEY_SHOW_RATE_VIEW, isShowRateView);
		editor.apply();
		return true;
	}

	/**
	 * Drops one key only in the file. The cached field keeps its value, and the next save() writes
	 * it back.
	 */
	private void remove(String key) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);
		editor.apply();
	}

	/**
	 * Empties the whole file while the fields keep their values; any later save() rewrites all of
	 * them.
	 */
	private void removeAll() {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.apply();
	}
}
