/*
 * Receives Huawei HMS push callbacks. Pass-through messages and events both carry URL-encoded JSON
 * that is decoded into a JpushObj and used to open the detail screen through ActivityController.
 * On MIUI devices the message is first recorded with receivePush. The registration token is only
 * logged.
 */
package com.evvitia.ui.jpush;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.evvitia.controller.ActivityController;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.util.OSUtils;
import com.ixdaro.util.QDJsonUtil;

import java.net.URLDecoder;

public class HuaweiPushReceiver extends PushReceiver {

    /**
     * 注册TOKEN的回调
     *
     * @param ctx
     * @param token
     */
    @Override
    public void onToken(Context ctx, String token) {
        super.onToken(ctx, token);

        Log.e("服务端返回Token", token);
    }

    /**
     * 透传消息的回调
     *
     * @param ctx
     * @param msg
     * @param extras
     * @return true
     */
    @Override
    public boolean onPushMsg(Context ctx, byte[] msg, Bundle extras) {
        try {
            // The raw bytes are read as UTF-8 text, then URL-decoded, then parsed. Any failure is
            // caught below, and the method still returns true.
            JpushObj message = QDJsonUtil.Json2ObjectThrowExecption(URLDecoder.decode(new String(msg, "UTF-8"), "UTF-8"), JpushObj.class);
            if (OSUtils.isMIUI()) {
                MManagerCenter.getManager(ActivityController.class).receivePush(message);
            }
            MManagerCenter.getManager(ActivityController.class).displayDetailFromPush(ctx, message);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onEvent(Context ctx, Event event, Bundle extras) {
        try {
            // The payload is read from the "pushMsg" extra. A missing key or null extras makes
            // decoding throw, and in that case nothing is dispatched.
            JpushObj message = QDJsonUtil.Json2ObjectThrowExecption(URLDecoder.decode(extras.getString("pushMsg"), "UTF-8"), JpushObj.class);
            if (OSUtils.isMIUI()) {
                MManagerCenter.getManager(ActivityController.class).receivePush(message);
            }
            MManagerCenter.getManager(ActivityController.class).displayDetailFromPush(ctx, message);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
