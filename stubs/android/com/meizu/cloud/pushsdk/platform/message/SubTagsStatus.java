/*
 * Stand-in (lives in stubs/) for SubTagsStatus of the Meizu Flyme push SDK (not served): the result of editing the push tags.
 * The stand-in delivers none; the type is here for MzPushMessageReceiver's callback.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicPushStatus {

    public SubTagsStatus(String code, String message) {
        super(code, message);
    }
}
