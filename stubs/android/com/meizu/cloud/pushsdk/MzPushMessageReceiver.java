/*
 * Stand-in (lives in stubs/) for MzPushMessageReceiver of the Meizu Flyme push SDK (not served).
 * A real BroadcastReceiver: a test (or anything else) delivers a push by sending a broadcast to the
 * app's subclass, which must be declared in the manifest with these actions:
 *
 *   ACTION_MESSAGE "com.meizu.flyme.push.intent.MESSAGE", with String extra EXTRA_METHOD "method":
 *     METHOD_MESSAGE "message"                   -> onMessage(ctx, content, platformExtra), whose
 *                                                  default calls onMessage(ctx, content)
 *     METHOD_NOTIFICATION_ARRIVED "notification_arrived" -> onUpdateNotificationBuilder, then
 *                                                  onNotificationArrived
 *     METHOD_NOTIFICATION_CLICKED "notification_clicked" -> onNotificationClicked
 *     METHOD_NOTIFICATION_DELETED "notification_deleted" -> onNotificationDeleted
 *   ACTION_REGISTER_FEEDBACK "com.meizu.flyme.push.intent.REGISTER.FEEDBACK"
 *                                               -> onRegister(ctx, pushId), then onRegisterStatus
 *   ACTION_UNREGISTER_FEEDBACK "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK"
 *                                               -> onUnRegister(ctx, success), then onUnRegisterStatus
 *   ACTION_C2DM_RECEIVE "com.meizu.c2dm.intent.RECEIVE" (Flyme 3 style) -> onMessage(ctx, intent)
 *
 * Message extras (all Strings): EXTRA_TITLE "title", EXTRA_CONTENT "content",
 * EXTRA_SELF_DEFINE_CONTENT "self_define_content" (the payload of a notification),
 * EXTRA_PLATFORM_EXTRA "platform_extra" (with METHOD_MESSAGE).
 * Feedback extras (Strings): EXTRA_CODE "code" (BasicPushStatus.SUCCESS_CODE "200" = success, the
 * default), EXTRA_MESSAGE "message", EXTRA_PUSH_ID "push_id". A successful register feedback
 * stores the push id as PushManager.getPushId; a successful unregister feedback clears it.
 * Messages of a kind switched off with PushManager.switchPush (0 notifications, 1 pass-through)
 * are dropped.
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";
    public static final String ACTION_REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    public static final String ACTION_UNREGISTER_FEEDBACK = "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK";
    public static final String ACTION_C2DM_RECEIVE = "com.meizu.c2dm.intent.RECEIVE";

    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_MESSAGE = "message";
    public static final String METHOD_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String METHOD_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String METHOD_NOTIFICATION_DELETED = "notification_deleted";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_SELF_DEFINE_CONTENT = "self_define_content";
    public static final String EXTRA_PLATFORM_EXTRA = "platform_extra";

    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_PUSH_ID = "push_id";

    private static final int PUSH_TYPE_NOTIFICATION = 0;
    private static final int PUSH_TYPE_THROUGH_MESSAGE = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            String method = intent.getStringExtra(EXTRA_METHOD);
            if (METHOD_MESSAGE.equals(method)) {
                if (PushManager.isSwitchedOn(context, PUSH_TYPE_THROUGH_MESSAGE)) {
                    onMessage(context, intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_PLATFORM_EXTRA));
                }
            } else if (PushManager.isSwitchedOn(context, PUSH_TYPE_NOTIFICATION)) {
                MzPushMessage message = new MzPushMessage(intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_SELF_DEFINE_CONTENT));
                if (METHOD_NOTIFICATION_ARRIVED.equals(method)) {
                    onUpdateNotificationBuilder(new PushNotificationBuilder());
                    onNotificationArrived(context, message);
                } else if (METHOD_NOTIFICATION_CLICKED.equals(method)) {
                    onNotificationClicked(context, message);
                } else if (METHOD_NOTIFICATION_DELETED.equals(method)) {
                    onNotificationDeleted(context, message);
                }
            }
        } else if (ACTION_REGISTER_FEEDBACK.equals(action)) {
            String pushId = intent.getStringExtra(EXTRA_PUSH_ID);
            RegisterStatus status = new RegisterStatus(code(intent), intent.getStringExtra(EXTRA_MESSAGE), pushId);
            if (status.isSuccess()) {
                PushManager.setPushId(context, pushId);
            }
            onRegister(context, status.isSuccess() ? pushId : null);
            onRegisterStatus(context, status);
        } else if (ACTION_UNREGISTER_FEEDBACK.equals(action)) {
            UnRegisterStatus status = new UnRegisterStatus(code(intent), intent.getStringExtra(EXTRA_MESSAGE));
            if (status.isSuccess()) {
                PushManager.setPushId(context, null);
            }
            onUnRegister(context, status.isSuccess());
            onUnRegisterStatus(context, status);
        } else if (ACTION_C2DM_RECEIVE.equals(action)) {
            onMessage(context, intent);
        }
    }

    private static String code(Intent intent) {
        String code = intent.getStringExtra(EXTRA_CODE);
        return code != null ? code : BasicPushStatus.SUCCESS_CODE;
    }

    @Deprecated
    public void onRegister(Context context, String pushId) {
    }

    public void onMessage(Context context, String message) {
    }

    public void onMessage(Context context, String message, String platformExtra) {
        onMessage(context, message);
    }

    public void onMessage(Context context, Intent intent) {
    }

    @Deprecated
    public void onUnRegister(Context context, boolean success) {
    }

    public void onRegisterStatus(Context context, RegisterStatus status) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
    }

    public void onPushStatus(Context context, PushSwitchStatus status) {
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage message) {
    }
}
