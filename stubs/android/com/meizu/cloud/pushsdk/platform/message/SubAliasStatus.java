/*
 * Stand-in (lives in stubs/) for SubAliasStatus of the Meizu Flyme push SDK (not served): the result of PushManager.subScribeAlias.
 * The stand-in delivers none; the type is here for MzPushMessageReceiver's callback.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasicPushStatus {

    public SubAliasStatus(String code, String message) {
        super(code, message);
    }
}
