/*
 * Stand-in (lives in stubs/) for MiPushClient of the Xiaomi push SDK (MiPush, not served). There
 * is no push server: the client keeps its state (app id, registration id, aliases, paused) in the
 * "mipush_stub" SharedPreferences. A registration id exists only after a "register" command result
 * with result code 0 was delivered to the app's PushMessageReceiver (see that class), which is how
 * a test registers the device.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static final String PREFS = "mipush_stub";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_REG_ID = "reg_id";
    private static final String KEY_ALIASES = "aliases";
    private static final String KEY_PAUSED = "paused";

    public static void registerPush(Context context, String appId, String appKey) {
        prefs(context).edit().putString(KEY_APP_ID, appId).apply();
        Logger.log("registerPush appId=" + appId + ": no push server in this build, waiting for a register result");
    }

    /** Forgets the registration id and the aliases. */
    public static void unregisterPush(Context context) {
        prefs(context).edit().remove(KEY_APP_ID).remove(KEY_REG_ID).remove(KEY_ALIASES).apply();
        Logger.log("unregisterPush");
    }

    /** Adds the alias to this device's alias list; the category is ignored. */
    public static void setAlias(Context context, String alias, String category) {
        if (alias == null || alias.length() == 0) {
            return;
        }
        Set<String> aliases = new HashSet<String>(prefs(context).getStringSet(KEY_ALIASES, new HashSet<String>()));
        aliases.add(alias);
        prefs(context).edit().putStringSet(KEY_ALIASES, aliases).apply();
        Logger.log("setAlias " + alias);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<String>(prefs(context).getStringSet(KEY_ALIASES, new HashSet<String>()));
    }

    /** The registration id from the last successful "register" result, or null. */
    public static String getRegId(Context context) {
        return prefs(context).getString(KEY_REG_ID, null);
    }

    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean(KEY_PAUSED, false).apply();
        Logger.log("resumePush");
    }

    /** While paused, PushMessageReceiver drops incoming messages. */
    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean(KEY_PAUSED, true).apply();
        Logger.log("pausePush");
    }

    /** The stand-in posts no notifications of its own, so there are none to clear. */
    public static void clearNotification(Context context) {
    }

    static void setRegId(Context context, String regId) {
        prefs(context).edit().putString(KEY_REG_ID, regId).apply();
    }

    static boolean isPaused(Context context) {
        return prefs(context).getBoolean(KEY_PAUSED, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
