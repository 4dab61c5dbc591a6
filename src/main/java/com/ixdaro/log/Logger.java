package com.ixdaro.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Debug output behind QLog. json() pretty-prints and logs line by line, so long documents are
 * not cut at logcat's line limit.
 */
public class Logger {
    private static final String TAG = "Logger";
    private static final int JSON_INDENT = 2;

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, int msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs object with appended written right after it, e.g. ("count:", 3) gives "count:3".
     */
    public static void d(String tag, String object, int appended) {
        Log.d(tag, object + appended);
    }

    public static void json(String json) {
        json(TAG, json);
    }

    /**
     * Logs json indented; text that is not a JSON object or array is logged as it is.
     */
    public static void json(String tag, String json) {
        String pretty = json;
        if (json != null) {
            String trimmed = json.trim();
            try {
                if (trimmed.startsWith("{")) {
                    pretty = new JSONObject(trimmed).toString(JSON_INDENT);
                } else if (trimmed.startsWith("[")) {
                    pretty = new JSONArray(trimmed).toString(JSON_INDENT);
                }
            } catch (JSONException e) {
                Log.e(tag, "invalid json", e);
            }
        }
        for (String line : String.valueOf(pretty).split("\n")) {
            Log.d(tag, line);
        }
    }
}
