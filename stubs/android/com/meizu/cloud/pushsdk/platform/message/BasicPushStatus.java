/*
 * Stand-in (lives in stubs/) for BasicPushStatus of the Meizu Flyme push SDK (not served): the
 * result code and message of a push request. Code "200" means success.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class BasicPushStatus {
    public static final String SUCCESS_CODE = "200";

    private final String mCode;
    private final String mMessage;

    public BasicPushStatus(String code, String message) {
        mCode = code;
        mMessage = message;
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(mCode);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + mCode + ", message=" + mMessage + "}";
    }
}
