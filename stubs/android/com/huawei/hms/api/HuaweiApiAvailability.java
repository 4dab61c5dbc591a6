/*
 * Stand-in (lives in stubs/) for HuaweiApiAvailability of Huawei Mobile Services (not served).
 * The real one offers to install or update HMS; there is nothing to install here, so resolveError
 * shows nothing and reports that it could not resolve the error.
 */
package com.huawei.hms.api;

import android.app.Activity;
import android.util.Log;

public class HuaweiApiAvailability {
    private static final String TAG = "HuaweiApiAvailability";
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Returns false: the error cannot be resolved, and no result is sent to the activity. */
    public boolean resolveError(Activity activity, int errorCode, int requestCode) {
        Log.w(TAG, "resolveError " + errorCode + ": HMS is not available in this build");
        return false;
    }
}
