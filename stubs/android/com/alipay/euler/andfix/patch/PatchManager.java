/*
 * Stand-in (lives in stubs/) for AndFix's PatchManager (com.alipay.euler:andfix, not served; the
 * real one patches methods through its native library). No-op: no patch is ever applied, so the
 * app runs its shipped code. AndFixManager only reaches it after loadLibrary("andfix") succeeded.
 */
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public class PatchManager {
    private static final String TAG = "PatchManager";

    public PatchManager(Context context) {
    }

    public void init(String appVersion) {
    }

    public void loadPatch() {
    }

    /** Does not read the file; the patch is not applied. */
    public void addPatch(String path) throws IOException {
        Log.w(TAG, "hot fix not available in this build, patch ignored: " + path);
    }
}
