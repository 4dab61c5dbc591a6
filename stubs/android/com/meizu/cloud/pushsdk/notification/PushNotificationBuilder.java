/*
 * Stand-in (lives in stubs/) for PushNotificationBuilder of the Meizu Flyme push SDK (not served):
 * the look of the notification the SDK would show. The stand-in shows none; it only holds the
 * values the app sets in onUpdateNotificationBuilder.
 */
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    private int mLargIcon;

    /** Large icon resource shown when the notification is expanded. */
    public void setmLargIcon(int largIcon) {
        mLargIcon = largIcon;
    }
}
