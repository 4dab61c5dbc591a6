/*
 * Stand-in (lives in stubs/) for com.huawei.hms.api.ConnectionResult of Huawei Mobile Services
 * (not served): why a HuaweiApiClient could not connect.
 */
package com.huawei.hms.api;

public class ConnectionResult {
    /** HMS is not installed on the device: always the case with the stand-in. */
    public static final int SERVICE_MISSING = 1;

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
