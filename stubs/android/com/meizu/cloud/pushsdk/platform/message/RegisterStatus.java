/*
 * Stand-in (lives in stubs/) for RegisterStatus of the Meizu Flyme push SDK (not served): the
 * result of PushManager.register, with the push id on success.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasicPushStatus {
    private final String mPushId;

    public RegisterStatus(String code, String message, String pushId) {
        super(code, message);
        mPushId = pushId;
    }

    @Override
    public String toString() {
        return "RegisterStatus{code=" + getCode() + ", message=" + getMessage() + ", pushId=" + mPushId + "}";
    }
}
