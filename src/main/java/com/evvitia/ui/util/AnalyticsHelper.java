/*
 * Routes app analytics and push calls to three SDKs (Baidu StatService, Umeng
 * MobclickAgent/OnlineConfigAgent and JPush), each behind its own enabled flag; all flags are set
 * true and nothing here changes them. As an MMService it must get onServiceInit first, because
 * that stores the context the event methods use, initialises JPush and turns debug output off.
 * Activities report resume and pause, which also keep a count of foreground activities, while
 * screens report page start and end and features report EventKey events. Umeng online parameters
 * are fetched on request and rebroadcast to the app as an AppConfigEntity.
 */
package com.evvitia.ui.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.net.entity.AppConfigEntity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import xyz.norvaro.mmservicecenter.MMService;

public class AnalyticsHelper extends MMService {

    /**
     * Context from onServiceInit. The onEvent methods report against it rather than a caller's
     * context, so they need init to have run.
     */
    private Context mContext;
    private boolean isBaiduAnalyticsEnabled = true;
    private boolean isUmengAnalyticsEnabled = true;
    private boolean isJPushAnalyticsEnabled = true;
    /**
     * Resumes minus pauses. When every activity makes balanced calls it equals the number of
     * activities now in front; for example, after A resumes, A pauses and B resumes, it is 1.
     */
    private int foreActicityCount;

    @Override
    public void onServiceInit(final Context context) {
        super.onServiceInit(context);
        mContext = context;
        foreActicityCount = 0;
        if (isJPushAnalyticsEnabled)
            JPushInterface.init(context);
        if (isUmengAnalyticsEnabled)
        MobclickAgent.openActivityDurationTrack(false);
        // Debug output starts off; callers can switch it on later through setDebug.
        setDebug(false);
    }

