/*
 * Stand-in (lives in stubs/) for com.umeng.socialize.utils.ContextUtil of Umeng Share (not served).
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }
}
