/*
 * Stand-in (lives in stubs/) for XiaomiOAuthorize of the Xiaomi account OAuth SDK (not served).
 * There is no Xiaomi account service here: the token future ends as cancelled and the open-API
 * future fails with IOException, so callers take their cancel/failure path.
 */
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;

import java.io.IOException;

public class XiaomiOAuthorize {
    private long mAppId;
    private String mRedirectUrl;

    public XiaomiOAuthorize setAppId(long appId) {
        mAppId = appId;
        return this;
    }

    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
        return this;
    }

    /** The returned future's getResult throws OperationCanceledException: no sign-in took place. */
    public XiaomiOAuthFuture<XiaomiOAuthResults> startGetAccessToken(Activity activity) {
        return XiaomiOAuthFuture.failed(new OperationCanceledException(
                "Xiaomi account sign-in is not available in this build (app " + mAppId + ", redirect " + mRedirectUrl + ")"));
    }

    /** The returned future's getResult throws IOException: the open API cannot be reached. */
    public XiaomiOAuthFuture<String> callOpenApi(Context context, long appId, String path,
                                                 String accessToken, String macKey, String macAlgorithm) {
        return XiaomiOAuthFuture.failed(new IOException("Xiaomi open API is not available in this build: " + path));
    }
}
