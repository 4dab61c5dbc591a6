/*
 * Keeps the Application in a static singleton and, on creation, sets up display, network status,
 * image loading, logging, the request cache, debug flags and ShareSDK, all switched by the
 * debug-mode flag. onCreate must run first: until then getInstance returns null, so getContext and
 * getAndroidId cannot be reached through it.
 */
package com.evvitia.supportlibrary;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import cn.sharesdk.framework.ShareSDK;

import com.evvitia.supportlibrary.request.RequestCacheManager;
import com.evvitia.supportlibrary.util.CubeDebug;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.supportlibrary.util.Logger;
import com.evvitia.supportlibrary.util.NetworkStatusManager;

import in.srain.cube.util.CLog;

public class EvvitiaCodeApp {

    private static EvvitiaCodeApp instance;

    private Application mApplication;

    public static void onCreate(Application application, boolean isDebugMode) {
        // Each call builds a new instance and reruns every initializer below, replacing the
        // previous instance.
        instance = new EvvitiaCodeApp(application, isDebugMode);
    }

    private EvvitiaCodeApp(Application application, boolean isDebugMode) {
        mApplication = application;
        LocalDisplay.init(application);
        NetworkStatusManager.init(application);
        ImageUtil.getInstance().init(application, isDebugMode);
        Logger.init().setMethodCount(3).setLogLevel(isDebugMode ? Logger.LogLevel.FULL : Logger.LogLevel.NONE);

        // The two sizes work out to 1024 * 10 = 10240 and 1024 * 100 = 102400; RequestCacheManager
        // decides their units.
        RequestCacheManager.init(application, "request-cache", 1024 * 10, 1024 * 100);

        // Every debug switch follows the single isDebugMode flag, so one argument turns all of
        // them on or off together.
        CubeDebug.DEBUG_CACHE = isDebugMode;
        CubeDebug.DEBUG_IMAGE = isDebugMode;
        CubeDebug.DEBUG_REQUEST = isDebugMode;
        CubeDebug.DEBUG_SCROLL_HEADER_FRAME = isDebugMode;
        CubeDebug.DEBUG_PAGE_INDICATOR = isDebugMode;
        CubeDebug.DEBUG_LIST = isDebugMode;
        CubeDebug.DEBUG_LIFE_CYCLE = isDebugMode;

        CLog.setLogLevel(isDebugMode ? 0 : 2);

        ShareSDK.initSDK(application);
    }

    public static EvvitiaCodeApp getInstance() {
        return instance;
    }

    public Context getContext() {
        return mApplication;
    }

    public String getAndroidId() {
        // ANDROID_ID is read from secure settings on each call and is not cached here.
        String id = Settings.Secure.getString(mApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id;
    }

}
