/*
 * Stand-in (lives in stubs/) for TokenResult of Huawei Mobile Services push (not served): the
 * answer to HuaweiPushApi.getToken. A real token arrives later through PushReceiver.onToken.
 */
package com.huawei.hms.support.api.push;

public class TokenResult {
    /** The token request could not be sent: the client is not connected to HMS. */
    public static final int STATUS_NOT_CONNECTED = -1;

    private final int mStatusCode;

    public TokenResult(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String toString() {
        return "TokenResult{statusCode=" + mStatusCode + "}";
    }
}
