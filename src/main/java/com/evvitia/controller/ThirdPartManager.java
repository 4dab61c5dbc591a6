/*
 * Links the current account to a social account, or logs in with one, and unlinks it. Binding
 * starts in bindThirdPart: the Xiaomi type goes through XiaomiLoginUtil, and every other type goes
 * through UMShareAPI.getPlatformInfo, with this object as the UMAuthListener, so onComplete
 * receives the profile map. Both paths may download the avatar in downloadIcon, and both end in
 * socialAuth, which sends a login or a bind request answered by the shared callBack field.
 * mActivity, mShareAPI and the two listeners are fields set by the latest bind or unbind call and
 * read by every later callback, so the activity passed last gets the loading view and toasts.
 */
package com.evvitia.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.filedownload.FileDownloadListener;
import com.evvitia.data.Constants;
import com.evvitia.data.UserInformation;
import com.evvitia.data.event.EventUserInfoChange;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.util.XiaomiLoginUtil;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

public class ThirdPartManager extends MManager implements UMAuthListener {

    /**
     * Activity from the most recent bind or unbind call. Without it, onManagerTerminate has no
     * context for obtaining mShareAPI and releases nothing.
     */
    private NativeBaseActivity mActivity;
    private UMShareAPI mShareAPI;
    /**
     * Built once in onManagerInit and applied to mShareAPI before each non-Xiaomi bind.
     */
    private UMShareConfig mConfig;

