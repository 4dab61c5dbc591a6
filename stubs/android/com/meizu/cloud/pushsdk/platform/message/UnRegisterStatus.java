/*
 * Stand-in (lives in stubs/) for UnRegisterStatus of the Meizu Flyme push SDK (not served): the
 * result of PushManager.unRegister.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {

    public UnRegisterStatus(String code, String message) {
        super(code, message);
    }
}
