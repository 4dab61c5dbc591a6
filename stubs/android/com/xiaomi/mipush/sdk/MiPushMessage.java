/*
 * Stand-in (lives in stubs/) for MiPushMessage of the Xiaomi push SDK (MiPush, not served). Built
 * by PushMessageReceiver from the extras of the delivered Intent (see PushMessageReceiver).
 */
package com.xiaomi.mipush.sdk;

import android.content.Intent;

public class MiPushMessage {
    private final String mContent;
    private final String mTitle;
    private final String mDescription;

    MiPushMessage(Intent intent) {
        mContent = intent.getStringExtra(PushMessageReceiver.EXTRA_CONTENT);
        mTitle = intent.getStringExtra(PushMessageReceiver.EXTRA_TITLE);
        mDescription = intent.getStringExtra(PushMessageReceiver.EXTRA_DESCRIPTION);
    }

    public String getContent() {
        return mContent;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + mTitle + ", description=" + mDescription + ", content=" + mContent + "}";
    }
}
