/*
 * Keeps the app's settings in the private "evvitia" SharedPreferences file and mirrors each entry
 * in a field, so the getters read memory and never touch the file. The constructor loads every
 * entry once, each with its own default, and it reaches the file through QDApplication's instance,
 * which must already exist. Each setter updates its field and then calls save(), which rewrites
 * all ten entries from the fields through one shared editor. UserInformationManager keeps the
 * logged-in user's JSON text here through getUserInfo and setUserInfo.
 */
package com.evvitia.ui.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvitia.ui.QDApplication;

import xyz.norvaro.mmservicecenter.MMService;

/**
 * Evvitia ConfigService<br/>
 *
 * <p>
 * 常用配置数据存储在这里
 * </p>
 */

public class QDConfigManager extends MMService {
    /**
     * The key strings are the entry names in the "evvitia" preferences file. Renaming one leaves
     * the old value behind, and reads fall back to the constructor's default.
     */
    private static final String TAG = QDConfigManager.class.getSimpleName();

    private static final String KEY_USER_CENTER_ENTITY = "KEY_USER_CENTER_ENTITY";
    private static final String KEY_PUSH_MESSAGE_ENABLED = "KEY_PUSH_MESSAGE_ENABLED";
    private static final String KEY_IF_FIRST_ENTER = "KEY_IF_FIRST_ENTER";
    private static final String KEY_FONT_SIZE = "KEY_FONT_SIZE";

    private static final String KEY_MAIN_GUIDE_IS_SHOW = "KEY_MAIN_GUIDE_IS_SHOW";
    private static final String KEY_SIDEBAR_GUIDE_IS_SHOW = "KEY_SIDEBAR_GUIDE_IS_SHOW";
    private static final String KEY_NIGHT_MODE = "KEY_NIGHT_MODE";


    private static final String KEY_AD_SPLASH_INDEX = "KEY_AD_SPLASH_INDEX";
    private static final String KEY_MAIN_TAB_INDEX = "KEY_MAIN_TAB_INDEX";
    private static final String KEY_AD_COMBO_INDEX = "KEY_AD_COMBO_INDEX";

    private static final String CONFIG_NAME = "evvitia";
    private static QDConfigManager instance;

    private SharedPreferences sharedPreferences;
    /**
     * Holds the JSON text that UserInformationManager parses into a UserInformation; an empty
     * string means no user is stored.
     */
    private String userInfo; //用户信息
    private boolean isPushMsg; //是否接收推送消息
    private boolean isFirstEnter;//是否第一次进入
    private int fontSize;
    private int autoAdSplashIndex;
    private int autoAdMainTabIndex  ;
    private int autoAdComboIndex ;
    private boolean isMainGuideShow;
    private boolean isSideBarGuideShow;
    private boolean isNightMode;

    /**
     * Created once in the constructor and reused by save(), remove() and removeAll(); put calls
     * collect in it until apply() runs.
     */
    private SharedPreferences.Editor editor;

    public QDConfigManager() {
        // This relies on QDApplication.getInstance() already returning the application, so the
        // service cannot be built before the application object is set up.
        sharedPreferences = QDApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Defaults when a key is absent: empty user JSON, push messages and first enter true, font
        // size MIDDLE (2), the three ad indexes 0, and both guides and night mode false.
        userInfo = sharedPreferences.getString(KEY_USER_CENTER_ENTITY, "");
        isPushMsg = sharedPreferences.getBoolean(KEY_PUSH_MESSAGE_ENABLED, true);
        isFirstEnter = sharedPreferences.getBoolean(KEY_IF_FIRST_ENTER, true);
        fontSize = sharedPreferences.getInt(KEY_FONT_SIZE, QDEnum.EFontSize.MIDDLE.value);
        autoAdSplashIndex =  sharedPreferences.getInt(KEY_AD_SPLASH_INDEX, 0);
        autoAdMainTabIndex =  sharedPreferences.getInt(KEY_MAIN_TAB_INDEX, 0);
        autoAdComboIndex =  sharedPreferences.getInt(KEY_AD_COMBO_INDEX, 0);
        isMainGuideShow =  sharedPreferences.getBoolean(KEY_MAIN_GUIDE_IS_SHOW, false);
        isSideBarGuideShow =  sharedPreferences.getBoolean(KEY_SIDEBAR_GUIDE_IS_SHOW, false);
        isNightMode =  sharedPreferences.getBoolean(KEY_NIGHT_MODE, false);
    }

    public String getUserInfo() {
        return userInfo;
    }

