/*
 * Initializes the JPush push service when the manager center starts this manager, with debug
 * logging following the build flag, and keeps the context. setAlias binds a user id as the push
 * alias and logs the result code, alias and registration id.
 */
package com.evvitia.controller;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixdaro.log.QLog;
import com.ixdaro.util.QBuildConfig;

import java.util.Set;

import xyz.velsato.mmanagercenter.MManager;

public class QDJpushManager extends MManager{

    private Context mContext;

    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        this.mContext = context;
        JPushInterface.init(context);
        JPushInterface.setDebugMode(QBuildConfig.DEBUG);
    }

    /**
     * Relies on mContext from onManagerInit, so it must only be called after the manager has been
     * initialized.
     */
    public void setAlias(String uid){
        JPushInterface.setAlias(mContext, uid, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                QLog.w("AnalyticsHelper", "JPushInterface i = " + i + " Alias = " + s + " RegistrationID = " + JPushInterface.getRegistrationID(mContext));
            }
        });
    }
}
