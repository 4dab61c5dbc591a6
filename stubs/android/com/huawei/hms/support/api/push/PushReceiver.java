/*
 * Stand-in (lives in stubs/) for PushReceiver of Huawei Mobile Services push (not served).
 * A real BroadcastReceiver: a test (or anything else) delivers a push by sending a broadcast to the
 * app's subclass, which must be declared in the manifest with these actions:
 *
 *   ACTION_REGISTRATION "com.huawei.android.push.intent.REGISTRATION", String extra
 *       EXTRA_DEVICE_TOKEN "device_token"                      -> onToken(ctx, token)
 *   ACTION_RECEIVE "com.huawei.android.push.intent.RECEIVE", extra EXTRA_MSG_DATA "msg_data"
 *       (byte[], or a String taken as UTF-8)                   -> onPushMsg(ctx, bytes, extras)
 *   ACTION_PUSH "com.huawei.intent.action.PUSH", String extra EXTRA_EVENT_TYPE "event_type" (an
 *       Event name, default NOTIFICATION_OPENED); the app reads its payload from the String extra
 *       EXTRA_PUSH_MSG "pushMsg"                                -> onEvent(ctx, event, extras)
 *
 * The Bundle handed to onPushMsg/onEvent is the Intent's extras.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.Charset;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_PUSH = "com.huawei.intent.action.PUSH";

    public static final String EXTRA_DEVICE_TOKEN = "device_token";
    public static final String EXTRA_MSG_DATA = "msg_data";
    public static final String EXTRA_EVENT_TYPE = "event_type";
    public static final String EXTRA_PUSH_MSG = "pushMsg";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN,
        PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_REGISTRATION.equals(action)) {
            onToken(context, intent.getStringExtra(EXTRA_DEVICE_TOKEN));
        } else if (ACTION_RECEIVE.equals(action)) {
            byte[] msg = intent.getByteArrayExtra(EXTRA_MSG_DATA);
            if (msg == null && intent.getStringExtra(EXTRA_MSG_DATA) != null) {
                msg = intent.getStringExtra(EXTRA_MSG_DATA).getBytes(Charset.forName("UTF-8"));
            }
            onPushMsg(context, msg != null ? msg : new byte[0], extras);
        } else if (ACTION_PUSH.equals(action)) {
            String type = intent.getStringExtra(EXTRA_EVENT_TYPE);
            onEvent(context, type != null ? Event.valueOf(type) : Event.NOTIFICATION_OPENED, extras);
        }
    }

    public void onToken(Context context, String token) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
