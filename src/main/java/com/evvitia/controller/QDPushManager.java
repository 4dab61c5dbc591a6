/*
 * Registers the app with one of two vendor push services depending on the device OS, and sends
 * later alias and on/off requests to that same service. onManagerInit must run first: it stores
 * the Context that setAlias and setPushMessage use, and it does the registration. On Flyme it
 * registers with the Meizu PushManager and unregisters MiPush; on other systems it does the
 * reverse, so only one service stays registered. Each method repeats the OSUtils.isFlyme check to
 * pick the matching branch.
 */
package com.evvitia.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.cloud.pushsdk.PushManager;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.util.OSUtils;
import com.ixdaro.log.QLog;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public class QDPushManager extends MManager{

    private static final String FLYME_APP_ID = "YOUR_FLYME_APP_ID";

    private static final String FLYME_AppKey = "YOUR_FLYME_APP_KEY";

    private static final String MIUI_APP_ID = "YOUR_MIUI_APP_ID";

    private static final String MIUI_AppKey = "YOUR_MIUI_APP_KEY";

    private Context mContext;

    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        mContext = context;

        if(OSUtils.isFlyme()){
            PushManager.register(context,FLYME_APP_ID,FLYME_AppKey);
            MiPushClient.unregisterPush(context);
        }else{
            PushManager.unRegister(context, FLYME_APP_ID, FLYME_AppKey);
            MiPushClient.registerPush(context, MIUI_APP_ID, MIUI_AppKey);
            // Sends MiPush SDK log output to the app logs: messages with a throwable go to Log.d,
            // plain messages go to QLog.
            Logger.setLogger(context, new LoggerInterface() {
                @Override
                public void setTag(String tag) {}

                @Override
                public void log(String content, Throwable t) {
                    Log.d("QDPushManager",content,t);
                }

                @Override
                public void log(String content) {
                    QLog.d("QDPushManager", content);
                }

            });
        }
    }

    public void setAlias(String account,int pushType) {

        if(OSUtils.isFlyme()){
            // Flyme accepts an alias only once a push ID exists, so nothing happens before
            // registration completes. Example: pushType 1 with account
            // "abcdefghijklmnopqrstuvwxyz" becomes "1-abcdefghijklmnopqr", which is 20 characters.
            // An empty account becomes "guest".
            if (!TextUtils.isEmpty(PushManager.getPushId(mContext))) {
                if (TextUtils.isEmpty(account)) {
                    account = "guest";
                } else {
                    account = String.valueOf(pushType) + "-" + account;
                    // Alias is limited to at most 20 characters
                    account = account.substring(0, Math.min(20, account.length()));
                }
                PushManager.subScribeAlias(mContext, FLYME_APP_ID, FLYME_AppKey, PushManager.getPushId(mContext), account);
            }
        }else{
            // MiPush receives the account unchanged, with no type prefix and no length limit.
            MiPushClient.setAlias(mContext,account,null);
            QLog.w("QDPushManager","MiPushClient"+" Alias = " + MiPushClient.getAllAlias(mContext)+" RegistrationID = "+MiPushClient.getRegId(mContext));
        }

    }
    public void setPushMessage(Context context,boolean enable){
        OSUtils.isEMUI();
        if (OSUtils.isFlyme()) {
            // Uses the same push-ID guard as setAlias, so switching is skipped until Flyme
            // registration has produced an ID.
            if (!TextUtils.isEmpty(PushManager.getPushId(mContext))) {
                PushManager.switchPush(mContext, FLYME_APP_ID, FLYME_AppKey, PushManager.getPushId(mContext), 0, enable);
            }
        } else {
            if (enable) {
                MiPushClient.resumePush(context,null);
            } else {
                MiPushClient.pausePush(context, null);
            }
        }
    }
}
