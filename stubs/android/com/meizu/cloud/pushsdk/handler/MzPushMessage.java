/*
 * Stand-in (lives in stubs/) for MzPushMessage of the Meizu Flyme push SDK (not served): a
 * notification message, built by MzPushMessageReceiver from the delivered Intent.
 */
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private final String mTitle;
    private final String mContent;
    private final String mSelfDefineContentString;

    public MzPushMessage(String title, String content, String selfDefineContentString) {
        mTitle = title;
        mContent = content;
        mSelfDefineContentString = selfDefineContentString;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    /** The app's own payload sent with the notification. */
    public String getSelfDefineContentString() {
        return mSelfDefineContentString;
    }

    @Override
    public String toString() {
        return "MzPushMessage{title=" + mTitle + ", content=" + mContent + ", selfDefineContent=" + mSelfDefineContentString + "}";
    }
}
