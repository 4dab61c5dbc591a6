/*
 * Stand-in (lives in stubs/) for PushMessageReceiver of the Xiaomi push SDK (MiPush, not served).
 * A real BroadcastReceiver: a test (or anything else) delivers a push by sending a broadcast to the
 * app's subclass, which must be declared in the manifest with these actions:
 *
 *   ACTION_RECEIVE_MESSAGE "com.xiaomi.mipush.RECEIVE_MESSAGE", with int extra EXTRA_MESSAGE_TYPE
 *   ("message_type"):
 *     MESSAGE_TYPE_PASS_THROUGH (0)        -> onReceivePassThroughMessage, then onReceiveMessage
 *     MESSAGE_TYPE_NOTIFICATION_CLICKED (1) -> onNotificationMessageClicked
 *     MESSAGE_TYPE_COMMAND (3)             -> onCommandResult; for the "register" command first
 *                                             onReceiveRegisterResult
 *   ACTION_MESSAGE_ARRIVED "com.xiaomi.mipush.MESSAGE_ARRIVED" -> onNotificationMessageArrived
 *
 * Message extras (MiPushMessage): EXTRA_CONTENT "content" (the payload), EXTRA_TITLE "title",
 * EXTRA_DESCRIPTION "description" - all Strings.
 * Command extras (MiPushCommandMessage): EXTRA_COMMAND "command" (String, e.g. "register",
 * "set-alias"), EXTRA_COMMAND_ARGUMENTS "command_arguments" (ArrayList<String>), EXTRA_RESULT_CODE
 * "result_code" (long, 0 = success), EXTRA_REASON "reason" (String).
 *
 * A successful "register" result stores its first argument as MiPushClient.getRegId. While
 * MiPushClient.pausePush is in effect, messages (not command results) are dropped.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";

    public static final String EXTRA_MESSAGE_TYPE = "message_type";
    public static final int MESSAGE_TYPE_PASS_THROUGH = 0;
    public static final int MESSAGE_TYPE_NOTIFICATION_CLICKED = 1;
    public static final int MESSAGE_TYPE_COMMAND = 3;

    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";

    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_COMMAND_ARGUMENTS = "command_arguments";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_REASON = "reason";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            if (!dropWhilePaused(context)) {
                onNotificationMessageArrived(context, new MiPushMessage(intent));
            }
        } else if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            int type = intent.getIntExtra(EXTRA_MESSAGE_TYPE, MESSAGE_TYPE_PASS_THROUGH);
            if (type == MESSAGE_TYPE_COMMAND) {
                MiPushCommandMessage command = new MiPushCommandMessage(intent);
                if ("register".equals(command.getCommand())) {
                    if (command.getResultCode() == 0L && !command.getCommandArguments().isEmpty()) {
                        MiPushClient.setRegId(context, command.getCommandArguments().get(0));
                    }
                    onReceiveRegisterResult(context, command);
                }
                onCommandResult(context, command);
            } else if (!dropWhilePaused(context)) {
                MiPushMessage message = new MiPushMessage(intent);
                if (type == MESSAGE_TYPE_NOTIFICATION_CLICKED) {
                    onNotificationMessageClicked(context, message);
                } else {
                    onReceivePassThroughMessage(context, message);
                    onReceiveMessage(context, message);
                }
            }
        }
    }

    private boolean dropWhilePaused(Context context) {
        if (MiPushClient.isPaused(context)) {
            Logger.log("push paused, message dropped");
            return true;
        }
        return false;
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