    /**
     * Binds the push alias for this device. The result code is only logged, so a failed bind is
     * neither retried nor reported to the caller.
     */
    public void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {

            @Override
            public void gotResult(int i, String alias, Set<String> set) {
                QLog.w("DEV_TAG", "JPushInterface i = " + i + " Alias = " + alias);
            }
        });
    }

    /**
     * Requests fresh Umeng online parameters, then sets a listener for when data arrives. The
     * listener rebuilds the AppConfigEntity from the stored parameters and sends it as a
     * broadcast; the received JSON itself is only logged.
     */
    public void updateOnlineConfig(final Context context) {
        if (isUmengAnalyticsEnabled) {
            final Context tempContext = context;
            OnlineConfigAgent.getInstance().updateOnlineConfig(context);
            OnlineConfigAgent.getInstance().setOnlineConfigListener(new UmengOnlineConfigureListener() {
                @Override
                public void onDataReceived(JSONObject data) {
                    QLog.w("AnalyticsHelper", "[OnlineConfig]json=" + data);
                    // Receivers listen for this action and read the entity under the extra key
                    // AppConfigEntity.
                    Intent intent = new Intent("android.intent.action.QDAppConfigBroadCast");
                    intent.putExtra("AppConfigEntity", getAppConfigEntity(tempContext));
                    tempContext.sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Reads the three prewifi values as strings and parses them in order. A missing or non-numeric
     * value throws NumberFormatException, which stops parsing at that point. For example, begin
     * "6" with end "abc" sets only the begin time and leaves end and interval at the entity's
     * defaults. The entity is returned either way.
     */
    public AppConfigEntity getAppConfigEntity(Context context) {
        // prewifi 参数取自 umeng 在线参数
        AppConfigEntity appConfigEntity = new AppConfigEntity();
        String begin_time = OnlineConfigAgent.getInstance().getConfigParams(context, "prewifi_begin_time");
        String end_time = OnlineConfigAgent.getInstance().getConfigParams(context, "prewifi_end_time");
        String interval = OnlineConfigAgent.getInstance().getConfigParams(context, "prewifi_interval");
        try {
            appConfigEntity.setPrewifi_begin_time(Integer.valueOf(begin_time));
            appConfigEntity.setPrewifi_end_time(Integer.valueOf(end_time));
            appConfigEntity.setPrewifi_interval(Integer.valueOf(interval));
        }catch (NumberFormatException ex){
            QLog.w("AnalyticsHelper", "getAppConfigEntity:"+ex);
        }
        return appConfigEntity;
    }

    /**
     * Applies the same debug switch to every enabled SDK.
     */
    public void setDebug(boolean isDebug) {
        if (isUmengAnalyticsEnabled) {
            MobclickAgent.setDebugMode(isDebug);
            OnlineConfigAgent.getInstance().setDebugMode(isDebug);
        }
        if (isJPushAnalyticsEnabled)
            JPushInterface.setDebugMode(isDebug);
        if (isBaiduAnalyticsEnabled)
            StatService.setDebugOn(isDebug);
    }

    /**
     * Call from each activity's onResume, paired with onActivityPause from onPause, so the SDK
     * sessions and the foreground count stay balanced.
     */
    public void onActivityResume(Context context) {

        if (isBaiduAnalyticsEnabled)
            StatService.onResume(context);
        if (isUmengAnalyticsEnabled)
            MobclickAgent.onResume(context);
        if (isJPushAnalyticsEnabled)
            JPushInterface.onResume(context);
        foreActicityCount++;
    }

    public void onActivityPause(Context context) {
        if (isBaiduAnalyticsEnabled)
            StatService.onPause(context);
        if (isUmengAnalyticsEnabled)
            MobclickAgent.onPause(context);
        if (isJPushAnalyticsEnabled)
            JPushInterface.onPause(context);
        foreActicityCount--;
    }

    public void onPageStart(Context context, String detail) {
        // Prefixes the screen's class name so the same detail on different screens stays distinct;
        // for example, detail "list" from MainActivity becomes "[MainActivity]list". onPageEnd
        // builds the same string, so start and end pair up by name.
        detail = "[" + context.getClass().getSimpleName() + "]" + detail;
        if (isBaiduAnalyticsEnabled)
            StatService.onPageStart(context, detail);
        if (isUmengAnalyticsEnabled)
            MobclickAgent.onPageStart(detail);
    }

    public void onPageEnd(Context context, String detail) {
        detail = "[" + context.getClass().getSimpleName() + "]" + detail;
        if (isBaiduAnalyticsEnabled)
            StatService.onPageEnd(context, detail);
        if (isUmengAnalyticsEnabled)
            MobclickAgent.onPageEnd(detail);
    }

    public void onPageStart(Fragment fragment, String detail) {
        // The name comes from the fragment class, but Baidu is given the host activity, so the
        // fragment must be attached when this is called.
        detail = "[" + fragment.getClass().getSimpleName() + "]" + detail;
        if (isBaiduAnalyticsEnabled)
            StatService.onPageStart(fragment.getActivity(), detail);
        if (isUmengAnalyticsEnabled)
            MobclickAgent.onPageStart(detail);
    }

    public void onPageEnd(Fragment fragment, String detail) {
        detail = "[" + fragment.getClass().getSimpleName() + "]" + detail;
        if (isBaiduAnalyticsEnabled)
            StatService.onPageEnd(fragment.getActivity(), detail);
        if (isUmengAnalyticsEnabled)
            MobclickAgent.onPageEnd(detail);
    }

    /**
     * Events go to Umeng only. The enum constant's name is the event ID, so renaming a constant
     * starts a new event series.
     */
    public void onEventCount(EventKey eventKey) {
        if (isUmengAnalyticsEnabled)
            MobclickAgent.onEvent(mContext, eventKey.name());
    }

    public void onEventCount(EventKey eventKey, Map<String, String> params) {
        if (isUmengAnalyticsEnabled)
            MobclickAgent.onEvent(mContext, eventKey.name(), params);
    }

    public void onEventValue(EventKey eventKey, Map<String, String> params, int duration) {
        if (isUmengAnalyticsEnabled)
            MobclickAgent.onEventValue(mContext, eventKey.name(), params, duration);
    }

    /**
     * Event named by a string outside EventKey, sent with no attributes; duration is the event's
     * numeric value.
     */
    public void onEventValue(String eventName, int duration) {
        if (isUmengAnalyticsEnabled)
            MobclickAgent.onEventValue(mContext, eventName, null, duration);
    }

    /**
     * Lets Umeng and JPush save their state; call it just before the process is killed.
     */
    public void onKillProcess(Context context) {
        if (isUmengAnalyticsEnabled)
            MobclickAgent.onKillProcess(context);
        if (isJPushAnalyticsEnabled)
            JPushInterface.onKillProcess(context);
    }

    public int getForeActicityCount() {
        return foreActicityCount;
    }

    /**
     * Overrides the counter, for example to reset it to 0.
     */
    public void setForeActicityCount(int num) {
        foreActicityCount = num;
    }

    /**
     * Each constant's name() is sent verbatim as an Umeng event ID.
     */
    public enum EventKey {
        NightMode, ManulOffline, DetailChannel, ShowWebImage, ShareChannel, QD_Search_Begin, QD_Settings_ClearCache
        , QD_Settings_FontSize_Changed, QD_SlideMenu_UserCenter_Tapped, QD_Inappropriate_Report
        , QD_Related_Article_Tapped, QD_Settings_Notification_Tapped, QD_Article_Tag_Tapped, QD_Reply_Sent, QD_Reply_Tapped
        , QD_Share_Tapped, QD_SlideMenu_Button_Tapped, QD_SlideMenu_AboutUs_Tapped, QD_SlideMenu_FollowUs_Tapped
        , QD_SlideMenu_Tag_Tapped
        , QD_SlideMenu_Category_Tapped, QD_Mob_Selected_Pic, QD_Mob_Sent, QD_Mob_Cancelled
        , QD_Push, QD_Recommend_Article_Tapped, QD_Article_Favored, QD_Vote_Voted
        ,QD_Vote_Read
        , QD_Settings_Feedback_Sent, QD_Settings_Feedback_Cancelled
        , QD_Article_Category_Tapped

    }
}
