/*
 * Stand-in (lives in stubs/) for Global of the QQ open SDK (not served). getPackageName answers
 * the running application's package, which is what the SDK's Global holds after its setContext.
 */
package com.tencent.open.utils;

import android.content.Context;

public class Global {

    /** The running application's package name, or null before an application exists. */
    public static String getPackageName() {
        Context context = currentApplication();
        return context == null ? null : context.getPackageName();
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
