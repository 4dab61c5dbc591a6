/*
 * Holds the signed-in user's record. It is parsed lazily from the JSON that QDConfigManager
 * stores, and the user counts as logged in while the cookie is non-empty. Updates replace the
 * stored JSON, compare the login state before and after, and send a login event on the bus when it
 * changed. When the record is not yet support_column_init, a network request updates the profile
 * and saves the returned record. Logging out clears the record, the shared network cookie, the
 * login time, the social-login authorizations and the push alias, and then tells other managers to
 * clear their data.
 */
package com.evvitia.data;

import android.content.Context;

import com.evvitia.controller.QDPushManager;
import com.evvitia.data.Event.EventLoginOperation;
import com.evvitia.data.Event.EventUserInfoChange;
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

import xyz.velsato.mmanagercenter.MManager;
import xyz.velsato.mmanagercenter.MManagerCenter;

public class UserInformationManager extends MManager {
    private UserInformation userInformation;
    private Context mContext;
    /**
     * Set while the sync request is in flight so repeated calls don't start another one; both
     * callbacks clear it.
     */
    private boolean loadingSyncSupportColumnPush;

    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        getManagerState().isManagerPersistent = true;
        mContext = context;
        // Reads the stored user through QDConfigManager, so that manager must already be reachable
        // from MManagerCenter.
        syncSupportColumnPush();
    }

    public void syncSupportColumnPush() {
        if (!loadingSyncSupportColumnPush && isLogin() && !getUserInformation().isSupport_column_init()) {
            loadingSyncSupportColumnPush = true;
            EvvitiaCGI.defaultCGI().requestUpdateUserInfo(
                    new NetConfigs.PersonalInfoBuilder().status(true),
                    UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {
                        @Override
                        public void onSuccess(ReqEntity<UserCenterEntity> netParams, RespEntity<UserCenterEntity> data) {
                            loadingSyncSupportColumnPush = false;
                            UserInformation userInformation = new UserInformation().translation(data.getResponseMeta());
                            // The translated response is given the current cookie so the user
                            // stays logged in after the record is replaced.
                            userInformation.setCookie(getUserInformation().getCookie());
                            // The flag was cleared first, so if the new record is still not
                            // support_column_init, the sync that updateUserInformation calls can
                            // start another request.
                            boolean isSaveCompleted = updateUserInformation(userInformation);
                            if (isSaveCompleted) {
                                BusProvider.getBus().getReceiver(EventUserInfoChange.class).onUserInfoChange(userInformation);
                            }
                        }

                        @Override
                        public void onFail(ReqEntity<UserCenterEntity> netParams, RespError failData) {
                            loadingSyncSupportColumnPush = false;
                        }
                    });
        }
    }

    /**
     * Parses once and caches the result. Any exception or null result leaves an empty
     * UserInformation, so this never returns null. The loaded cookie is also copied into
     * QDNetUtil.cookie for network requests.
     */
    public UserInformation getUserInformation() {
        if (userInformation == null) {
            try {
                String json = MManagerCenter.getManager(QDConfigManager.class).getUserInfo();
                userInformation = QDJsonUtil.Json2Object(json, UserInformation.class);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (userInformation == null) {
                    userInformation = new UserInformation();
                }
            }
            QDNetUtil.cookie = userInformation.getCookie();
            // A cookie with user id 0 is treated as broken. logOut() empties the cache through
            // removeUserInformation, so it is rebuilt as an empty record before returning.
            if (isLogin() && userInformation.getUser_id() == 0) {
                logOut();
                if (userInformation == null) {
                    userInformation = new UserInformation();
                }
            }
        }
        return userInformation;
    }

    public boolean isLogin() {
        return getUserInformation() != null
                && getUserInformation().getCookie().length() > 0;
    }

    public void removeUserInformation() {
        MManagerCenter.getManager(QDConfigManager.class).setUserInfo("");
        userInformation = null;
    }

    /**
     * Keeps the login state from before, drops the cache and stores the new JSON, so isLogin() at
     * the end reloads from the stored record. Example: logged out, new record has a cookie →
     * before false, after true → the bus gets loginStatusChange(true) and callReloadData runs.
     */
    public boolean updateUserInformation(UserInformation userInformation) {
        boolean login = isLogin();
        removeUserInformation();
        String userInformationJson = QDJsonUtil.toJSONString(userInformation);
        boolean result = MManagerCenter.getManager(QDConfigManager.class).setUserInfo(userInformationJson);
        if (result && !userInformation.isSupport_column_init()) {
            syncSupportColumnPush();
        }
        if (login != isLogin()) {
            BusProvider.getBus().getReceiver(EventLoginOperation.class).loginStatusChange(!login);
            MManagerCenter.callReloadData();
        }
        return result;
    }

    /**
     * Does nothing unless logged in. The stored record is removed before callClearData, so
     * managers clearing data already see the user as logged out.
     */
    public void logOut() {
        if (isLogin()) {
            if (mContext != null) {
                EvvitiaCGI.defaultCGI().requestLogOut(null);
            }
            removeUserInformation();
            QDNetUtil.cookie = null;
            MManagerCenter.getManager(QDConfigManager.class).setLoginTime(0);
            UMShareAPI.get(mContext).deleteOauth(null, SHARE_MEDIA.SINA, null);
            UMShareAPI.get(mContext).deleteOauth(null, SHARE_MEDIA.QQ, null);
            UMShareAPI.get(mContext).deleteOauth(null, SHARE_MEDIA.WEIXIN, null);

            try {
                // A failure here is only printed, so the bus event and data clearing still run.
                MManagerCenter.getManager(QDPushManager.class).setAlias("", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BusProvider.getBus().getReceiver(EventLoginOperation.class).loginStatusChange(false);
            MManagerCenter.callClearData();
        }
    }
}