    private static final String TAG = "ThirdPartManager";
    private static final String ICON_URL_KEY = "iconurl";
    private static final String UID_KEY = "uid";
    private static final String NAME_KEY = "name";
    private static final String OPEN_ID_KEY = "openid";
    private static final String UNION_ID_KEY = "unionid";

    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);

        mConfig = new UMShareConfig();
        mConfig.setSinaAuthType(1);
        mConfig.isNeedAuthOnGetUserInfo(true);
    }

    @Override
    public void onManagerTerminate() {
        super.onManagerTerminate();

        if (mActivity == null) {
            return;
        }

        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(mActivity);
        }

        mShareAPI.release();
    }

    /**
     * The outcome arrives asynchronously. mBindListener fires only after the server answers with a
     * body and the returned user information is saved. A cancel, an error or a missing body ends
     * with a toast or with no call at all.
     */
    public void bindThirdPart(NativeBaseActivity activity, int socialType, OnBindListener listener) {
        mActivity = activity;
        mBindListener = listener;

        if (socialType == Constants.SocialType.Xiaomi) {
            authorizeXM();
        } else {
            mShareAPI = UMShareAPI.get(activity);
            mShareAPI.setShareConfig(mConfig);

            SHARE_MEDIA platform = Constants.SocialType.getShareMedia(socialType);

            // Only QQ is stopped when its app is missing; other platforms continue to
            // getPlatformInfo whether or not their app is installed.
            if (!MManagerCenter.getManager(ShareManager.class).installedApp(mActivity, platform) && platform == SHARE_MEDIA.QQ) {
                ToastUtil.showToast(R.string.text_qq_not_installed);
                return;
            }

            mShareAPI.getPlatformInfo(activity, platform, this);
        }
    }

    /**
     * For non-Xiaomi types the local authorization is deleted first. The server unbind request is
     * then sent for every type, Xiaomi included.
     */
    public void unBindThridPart(NativeBaseActivity activity, final int socialType, OnUnbindListener listener) {
        mActivity = activity;
        mUnbindListener = listener;

        if (socialType != Constants.SocialType.Xiaomi) {
            SHARE_MEDIA platform = Constants.SocialType.getShareMedia(socialType);

            if (mShareAPI == null) {
                mShareAPI = UMShareAPI.get(mActivity);
            }

            mShareAPI.deleteOauth(mActivity, platform, null);
        }

        EvvitiaCGI.defaultCGI().requestUnBinding(socialType, UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {
            @Override
            public boolean onStart() {
                if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(ReqEntity<UserCenterEntity> requestObject, RespEntity<UserCenterEntity> resultObject) {
                // The server's response replaces the stored user, with the cookie taken from the
                // Set-Cookie header. mUnbindListener is told only when updateUserInformation
                // reports a successful save.
                if (null != resultObject.getResponseMeta()) {
                    UserInformation userInformation = new UserInformation().translation(resultObject.getResponseMeta());
                    userInformation.setCookie(resultObject.getHttpResponseMeta().headers.get("Set-Cookie"));
                    if (MManagerCenter.getManager(UserInformationManager.class).updateUserInformation(userInformation)) {
                        BusProvider.getBus().getReceiver(EventUserInfoChange.class).onUserInfoChange(userInformation);

                        if (mUnbindListener != null) {
                            mUnbindListener.onUnbindSuccess();
                        }
                    }

                } else {
                    String msg = "";
                    if (resultObject.getResponseMeta() != null) {
                        msg = resultObject.getResponseMeta().getMeta().getMsg();
                    } else {
                        msg = mActivity.getString(R.string.data_error);
                    }
                    mActivity.displayToast(msg);
                }
            }

            @Override
            public void onFail(ReqEntity<UserCenterEntity> requestObject, RespError error) {
                ToastUtil.showRequestErrorToast(error);
            }

            @Override
            public void onFinish() {
                mActivity.dismissLoadingView();
            }
        }).setRequestInvoker(this);
    }

    /**
     * Reads the locally cached bind flags without any network call; a type outside the four listed
     * gives false.
     */
    public boolean checkLocalThirdPart(int type) {
        if (type == Constants.SocialType.SinaWeibo) {
            return MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserSocial().isBindWeibo();
        } else if (type == Constants.SocialType.QQ) {
            return MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserSocial().isBindQQ();
        } else if (type == Constants.SocialType.Wechat) {
            return MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserSocial().isBindWechat();
        } else if (type == Constants.SocialType.Xiaomi) {
            return MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserSocial().isBindXM();
        }
        return false;
    }

    /**
     * Must be forwarded from the hosting activity so that a pending UMShareAPI authorization can
     * deliver its result; before the first bind, mShareAPI is null and results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The Xiaomi id is sent as uid, unionId and openId alike, and the sessionId takes the place of
     * the access token.
     */
    private void authorizeXM() {
        mActivity.showLoadingView();

        XiaomiLoginUtil xiaomiLoginUtil = new XiaomiLoginUtil(mActivity);
        xiaomiLoginUtil.authorizeXM(new XiaomiLoginUtil.XiaomiLoginCallback() {
            @Override
            public void onLoginSuccess(String id, String sessionId, String userName, String iconUrl) {
                // Without an avatar URL the download is skipped and socialAuth gets a null file.
                if (TextUtils.isEmpty(iconUrl)) {
                    socialAuth(id, sessionId, userName, null, Constants.SocialType.Xiaomi, id, id);
                } else {
                    downloadIcon(userName, iconUrl, id, sessionId, Constants.SocialType.Xiaomi, id, id);
                }
            }

            @Override
            public void onLoginError(String errorInfo) {
                mActivity.dismissLoadingView();
                ToastUtil.showToast(errorInfo);
            }
        });


    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (mActivity != null) {
            mActivity.showLoadingView();
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
        // A null map ends the flow with a generic parse-error toast instead of a request, hiding
        // the loading view that onStart showed.
        if (map == null) {
            QLog.d(TAG, share_media.toString());
            mActivity.dismissLoadingView();
            ToastUtil.showToast("第三方数据解析出错");
            return;
        }

        String accessToken = map.get("access_token");
        int socialType = Constants.SocialType.getSocialType(share_media);
        String name = map.get(NAME_KEY);
        String uid = map.get(UID_KEY);
        String iconUrl = map.get(ICON_URL_KEY);

        String unionid, openid;
        // For SinaWeibo the uid is used as both unionid and openid. Other platforms read both from
        // the map, where either may be null.
        if (socialType == Constants.SocialType.SinaWeibo) {
            unionid = uid;
            openid = uid;
        } else {
            unionid = map.get(UNION_ID_KEY);
            openid = map.get(OPEN_ID_KEY);
        }

        if (TextUtils.isEmpty(iconUrl)) {
            socialAuth(uid, accessToken, name, null, socialType, unionid, openid);
        } else {
            downloadIcon(name, iconUrl, uid, accessToken, socialType, unionid, openid);
        }
    }

    /**
     * Authorization failure only hides the loading view and shows auth_error; no request is sent
     * and no listener is called.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        mActivity.dismissLoadingView();
        mActivity.displayToast(R.string.auth_error);
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int action) {
        mActivity.dismissLoadingView();
        mActivity.displayToast(R.string.auth_cancel);
    }

    /**
     * Shared by the login and bind requests from socialAuth. A response lacking meta or body saves
     * nothing and skips mBindListener. onFinish hides the loading view in every case.
     */
    private QDNetWorkCallBack<UserCenterEntity> callBack = new QDNetWorkCallBack<UserCenterEntity>() {
        @Override
        public boolean onStart() {
            if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                return true;
            }
            return false;
        }

        @Override
        public void onSuccess(ReqEntity<UserCenterEntity> requestObject, RespEntity<UserCenterEntity> resultObject) {
            // Each level is checked in turn, so an empty response falls through silently rather
            // than dereferencing null.
            if (resultObject != null && resultObject.getResponseMeta() != null && resultObject.getResponseMeta().getResponse() != null) {
                UserInformation userInformation = new UserInformation().translation(resultObject.getResponseMeta());
                userInformation.setCookie(resultObject.getHttpResponseMeta().headers.get("Set-Cookie"));
                // Goes through the activity's user-information manager, not MManagerCenter. A
                // failed save leaves the old user in place and skips both the event and the
                // listener.
                if (mActivity.getUserInformationManager().updateUserInformation(userInformation)) {
                    BusProvider.getBus().getReceiver(EventUserInfoChange.class).onUserInfoChange(userInformation);
                    if (mBindListener != null) {
                        mBindListener.onBindSuccess();
                    }
                }
            }
        }

        @Override
        public void onFail(ReqEntity<UserCenterEntity> requestObject, RespError error) {
            ToastUtil.showRequestErrorToast(error);
        }

        @Override
        public void onFinish() {
            mActivity.dismissLoadingView();
        }
    };

    /**
     * Set by each bindThirdPart call and kept afterwards, so a later callback still reports to the
     * last listener given.
     */
    private OnBindListener mBindListener;

    public interface OnBindListener {
        public void onBindSuccess();
    }

    private OnUnbindListener mUnbindListener;

    public interface OnUnbindListener {
        public void onUnbindSuccess();
    }

    /**
     * Final copies let the anonymous listener capture the arguments. Success, error and cancel all
     * continue to socialAuth, and the file is passed only on success, so a failed avatar download
     * still binds without an avatar.
     */
    private void downloadIcon(String socialUserName, String iconUrl, String socialUid, String socialToken, int socialType, String unionid, String openid) {
        final String socialUID = socialUid;
        final String socialToken1 = socialToken;
        final String socialUserName1 = socialUserName;
        final int socialType1 = socialType;
        final String unionid1 = unionid;
        final String openid1 = openid;
        QDPrefetcher.defaultInstance.getFileDownloadManager().add(null, iconUrl, new FileDownloadListener() {
            @Override
            public void onSuccess(File file) {
                socialAuth(socialUID, socialToken1, socialUserName1, file, socialType1, unionid1, openid1);

            }

            @Override
            public void onError(VolleyError error) {
                socialAuth(socialUID, socialToken1, socialUserName1, null, socialType1, unionid1, openid1);
            }

            @Override
            public void onCancel() {
                socialAuth(socialUID, socialToken1, socialUserName1, null, socialType1, unionid1, openid1);
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onProgressChange(long downloaded, long total) {

            }
        }, false, true);
    }

    /**
     * The request kind depends on the login state at this moment. When logged out, for example,
     * requestSocialLogin runs, and the saved cookie then switches isLogin to true, which makes
     * UserInformationManager broadcast a login-status change.
     */
    private void socialAuth(String uid, String token, String name, File avaFile, int socialType, String unionId, String openId) {
        if (!MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
            EvvitiaCGI.defaultCGI().requestSocialLogin(uid, token, name, avaFile, socialType, unionId, openId, UserCenterEntity.class, callBack).setRequestInvoker(ThirdPartManager.this);
        } else {
            EvvitiaCGI.defaultCGI().requestSocialBind(uid, token, name, avaFile, socialType, unionId, openId, UserCenterEntity.class, callBack).setRequestInvoker(ThirdPartManager.this);
        }
    }
}
