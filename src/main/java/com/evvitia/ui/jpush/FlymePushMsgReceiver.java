/*
 * Receives Meizu Flyme push callbacks. Registration, tag, alias and status results are only
 * logged. Arrived and clicked notifications carry URL-encoded JSON in their custom content, which
 * is decoded into a JpushObj and handed to ActivityController. On arrival the message is recorded
 * with receivePush and, when the app is in the foreground and the controller agrees, shown as an
 * in-app push view. On click the detail screen is opened from the payload. Errors from parsing or
 * dispatch are caught inside each handler.
 */
package com.evvitia.ui.jpush;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.evvitia.controller.ActivityController;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.QDActivityLifecycleCallbacks;
import com.evvitia.ui.R;
import com.ixdaro.log.QLog;
import com.ixdaro.util.QDJsonUtil;

import java.net.URLDecoder;

public class FlymePushMsgReceiver extends MzPushMessageReceiver {
    private static final String TAG = "FlymePushMsg";

    @Deprecated
    @Override
    public void onRegister(Context context, String pushId) {
        // 调用PushManager.register(context)方法后，会在此回调注册状态
        QLog.i(TAG, "onRegister pushID " + pushId);
    }

    @Override
    public void onMessage(Context context, String message) {
        QLog.i(TAG, "onMessage " + message);
    }

    @Override
    public void onMessage(Context context, String message, String platformExtra) {
        // The platform extra is appended straight after the message with no separator.
        QLog.i(TAG, "onMessage " + message + platformExtra);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        QLog.i(TAG, "flyme3 onMessage ");
    }

    @Deprecated
    @Override
    public void onUnRegister(Context context, boolean success) {
        // 调用PushManager.unRegister(context)方法后，会在此回调反注册状态
        QLog.i(TAG, "onUnRegister " + success);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
        // 调用PushManager.register(context)方法后，会在此回调注册状态
        QLog.i(TAG, "onRegisterStatus " + status + " " + context.getPackageName());

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
        // 调用PushManager.unRegister(context)方法后，会在此回调反注册状态
        QLog.i(TAG, "onUnRegisterStatus " + status + " " + context.getPackageName());
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {
        // 调用PushManager.editTags(context,publish ，tags)方法后，会在此回调编辑tag状态
        QLog.i(TAG, "onSubTagsStatus " + status + " " + context.getPackageName());
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {
        // 调用PushManager.editAlias(context,publish ，alias)方法后，会在此回调编辑alias状态
        QLog.i(TAG, "onSubAliasStatus " + status + " " + context.getPackageName());

    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        pushNotificationBuilder.setmLargIcon(R.drawable.ic_launcher);//通知栏Icon展开时的大图标
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        //检测通知栏和透传开关状态回调接口
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        // 通知栏消息回调
        // mzPushMessage.getContent()获取通知栏文本
        // mzPushMessage.getTitle()获取标题
        // mzPushMessage.getSelfDefineContentString() 获取用户自定义文本

        String title = mzPushMessage.getTitle();
        String contenr = mzPushMessage.getContent();
        String extra = mzPushMessage.getSelfDefineContentString();
        QLog.i(TAG, "onNotificationArrived title " + title + "content " + contenr + " selfDefineContentString " + extra);
        try {
            // The custom content is URL-decoded as UTF-8 before JSON parsing. A null extra, a bad
            // escape sequence or malformed JSON throws into the catch below, so nothing is
            // dispatched.
            JpushObj message = QDJsonUtil.Json2ObjectThrowExecption(URLDecoder.decode(extra, "UTF-8"), JpushObj.class);
            // Title and content come from the notification itself and overwrite whatever the JSON
            // payload held.
            message.setTitle(title);
            message.setContent(contenr);
            // Each parsed arrival is recorded first, whether or not a view is shown afterwards.
            MManagerCenter.getManager(ActivityController.class).receivePush(message);
            // The background branch is empty, so while the app is in the background the message is
            // only recorded.
            if (MManagerCenter.getManager(QDActivityLifecycleCallbacks.class).isBackground()) {

            } else {
                // In the foreground, isShowPushView decides whether the in-app push view is
                // overlaid.
                if (MManagerCenter.getManager(ActivityController.class).isShowPushView(message))
                    MManagerCenter.getManager(ActivityController.class).displayPushView(message);
            }
        } catch (Exception e) {
            QLog.e(TAG, "onNotificationArrived", e);
        }


    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // 通知栏消息点击回调
        String title = mzPushMessage.getTitle();
        String content = mzPushMessage.getContent();
        String extra = mzPushMessage.getSelfDefineContentString();
        QLog.i(TAG, "onNotificationClicked title " + title + "content " + content + " selfDefineContentString " + extra);


        try {
            // Unlike onNotificationArrived, this copies no title or content onto the message and
            // does not call receivePush. It only opens the detail screen with the receiver's
            // context.
            JpushObj message = QDJsonUtil.Json2ObjectThrowExecption(URLDecoder.decode(extra, "UTF-8"), JpushObj.class);

            MManagerCenter.getManager(ActivityController.class).displayDetailFromPush(context, message);

        } catch (Exception e) {
            // Failures here only print a stack trace and write no QLog entry.
            e.printStackTrace();
        }

    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        // 通知栏消息删除回调
        String title = mzPushMessage.getTitle();
        String contenr = mzPushMessage.getContent();
        String extra = mzPushMessage.getSelfDefineContentString();
        // Deleted notifications are only logged, and no controller call is made.
        QLog.i(TAG, "onNotificationDeleted title " + title + "content " + contenr + " selfDefineContentString " + extra);


    }
}
