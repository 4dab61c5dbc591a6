/*
 * Keeps the signed-in user's profile cached in memory and persisted as JSON through
 * QDConfigManager, with a non-empty cookie as the login flag. getUserInformation lazily loads the
 * stored JSON, copies its cookie into QDNetUtil.cookie, and logs out a record that has a cookie
 * but user id 0. updateUserInformation clears, rewrites and reloads the record, then compares the
 * login state before and after to broadcast EventLoginOperation and reload data. Server responses
 * pass through constructAndSaveUserInformation, which keeps the old cookie when the response sends
 * none.
 */
package com.evvitia.controller;

import android.content.Context;
import android.text.TextUtils;

import com.evvitia.data.UserInformation;
import com.evvitia.data.event.EventLoginOperation;
import com.evvitia.data.event.EventUserInfoChange;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.NetConfigs;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.ixdaro.network.QDNetUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.QDJsonUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UserInformationManager extends MManager {
    private UserInformation userInformation;
    private Context mContext;
    /**
     * Stops a second sync request while one is running; onFinish clears it after both success and
     * failure.
     */
    private boolean loadingSyncSupportColumnPush;

    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        getManagerState().isManagerPersistent = true;
        mContext = context;

        syncSupportColumnPush();
    }

    /**
     * Starts a request only when no sync is running, a user is logged in and the support-column
     * flag is still false, and returns whether it started one. A successful answer is saved and
     * broadcast as a user-info change.
     */
    public boolean syncSupportColumnPush() {
        if (!this.loadingSyncSupportColumnPush && this.isLogin() && !this.getUserInformation().isSupport_column_init()) {
            this.loadingSyncSupportColumnPush = true;
            EvvitiaCGI.defaultCGI().requestUpdateUserInfo(new NetConfigs.PersonalInfoBuilder().status(true), UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {
                @Override
                public boolean onStart() {
                    if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void onSuccess(ReqEntity<UserCenterEntity> requestObject, RespEntity<UserCenterEntity> resultObject) {
                    if (constructAndSaveUserInformation(resultObject)) {
                        BusProvider.getBus().getReceiver(EventUserInfoChange.class).onUserInfoChange(userInformation);
                    }
                }

                @Override
                public void onFail(ReqEntity<UserCenterEntity> requestObject, RespError error) {
                }

                @Override
                public void onFinish() {
                    loadingSyncSupportColumnPush = false;
                }
            });


            return true;
        } else {
            return false;
        }
    }

    private boolean constructAndSaveUserInformation(RespEntity<UserCenterEntity> resultObject) {
        UserInformation information = new UserInformation().translation(resultObject.getResponseMeta());

        Map<String, String> mapHead = resultObject.getHttpResponseMeta().headers;
        // Example: a response with no Set-Cookie header keeps the cookie of the cached user, so
        // the saved record stays logged in.
        if (mapHead != null && !TextUtils.isEmpty(mapHead.get("Set-Cookie"))) {
            information.setCookie(mapHead.get("Set-Cookie"));
        } else {
            information.setCookie(getUserInformation().getCookie());
        }

        return updateUserInformation(information);
    }

    public void getUserInformationFromServer() {
        if (isLogin()) {
            EvvitiaCGI.defaultCGI().requestUserCenter(UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {
                @Override
                public boolean onStart() {
                    return MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable();
                }

                @Override
                public void onSuccess(ReqEntity<UserCenterEntity> requestObject, RespEntity<UserCenterEntity> resultObject) {
                    if (constructAndSaveUserInformation(resultObject)) {
                        BusProvider.getBus().getReceiver(EventUserInfoChange.class).onUserInfoChange(userInformation);
                    }
                }

                @Override
                public void onFail(ReqEntity<UserCenterEntity> requestObject, RespError error) {
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * The cached object is rebuilt on the first call after removeUserInformation; when the stored
     * JSON is missing or fails to parse, an empty UserInformation is used.
     */
    public UserInformation getUserInformation() {
        if (userInformation == null) {
            try {
                userInformation = (UserInformation) QDJsonUtil.Json2Object(MManagerCenter.getManager(QDConfigManager.class).getUserInfo(), UserInformation.class);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (userInformation == null) {
                    userInformation = new UserInformation();
                }
            }
            QDNetUtil.cookie = userInformation.getCookie();
            // A cookie with user id 0 forces a logout. logOut's own isLogin call sees the non-null
            // cache, so it does not recurse, but removeUserInformation nulls the field, hence the
            // re-creation below.
            if (isLogin() && userInformation.getUser_id() == 0) {
                /** 用户ID无效时强制退出并清空信息 **/
                logOut();
                if (userInformation == null) {
                    userInformation = new UserInformation();
                }
            }
        }
        return userInformation;
    }

    public boolean isLogin() {
        // Logged in means the cached user has a cookie longer than zero characters.
        return null != getUserInformation() && getUserInformation().getCookie().length() > 0;
    }

    public void removeUserInformation() {
        MManagerCenter.getManager(QDConfigManager.class).setUserInfo("");
        userInformation = null;
    }

    /**
     * The login state is read before removeUserInformation nulls the cache. After the write
     * succeeds, getUserInformation reloads from storage so the cache matches what was persisted.
     * Example: logged out before, cookie present now, so loginStatusChange(true) fires and data
     * reloads.
     */
    public boolean updateUserInformation(UserInformation userInformation) {
        boolean isLoginStatus = this.isLogin();
        this.removeUserInformation();
        String temp = QDJsonUtil.toJSONString(userInformation);
        boolean flag = MManagerCenter.getManager(QDConfigManager.class).setUserInfo(temp);
        if (flag) {
            getUserInformation();
        }

        // Here userInformation is the parameter, which hides the field, so the flag tested is that
        // of the object just saved.
        if (flag && !userInformation.isSupport_column_init()) {
            syncSupportColumnPush();
        }
        if (isLoginStatus != this.isLogin()) {
            BusProvider.getBus().getReceiver(EventLoginOperation.class).loginStatusChange(!isLoginStatus);
            /** 由登入态改变而发生frag刷新 **/
            MManagerCenter.callReloadData();
        }

        return flag;
    }

    /**
     * Does nothing when already logged out. The server logout is requested only once onManagerInit
     * has set mContext, and the local record, cookie and login time are cleared regardless.
     */
    public void logOut() {
        if (!isLogin()) return;
        if (mContext != null) {
            EvvitiaCGI.defaultCGI().requestLogOut(null);
        }
        removeUserInformation();
        QDNetUtil.cookie = null;
        MManagerCenter.getManager(QDConfigManager.class).setLoginTime(0L);

        UMShareAPI.get(mContext).deleteOauth(null, SHARE_MEDIA.SINA, null);
        UMShareAPI.get(mContext).deleteOauth(null, SHARE_MEDIA.QQ, null);
        UMShareAPI.get(mContext).deleteOauth(null, SHARE_MEDIA.WEIXIN, null);
        try {
            // Failures while clearing the push alias are caught, so the logout event and data
            // clearing below still run.
            MManagerCenter.getManager(QDPushManager.class).setAlias("", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BusProvider.getBus().getReceiver(EventLoginOperation.class).loginStatusChange(false);
        MManagerCenter.callClearData();
    }

    /**
     * Modify times are stored in seconds; a change is allowed once the current second reaches that
     * time.
     */
    public boolean canModifyName() {
        return (System.currentTimeMillis() / 1000) >= getUserInformation().getUsername_modify_time();
    }

    public boolean canModifyFace() {
        return (System.currentTimeMillis() / 1000) >= getUserInformation().getFace_modify_time();
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ModifyType {
    }

    public static final int TYPE_NAME = 0;
    public static final int TYPE_FACE = 1;

    /**
     * Gives the whole days until the stored modify time, rounded up from truncated hours. Example:
     * 36 hours ahead gives 36/24 = 1.5, so 2; 10 hours past gives ceil(-0.42), so 0. An unknown
     * type gives 0.
     */
    public int getModifyUserInformationDaysCount(int type) {
        int days;
        switch (type) {
            case TYPE_NAME:
                days = (int) Math.ceil(TimeUnit.MILLISECONDS.toHours(getUserInformation().getUsername_modify_time() * 1000L - System.currentTimeMillis()) / 24.0);
                break;
            case TYPE_FACE:
                days = (int) Math.ceil(TimeUnit.MILLISECONDS.toHours(getUserInformation().getFace_modify_time() * 1000L - System.currentTimeMillis()) / 24.0);
                break;
            default:
                days = 0;
                break;
        }
        return days;
    }
}
