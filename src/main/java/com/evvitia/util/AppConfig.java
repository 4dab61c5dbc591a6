package com.evvitia.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.evvitia.controller.ApkDownloadManager;
import com.evvitia.controller.DevConfigManager;
import com.evvitia.controller.ImageManager;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.controller.QDPushManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.frame.mmbus.MMBus;
import com.evvitia.jsnative.cache.QDAutoCacheService;
import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.QDActivityLifecycleCallbacks;
import com.ixdaro.QLibConfig;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetUtil;
import com.ixdaro.network.RespPipe;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.open.utils.Global;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Field;

import xyz.velsato.crashfix.AndFixManager;
import xyz.velsato.crashfix.CustomActivityOnCrash;

/**
 * Process-wide startup in two stages: applicationInit runs once per process, and lazyInit runs
 * later and can run again after clear().
 */
public class AppConfig {

    private static boolean isLazyInit = false;
    private static boolean isApplicationInit = false;
    public static final int QProcessUnknow  = 0;
    public static final int QProcessMain = 1;
    public static final int QProcessX5WebView  = 2;
    /**
     * Holds one of the three QProcess codes. applicationInit sets it, and lazyInit and patch setup
     * branch on it.
     */
    public static int currentProcessCode  = QProcessUnknow;

    public static void applicationInit(Context context, int processCode){
        // Both init methods throw when called off the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("必须要在主线程初始化");
        }
        // Repeat calls do nothing. clear() does not reset this flag.
        if (isApplicationInit) {
            return;
        }
        isApplicationInit = true;
        currentProcessCode = processCode;
        // Switches to the application context so managers that keep it do not hold an activity.
        context = context.getApplicationContext();
        // Sends QLog output to Bugly so logs appear next to crash reports.
        QLog.callBack = new QLog.QLogCallBack() {
            @Override
            public void info(String tag, String msg) {
                BuglyLog.i(tag,msg);
            }

            @Override
            public void error(String tag, String msg) {
                BuglyLog.e(tag,msg);
            }

            @Override
            public void error(String tag, String msg, Throwable th) {
                BuglyLog.e(tag,msg,th);
            }
        };
        //配置manager中心
        MManagerCenter.configDebug(false);
        // Must come before any getManager call below.
        MManagerCenter.init(context);
        //配置网络相关
        NetConfigs.init();
        QLibConfig.init(false, context);
        //网络相关数据预下载
        QDPrefetcher.init(context);
        //触发AnalyticsHelper产生
        MManagerCenter.getManager(AnalyticsHelper.class);
        //注册全局的activity回调
        MManagerCenter.getManager(QDActivityLifecycleCallbacks.class);
        // The patch manager is set up only for a known process. With QProcessUnknow its instance
        // may stay null, which lazyInit checks. Patches are fetched from the server IP plus
        // "app3/android_patches/" for the current version name.
        if(currentProcessCode != QProcessUnknow) {
            AndFixManager.Init(context, MManagerCenter.getManager(DevConfigManager.class).getServerIp() + "app3/android_patches/", PackageUtil.getInstance(context).getqVersionName());
        }
        MMBus.isDebugMode = false;
    }

    /**
     * 延迟初始化
     *
     * @param context
     */
    public static void lazyInit(Context context){
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("必须要在主线程初始化");
        }
        if (isLazyInit) {
            return;
        }
        //记录应用启动，供crash监控使用
        if (currentProcessCode == QProcessMain) {
            // App start is recorded only in the main process, and before the flag is set.
            CustomActivityOnCrash.logAppStart(context);
        }
        isLazyInit = true;
        context = context.getApplicationContext();
        MManagerCenter.init(context);
        //配置网络相关
        NetConfigs.init();
        QLibConfig.init(false, context);
        MManagerCenter.getManager(ImageManager.class);
        MManagerCenter.getManager(UserInformationManager.class);
        //网络相关数据预下载
        QDPrefetcher.init(context);
        // Successful responses pass through unchanged. For error type 10004, which the code treats
        // as an expired login, the user is logged out first, and the error still reaches the
        // caller.
        QDNetUtil.getInstance().setRespPipe(new RespPipe() {
            @Override
            public <T extends RespBaseMeta> RespEntity<T> onSuccess(ReqEntity<T> reqEntity, RespEntity<T> respEntity) {
                return respEntity;
            }

            @Override
            public <T extends RespBaseMeta> RespError onFail(ReqEntity<T> reqEntity, RespError respError) {
                // 登录失效时退出登录
                if (respError.getQdResponseErrorType() == 10004){
                    MManagerCenter.getManager(UserInformationManager.class).logOut();
                }
                return respError;
            }
        });
        MManagerCenter.getManager(QDConfigManager.class).configAppUpdate();

        // Cache cleanup, patch update, push registration and the timed Wi-Fi prefetch run only in
        // the main process.
        if(currentProcessCode == QProcessMain) {
            // MiPush notifications are not cleared on Flyme.
            if (!OSUtils.isFlyme()) {
                MiPushClient.clearNotification(context);
            }
            //整理和清理缓存，需要迁移的话，需要写好版本的适配
            QDNetUtil.getInstance().fixCacheDir();
            QDUtil.deleteFileContent(QDUtil.getShareImageCache());
            //执行补丁包的更新
            if (AndFixManager.getInstance() != null) {
                // Passes null as the argument.
                AndFixManager.getInstance().updatePatchIfNeed(null);
            }
            //注册推送相关的
            MManagerCenter.getManager(QDPushManager.class);
            context.startService(new Intent(context, QDAutoCacheService.class));
        }

        MManagerCenter.getManager(ApkDownloadManager.class);
    }

    public static void clear(){
        // Only lazy init is reset, so the next lazyInit call runs in full again. applicationInit
        // stays done.
        isLazyInit = false;
    }

    /**
     * Tries the MIUI 6 badge first by setting messageCount on the notification's extraNotification
     * through reflection. Any failure falls back to the APPLICATION_MESSAGE_UPDATE broadcast.
     */
    private static void sendToXiaoMi(Context ctx, Integer num) {
        NotificationManager nm = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared only in the catch block, so the notification is posted only when every
        // reflection step worked.
        boolean isMiUIV6 = true;
        Notification notification = null;
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
            builder.setContentTitle("您有" + num + "未读消息");
            builder.setTicker("您有" + num + "未读消息");
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            notification = builder.build();
            Class miuiNotificationClass = Class.forName("android.app.MiuiNotification");
            Object miuiNotification = miuiNotificationClass.newInstance();
            Field field = miuiNotification.getClass().getDeclaredField("messageCount");
            field.setAccessible(true);
            field.set(miuiNotification, num);// 设置信息数
            field = notification.getClass().getField("extraNotification");
            field.setAccessible(true);
            field.set(notification, miuiNotification);
        } catch (Exception e) {
            e.printStackTrace();
            // miui6之前的版本
            isMiUIV6 = false;
            Intent intent = new Intent(
                    "android.intent.action.APPLICATION_MESSAGE_UPDATE");
            intent.putExtra(
                    "android.intent.extra.update_application_component_name",
                    Global.getPackageName() + "/" + LauncherActivity.class);
            intent.putExtra(
                    "android.intent.extra.update_application_message_text",
                    num);
            ctx.sendBroadcast(intent);
        } finally {
            // The fixed id 101010 makes each call replace the earlier notification instead of
            // adding a new one.
            if (notification != null && isMiUIV6) {
                // miui6以上版本需要使用通知发送
                nm.notify(101010, notification);
            }
        }
    }



}
