/*
 * Receives Xiaomi MiPush callbacks. A clicked notification has its URL-encoded JSON content
 * decoded into a JpushObj and opened as a detail screen, and on MIUI devices it is also recorded
 * with receivePush first. An arrived notification is handled only when the device is not MIUI;
 * there it is recorded and, in the foreground, possibly shown as an in-app push view. Pass-through
 * messages, plain messages and command results are only logged, and for the listed commands the
 * first argument is logged only on a zero result code.
 */
package com.evvitia.ui.jpush;

import android.content.Context;

import com.evvitia.controller.ActivityController;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.QDActivityLifecycleCallbacks;
import com.evvitia.util.OSUtils;
import com.ixdaro.log.QLog;
import com.ixdaro.util.QDJsonUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.net.URLDecoder;
import java.util.List;

public class MiuiPushReceiver extends PushMessageReceiver {
    private static final String TAG = "MiuiPush";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        QLog.d(TAG, "[MiuiPushReceiver] 服务器推送的透传消息 - " + miPushMessage.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        QLog.d(TAG, "[MiuiPushReceiver] 通知消息，用户点击后触发 - " + context + "  miPushMessage  " + miPushMessage.toString());
        try {
            JpushObj message = QDJsonUtil.Json2ObjectThrowExecption(URLDecoder.decode(miPushMessage.getContent(), "UTF-8"), JpushObj.class);


            // On MIUI the arrival handler returns early without recording, so the click is where
            // the message gets recorded. On other systems the arrival handler has already recorded
            // it.
            if (OSUtils.isMIUI()) {
                MManagerCenter.getManager(ActivityController.class).receivePush(message);

            }
            MManagerCenter.getManager(ActivityController.class).displayDetailFromPush(context, message);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        // On MIUI nothing is done when a notification arrives.
        if (OSUtils.isMIUI()) {
            return;
        }
        try {
            JpushObj message = QDJsonUtil.Json2ObjectThrowExecption(URLDecoder.decode(miPushMessage.getContent(), "UTF-8"), JpushObj.class);
            // Title and description come from the MiPush message and override anything in the JSON
            // payload.
            message.setTitle(miPushMessage.getTitle());
            message.setContent(miPushMessage.getDescription());
            MManagerCenter.getManager(ActivityController.class).receivePush(message);
            // The background branch is empty, so while the app is in the background the message is
            // only recorded.
            if (MManagerCenter.getManager(QDActivityLifecycleCallbacks.class).isBackground()) {

            } else {
                // In the foreground, isShowPushView decides whether the in-app push view is
                // displayed.
                if (MManagerCenter.getManager(ActivityController.class).isShowPushView(message))
                    MManagerCenter.getManager(ActivityController.class).displayPushView(message);
            }

        } catch (Exception e) {
            // The log message names onNotificationArrived rather than this method.
            QLog.e(TAG, "onNotificationArrived", e);
        }
    }


    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        QLog.d(TAG, "[MiuiPushReceiver] onReceiveMessage接收消息 - " + miPushMessage.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        QLog.d(TAG, "[MiuiPushReceiver] onReceiveRegisterResult发送注册命令的结果 - " + commandMessage.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        QLog.d(TAG, "[MiuiPushReceiver] onCommandResult发送命令的结果 - " + commandMessage.toString());
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        // cmdArg1 is null for a null or empty argument list, so an empty list cannot cause an
        // index error.
        String cmdArg1 = ((arguments != null) && (arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Only a result code of 0 is logged, and any other code leaves this branch silent.
            if (commandMessage.getResultCode() == 0L)
                QLog.d(TAG, "[MiuiPushReceiver] regid - " + cmdArg1);
        } else if ("set-alias".equals(command)) {
            if (commandMessage.getResultCode() == 0L)
                QLog.d(TAG, "[MiuiPushReceiver] alias - " + cmdArg1);
        } else if ("unset-alias".equals(command)) {
            if (commandMessage.getResultCode() == 0L)
                QLog.d(TAG, "[MiuiPushReceiver] alias - " + cmdArg1);
        } else if ("subscribe-topic".equals(command)) {
            if (commandMessage.getResultCode() == 0L)
                QLog.d(TAG, "[MiuiPushReceiver] topic - " + cmdArg1);
        } else if ("unsubscibe-topic".equals(command)) {
            if (commandMessage.getResultCode() == 0L)
                QLog.d(TAG, "[MiuiPushReceiver] topic - " + cmdArg1);
        } else if (("accept-time".equals(command)) &&
                (commandMessage.getResultCode() == 0L))
            QLog.d(TAG, "[MiuiPushReceiver] startTime - " + cmdArg1);
    }
}
