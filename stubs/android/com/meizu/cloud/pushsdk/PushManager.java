/*
 * Stand-in (lives in stubs/) for PushManager of the Meizu Flyme push SDK (not served). There is no
 * push server: state (app id, push id, alias, switches) is kept in the "mzpush_stub"
 * SharedPreferences. A push id exists only after a register feedback with code "200" was delivered
 * to the app's MzPushMessageReceiver (see that class), which is how a test registers the device.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PushManager {
    private static final String TAG = "MzPushManager";
    private static final String PREFS = "mzpush_stub";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_PUSH_ID = "push_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_SWITCH_PREFIX = "switch_";

    public static void register(Context context, String appId, String appKey) {
        prefs(context).edit().putString(KEY_APP_ID, appId).apply();
        Log.i(TAG, "register appId=" + appId + ": no push server in this build, waiting for a register feedback");
    }

    /** Forgets the push id and the alias. */
    public static void unRegister(Context context, String appId, String appKey) {
        prefs(context).edit().remove(KEY_APP_ID).remove(KEY_PUSH_ID).remove(KEY_ALIAS).apply();
    }

    /** The push id from the last successful register feedback, or null. */
    public static String getPushId(Context context) {
        return prefs(context).getString(KEY_PUSH_ID, null);
    }

    /** Binds the alias to the push id; ignored when pushId is not the current one. */
    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        if (pushId == null || !pushId.equals(getPushId(context))) {
            Log.w(TAG, "subScribeAlias: unknown push id " + pushId);
            return;
        }
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
    }

    /**
     * Turns one kind of push on or off: pushType 0 is notification messages, 1 is pass-through
     * messages. MzPushMessageReceiver drops the kinds that are off.
     */
    public static void switchPush(Context context, String appId, String appKey, String pushId, int pushType, boolean switcher) {
        prefs(context).edit().putBoolean(KEY_SWITCH_PREFIX + pushType, switcher).apply();
    }

    static void setPushId(Context context, String pushId) {
        if (pushId == null) {
            prefs(context).edit().remove(KEY_PUSH_ID).apply();
        } else {
            prefs(context).edit().putString(KEY_PUSH_ID, pushId).apply();
        }
    }

    static boolean isSwitchedOn(Context context, int pushType) {
        return prefs(context).getBoolean(KEY_SWITCH_PREFIX + pushType, true);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