    /**
     * Unlike most setters here, this one saves even when the text is unchanged;
     * UserInformationManager passes "" to clear the stored user.
     */
    public boolean setUserInfo(String userInfo) {
        this.userInfo = userInfo;
        return save();
    }

    public boolean isPushMsg() {
        return isPushMsg;
    }

    public boolean setIsPushMsg(boolean isPushMsg) {
        // An unchanged value returns true without saving, which spares a rewrite of all ten
        // entries; most setters below follow the same pattern.
        if (this.isPushMsg == isPushMsg) {
            return true;
        }
        this.isPushMsg = isPushMsg;
        return save();
    }

    public boolean isFirstEnter() {
        return isFirstEnter;
    }

    public boolean setIsFirstEnter(boolean isFirstEnter) {
        if (isFirstEnter == this.isFirstEnter){
            return true;
        }else{
            this.isFirstEnter = isFirstEnter;
            return save();
        }
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean setFontSize(int fontSize) {
        if (this.fontSize == fontSize) {
            return true;
        }
        this.fontSize = fontSize;
        return save() ;
    }


    public int getAutoAdSplashIndex() {
        return autoAdSplashIndex;
    }

    public boolean setAutoAdSplashIndex(int autoAdSplashIndex) {
        if (this.autoAdSplashIndex == autoAdSplashIndex)
        {
            return true;
        }
        else
        {
            this.autoAdSplashIndex = autoAdSplashIndex;
            return save();
        }
    }

    public int getAutoAdMainTabIndex() {
        return autoAdMainTabIndex;
    }

    public boolean setAutoAdMainTabIndex(int autoAdMainTabIndex) {
        if (this.autoAdMainTabIndex == autoAdMainTabIndex) {
            return true;
        }
        this.autoAdMainTabIndex = autoAdMainTabIndex;
        return save() ;
    }

    public int getAutoAdComboIndex() {
        return autoAdComboIndex;
    }

    public boolean setAutoAdComboIndex(int autoAdComboIndex) {
        if (this.autoAdComboIndex == autoAdComboIndex) {
            return true;
        }
        this.autoAdComboIndex = autoAdComboIndex;
        return save() ;
    }

    public boolean isMainGuideShow() {
        return isMainGuideShow;
    }

    public boolean setIsMainGuideShow(boolean isMainGuideShow) {
        if (this.isMainGuideShow == isMainGuideShow){
            return true;
        }
        this.isMainGuideShow = isMainGuideShow;
        return save();
    }

    public boolean isSideBarGuideShow() {
        return isSideBarGuideShow;
    }

    public boolean setIsSideBarGuideShow(boolean isSideBarGuideShow) {
        if (this.isSideBarGuideShow == isSideBarGuideShow){
            return true;
        }
        this.isSideBarGuideShow = isSideBarGuideShow;
        return save();
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    /**
     * Saves on every call, even when the value already matches.
     */
    public boolean setIsNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
        return save();
    }

    /**
     * Writes every field, not just the changed one, so setFontSize(3) also rewrites the user JSON,
     * the flags and the ad indexes with their cached values. apply() updates the in-memory
     * preferences at once, writes to disk in the background and reports no failure, so the result
     * is always true.
     */
    private boolean save() {
        editor.putString(KEY_USER_CENTER_ENTITY, userInfo);
        editor.putBoolean(KEY_PUSH_MESSAGE_ENABLED, isPushMsg);
        editor.putBoolean(KEY_IF_FIRST_ENTER, isFirstEnter);
        editor.putInt(KEY_FONT_SIZE, fontSize);
        editor.putBoolean(KEY_MAIN_GUIDE_IS_SHOW, isMainGuideShow);
        editor.putBoolean(KEY_SIDEBAR_GUIDE_IS_SHOW, isSideBarGuideShow);
        editor.putBoolean(KEY_NIGHT_MODE, isNightMode);

        editor.putInt(KEY_AD_SPLASH_INDEX, autoAdSplashIndex);
        editor.putInt(KEY_MAIN_TAB_INDEX, autoAdMainTabIndex);
        editor.putInt(KEY_AD_COMBO_INDEX, autoAdComboIndex);

        editor.apply();
        return true;
    }

    /**
     * Changes only the file; the cached field keeps its value, so the next save() writes that key
     * back.
     */
    private void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    /**
     * Clears every entry in the file but none of the fields, so a later save() restores all ten
     * keys from memory.
     */
    private void removeAll() {
        editor.clear();
        editor.apply();
    }
}
