/*
 * Wraps one private SharedPreferences file shared by the crashfix classes. It holds the patch
 * server and version, the URL of the last saved patch, the crash count and the feedback activity's
 * class name. A single instance is built from the first Context passed in; later contexts only
 * serve to reach it. Every write uses commit, so the value is stored before the method returns.
 */
package xyz.velsato.crashfix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class SPUtil {
    static final String SPKeyApatchServer = "SPKeyApatchServer";
    static final String SPKeyApatchVersion = "SPKeyApatchVersion";
    private static final String SPKeyUrl = "SPKeyUrl";
    private static final String SPName = "ApatchVersion";
    private static final String SPKeyCrashCount = "SPKeyCrashCount";
    private static final String SPKeyFeedBack = "SPKeyFeedBack";

    private final Context mContext;
    private final SharedPreferences sharedPreferences;

    /**
     * Keeps the first context it is given for all later calls.
     */
    private static SPUtil instance;

    private SPUtil(Context mContext) {
        this.mContext = mContext;
        sharedPreferences = mContext.getSharedPreferences(SPName, Context.MODE_PRIVATE);
    }

    private static SPUtil getInstance(Context context) {
        if (null == instance) instance = new SPUtil(context);
        return instance;
    }

    static void clearPatch(Context context, String apatchVersion) {
        File apatch = GetApatch.curVersionApatchFile(getInstance(context).mContext, apatchVersion);
        if (apatch.exists()) apatch.delete();
        // Uses instance directly because getInstance on the line above has set it; clearing the
        // URL means isExistApatch no longer matches the old one.
        instance.sharedPreferences.edit().putString(SPKeyUrl, "").commit();
    }

    static boolean isExistApatch(Context context, String url) {
        return getInstance(context).sharedPreferences.getString(SPKeyUrl, "").equalsIgnoreCase(url);
    }

    static void saveApatch(Context context, String url) {
        getInstance(context).sharedPreferences.edit().putString(SPKeyUrl, url).commit();
    }

    static void saveString(Context context, String key, String value) {
        // An empty or null key, or a null value, is dropped silently; an empty value is still
        // written.
        if (TextUtils.isEmpty(key) || value == null) return;
        getInstance(context).sharedPreferences.edit().putString(key, value).commit();
    }

    static String getString(Context context, String key, String defaultValue) {
        return TextUtils.isEmpty(key) ? defaultValue : getInstance(context).sharedPreferences.getString(key, defaultValue);
    }

    static void saveFeedBackClass(Context context, Class<? extends Activity> feedBackClass) {
        String className;
        // A null class is stored as an empty name, which getFeedBackClass turns back into null.
        if (feedBackClass == null) className = "";
        else className = feedBackClass.getName();
        getInstance(context).sharedPreferences.edit().putString(SPKeyFeedBack, className).commit();
    }

    static Class<? extends Activity> getFeedBackClass(Context context) {
        String className = getInstance(context).sharedPreferences.getString(SPKeyFeedBack, "");
        if (!TextUtils.isEmpty(className)) {
            try {
                return (Class<? extends Activity>) Class.forName(className);
            } catch (ClassNotFoundException e) {
                Log.e("SPUtil", "getFeedBackClass", e);
            }
        }
        return null;
    }

    // Counts this start; the count is reset if the app survives 5 seconds
    static void logAppStart(final Context context) {
        int count = getInstance(context).sharedPreferences.getInt(SPKeyCrashCount, 0);
        count++;
        getInstance(context).sharedPreferences.edit().putInt(SPKeyCrashCount, count).commit();
        Log.d("SPUtil", "logAppStart, count=" + count);

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetCrashCount(context);
            }
        }, 5000);
    }


    /**
     * DefaultErrorActivity treats 3 or more as repeated crashes.
     */
    static int getCrashCount(Context context) {
        return getInstance(context).sharedPreferences.getInt(SPKeyCrashCount, 0);
    }

    /**
     * Called after five seconds of survival and by DefaultErrorActivity after a repair.
     */
    static void resetCrashCount(Context context) {
        getInstance(context).sharedPreferences.edit().putInt(SPKeyCrashCount, 0).commit();
    }
}
