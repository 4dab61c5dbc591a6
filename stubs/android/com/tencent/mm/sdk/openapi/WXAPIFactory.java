/*
 * Stand-in (lives in stubs/) for WXAPIFactory of the old WeChat SDK (package com.tencent.mm.sdk,
 * not served). The IWXAPI it makes only checks whether WeChat is installed; it talks to no app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class WXAPIFactory {
    private static final String TAG = "WXAPIFactory";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String registerAppId) {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w(TAG, "registerApp " + registerAppId + ": WeChat is not installed");
                    return false;
                }
                return true;
            }
        };
    }
}
