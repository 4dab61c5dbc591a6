/*
 * Logging front end gated by QLibConfig.Debug, with an optional static callBack that also receives
 * info and error messages. Info and error calls reach callBack whatever the debug flag, and errors
 * always go to Log.e, even in release builds. Debug, JSON and warning output appears only in debug
 * mode and never reaches callBack.
 */
package com.ixdaro.log;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.ixdaro.QLibConfig;

public class QLog {

    public static void time(@NonNull String tag) {
        // Goes through i, so the timestamp also reaches callBack.
        i(tag, "current second time:" + System.currentTimeMillis());
    }

    public static void i(@NonNull String tag, String msg) {
        if (QLibConfig.Debug) {
            Log.i(tag, msg);
        }
        if (callBack != null) {
            callBack.info(tag, msg);
        }
    }

    public static void i(@NonNull String tag, String msg, Object... args) {
        // e.g. i(tag, "%s %s", "A", "onResume") logs "A onResume"; an empty argument array leaves
        // msg unformatted.
        i(tag, args.length > 0 ? String.format(msg, args) : msg);
    }

    public static void d(@NonNull String tag) {
        if (QLibConfig.Debug) {
            Logger.d(tag);
        }
    }

    public static void d(@NonNull String tag, String msg) {
        if (QLibConfig.Debug) {
            Logger.d(tag, msg);
        }
    }

    /**
     * 打印int类型数值
     *
     * @param tag
     * @param msg
     */
    public static void d(@NonNull String tag, int msg) {
        if (QLibConfig.Debug) {
            Logger.d(tag, msg);
        }
    }

    /**
     * 在可以转换为string的object后面追加int数值
     *
     * @param tag
     * @param object   可以转换为string的object
     * @param appended int数值
     */
    public static void d(@NonNull String tag, String object, int appended) {
        if (QLibConfig.Debug) {
            Logger.d(tag, object, appended);
        }
    }

    public static void json(@NonNull String json) {
        if (QLibConfig.Debug) {
            Logger.json(json);
        }
    }

    public static void json(@NonNull String tag, @NonNull String json) {
        if (QLibConfig.Debug) {
            Logger.json(tag, json);
        }
    }

    public static void w(@NonNull String tag, String msg) {
        if (QLibConfig.Debug) {
            Log.w(tag, msg);
        }
    }

    public static void w(@NonNull String tag, String msg, Object... args) {
        if (QLibConfig.Debug) {
            // Formatting happens only inside the Debug check, so release builds skip
            // String.format.
            w(tag, args.length > 0 ? String.format(msg, args) : msg);
        }
    }

    public static void w(@NonNull String tag, String msg, Throwable tr) {
        if (QLibConfig.Debug) {
            Log.w(tag, msg, tr);
        }
    }


    public static void e(@NonNull String tag, String msg) {
        // A null or empty message is dropped: nothing is logged and callBack is not told.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.e(tag, msg);
        if (callBack != null) {
            callBack.error(tag, msg);
        }
    }

    public static void e(@NonNull String tag, String msg, Object... args) {
        e(tag, args.length > 0 ? String.format(msg, args) : msg);
    }

    public static void e(@NonNull String tag, String msg, Throwable tr) {
        // Unlike the two-argument e, this one logs and forwards even an empty msg.
        Log.e(tag, msg, tr);
        if (callBack != null) {
            callBack.error(tag, msg, tr);
        }
    }

    public interface QLogCallBack {
        void info(String tag, String msg);

        void error(String tag, String msg);

        void error(String tag, String msg, Throwable tr);
    }

    /**
     * Null by default; each use checks for null, so leaving it unset only turns forwarding off.
     */
    public static QLogCallBack callBack;
}
