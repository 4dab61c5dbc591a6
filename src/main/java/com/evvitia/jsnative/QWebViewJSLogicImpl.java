/*
 * Declares the message names and methods of the bridge between web page scripts and native code.
 * Keys containing toNative, and the other HANDLERKEY names, are handler names for calls from the
 * page, and keys containing toJS, and the other CALLBACKKEY names, are callbacks sent to the page.
 * Implementations register each handler and push state changes through the call methods.
 */
package com.evvitia.jsnative;

import com.evvitia.jsnative.model.NativePageConfig;

public interface QWebViewJSLogicImpl {
    /**
     * These string values are the exact names the page script uses, so changing one breaks the
     * matching call from the page.
     */
    String HANDLEKYT_TAB_CONTROL = "evvitia::toNative::tabControl";
    String HANDLEKYT_BANNER_VIDEO_PLAY = "evvitia::toNative::bannerVideoPlay";

    String CALLBACKKEY_CHILD_COMMENT_RESULT = "evvitia::commentSuccess";
    String CALLBACKKEY_CHILD_PRAISE_RESULT = "evvitia::commentPraiseSuccess";
    String HANDLERKEY_CHILD_COMMENT = "evvitia::comment";
    String HANDLERKEY_CHILD_PRAISE = "evvitia::commentPraise";
    String HANDLERKEY_CLOSE = "evvitia::toNative::close";
    String HANDLERKEY_CONFIGSHARE = "evvitia::toNative::shareConfig";
    String CALLBACKKEY_PAGE_CONFIG = "evvitia::toJS::pageConfig3";
    String HANDLERKEY_GO_PAGE = "evvitia::gotoPage";
    String HANDLERKEY_LOGIN = "evvitia::toNative::login";
    String HANDLERKEY_PAGE_READY = "evvitia::pageReady";
    String HANDLERKEY_PIC_PREVIEW = "evvitia::picsPreview";
    String HANDLERKEY_REPORT = "evvitia::toNative::Report";
    String HANDLERKEY_SHARE = "evvitia::toNative::share";
    String CALLBACKKEY_USERINFO_CHANGED = "evvitia::toJS::userInfoChanged";
    String HANDLERKEY_USER_INFO = "evvitia::toNative::getUserInfo";
    String CALLBACKKEY_SET_FONT = "evvitia::setFontSize";
    String HANDLERKEY_SUBSCRIBE_COLUMN = "evvitia::toNative::subscribeColumn";
    String CALLBACKKEY_SUBSCRIBE_COLUMN_CHANGED = "evvitia::toJS::subscribeColumnChanged";
    String CALLBACKKEY_PAUSE_VIDEO = "evvitia::toJS::pauseVideo";


    /**
     * Each register method sets up the native handler for one page-to-native message.
     */
    void registerGetUserInfo();

    void registerGotoLogin();

    void registerGotoPage();

    void registerJSReport();

    void registerShareData();

    void registerBannerVideoPlay();

    void registerConfigShare();

    void registerCloseActivity();

    void registerPreviewImage();

    void registerPageReady();

    void registerTabControl();

    void registerSubscribeColumn();


    /**
     * Each call method sends current native state to the page through the matching callback key.
     */
    void callUserInfoChange();

    void callPageConfig(NativePageConfig pageConfig);

    void callSetFont(int fontFigure);

    void callColumnSubscribeChange();

    void callVideoPause(boolean isPause);
}
