/*
 * Serves the current user's information as a cached UserInformation that is loaded lazily from the
 * JSON text QDConfigManager stores. getUserInformation parses that text on first use or after the
 * cache is cleared, falls back to an empty instance, and logs out a session whose cookie is set
 * but whose user_id is 0. updateUserInformation and removeUserInformation change the stored JSON
 * and drop the cache, so the next read parses it again. logOut clears the session locally and on
 * the Weibo and QQ platforms, then posts the reloaded object on the bus.
 */
package com.evvitia.ui.data;

import android.content.Context;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.EvvitiaNetwork;
import com.evvitia.ui.util.AnalyticsHelper;
import com.evvitia.ui.util.QDJsonUtil;

import xyz.norvaro.mmservicecenter.MMService;
import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class UserInformationManager extends MMService {

    private Context mContext;

    private UserInformation userInformation;

    @Override
    public void onServiceInit(Context context) {
        super.onServiceInit(context);
        // logOut skips its sign-out request while this is still null, but its ShareSDK calls and
        // the alias reset use it either way.
        mContext = context;
    }


    public UserInformation getUserInformation() {
        if (userInformation == null) {
            try {
                String json = MMServiceCenter.getService(QDConfigManager.class).getUserInfo();
                userInformation = QDJsonUtil.Json2Object(json, UserInformation.class);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after both a failed and a successful parse, so this method never returns
                // null.
                if (userInformation == null) {
                    userInformation = new UserInformation();
                }
            }
            // isLogin calls back into this method, but the field is already set, so that call
            // returns at once without parsing again.
            if (isLogin()) {
                if (userInformation.getUser_id() == 0) {
                    // logOut clears the field and reloads it before it returns, so the value
                    // returned below is the reloaded one.
                    logOut();
                }
            }
        }
        return userInformation;
    }

    public boolean isLogin() {
        return getUserInformation().getCookie().length() > 0;
    }

    public void removeUserInformation() {
        MMServiceCenter.getService(QDConfigManager.class).setUserInfo("");
        userInformation = null;
    }

    public boolean updateUserInformation(String userInformationJson) {
        // Clearing first also drops the cache, so the next getUserInformation parses the new JSON.
        removeUserInformation();
        return MMServiceCenter.getService(QDConfigManager.class).setUserInfo(userInformationJson);
    }

    public void logOut() {
        if (mContext != null) {
            EvvitiaNetwork evvitiaNetWork = new EvvitiaNetwork(mContext, new EvvitiaNetwork.OnRequestCallBackListener() {
                @Override
                public void onResponse(QDRequestParamsInterface request, JsonData response) {
                }

                @Override
                public void onResponseCache(QDRequestParamsInterface request, JsonData responseCache) {
                }

                @Override
                public void onResponseError(QDRequestParamsInterface request, Object error) {
                }
            });
            evvitiaNetWork.requestSingOut(NetConfigs.URL_SING_OUT, getUserInformation().getCookie(), "", new Handler());
        }
        removeUserInformation();
        NetConfigs.removeCookie();
        ShareSDK.removeCookieOnAuthorize(true);
        Platform weibo = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
        weibo.removeAccount(true);
        Platform qq = ShareSDK.getPlatform(mContext, QQ.NAME);
        qq.removeAccount(true);

        // The cache was cleared just above, so this call reloads from the emptied entry and
        // subscribers receive that new object.
        BusProvider.getInstance().post(getUserInformation());
        MMServiceCenter.getService(AnalyticsHelper.class).setAlias(mContext, "");

    }


}
