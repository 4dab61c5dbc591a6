/*
 * Stand-in (lives in stubs/) for PushSwitchStatus of the Meizu Flyme push SDK (not served): the state of the notification and pass-through switches.
 * The stand-in delivers none; the type is here for MzPushMessageReceiver's callback.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {

    public PushSwitchStatus(String code, String message) {
        super(code, message);
    }
}
