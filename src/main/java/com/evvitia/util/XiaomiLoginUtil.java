/*
 * Runs a two-step Xiaomi OAuth login for an activity. authorizeXM requests an access token, and
 * waitAndShowFutureResult waits for each future on an AsyncTask background thread. On the UI
 * thread, a token result triggers getUserProfile with the token's MAC key and algorithm. A profile
 * result is parsed as JSON and reported with the openId, token, nickname and icon. The token
 * result is kept in mOAuthResults because the profile step needs it. Empty tokens, parse failures,
 * exceptions and cancellations go to onLoginError.
 */
package com.evvitia.util;

import android.accounts.OperationCanceledException;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvitia.net.entity.XiaomiProfile;
import com.evvitia.net.entity.XiaomiUserInfo;
import com.evvitia.ui.base.NativeBaseActivity;
import com.ixdaro.log.QLog;
import com.ixdaro.util.QDJsonUtil;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;

public class XiaomiLoginUtil {

    private NativeBaseActivity mActivity;
    private AsyncTask mWaitResultTask;
    // 小米开放平台应用 ID
    private static final String MIUI_APP_ID = "0";
    private static final String XIAOMI_REDIRECT_URL = "http://www.news-app.example/";

    /**
     * Replaced on each authorizeXM call; every use checks it for null.
     */
    private XiaomiLoginCallback mCallBack;

    public interface XiaomiLoginCallback {
        void onLoginSuccess(String openId, String accessToken, String userName, String userIcon);
        void onLoginError(String errerMessage);
    }

    public XiaomiLoginUtil(NativeBaseActivity activity) {
        mActivity = activity;
    }

    /**
     * The app ID string is parsed with Long.valueOf here and in getUserProfile, so a non-numeric
     * value would throw NumberFormatException.
     */
    public void authorizeXM(XiaomiLoginCallback callback) {
        mCallBack = callback;
        XiaomiOAuthFuture<XiaomiOAuthResults> future =
                new XiaomiOAuthorize().setAppId(Long.valueOf(MIUI_APP_ID)).setRedirectUrl(XIAOMI_REDIRECT_URL).startGetAccessToken(mActivity);
        waitAndShowFutureResult(future);
    }

    /**
     * Set when the token step succeeds, and read again when the profile arrives to report the same
     * access token.
     */
    private XiaomiOAuthResults mOAuthResults;

    private void getUserProfile(String accessToken, String macKey, String macAlgorithm) {
        waitAndShowFutureResult(new XiaomiOAuthorize().callOpenApi(mActivity,
                Long.valueOf(MIUI_APP_ID), "/user/profile",
                accessToken, macKey, macAlgorithm));
    }

    /**
     * V is XiaomiOAuthResults for the token step; for the profile call, the result's toString is
     * parsed as JSON. Each call replaces mWaitResultTask.
     */
    private <V> void waitAndShowFutureResult(final XiaomiOAuthFuture<V> future) {

        mWaitResultTask = new AsyncTask<Void, Void, V>() {

            // Holds the caught exception for onPostExecute; the catch parameters shadow it, hence
            // this.e.
            Exception e;

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected V doInBackground(Void... params) {
                try {
                    // getResult blocks until Xiaomi answers, which is why it runs in
                    // doInBackground.
                    return future.getResult();
                } catch (IOException e) {
                    this.e = e;
                } catch (OperationCanceledException e) {
                    this.e = e;
                } catch (XMAuthericationException e) {
                    this.e = e;
                }
                // Any of the caught exceptions leads to a null result. onPostExecute reports a
                // cancellation as a cancelled authorization and any other exception as its error.
                return null;
            }

            @Override
            protected void onPostExecute(V result) {
                if (result != null) {
                    // The result type tells the two steps apart within one shared handler.
                    if (result instanceof XiaomiOAuthResults) {
                        mOAuthResults = (XiaomiOAuthResults) result;
                        QLog.e("token", "access token received");
                        if (TextUtils.isEmpty(mOAuthResults.getAccessToken())) {
                            if (mCallBack != null) {
                                mCallBack.onLoginError("第三方数据解析出错");
                            }
                        } else {
                            // A second round trip; its result returns through a new task into this
                            // same handler.
                            getUserProfile(mOAuthResults.getAccessToken(), mOAuthResults.getMacKey(), mOAuthResults.getMacAlgorithm());
                        }
                    } else {
                        QLog.e("个人信息", result.toString());
                        // A profile that cannot be parsed, or that has no data, is reported as a
                        // third-party data parse error.
                        XiaomiProfile xiaomiProfile = QDJsonUtil.Json2Object(result.toString(), XiaomiProfile.class);
                        if (xiaomiProfile != null) {
                            XiaomiUserInfo xiaomiUserInfo = xiaomiProfile.getData();
                            if (xiaomiUserInfo != null) {
                                String userName = xiaomiUserInfo.getMiliaoNick();
                                String userIcon = xiaomiUserInfo.getMiliaoIcon_orig();
                                String openId = xiaomiUserInfo.getUserId();

                                if (mCallBack != null) {
                                    // The token from the first step is paired with the profile's
                                    // user ID as openId.
                                    mCallBack.onLoginSuccess(openId, mOAuthResults.getAccessToken(), userName, userIcon);
                                }
                            } else {
                                if (mCallBack != null) {
                                    mCallBack.onLoginError("第三方数据解析出错");
                                }
                            }
                        } else {
                            if (mCallBack != null) {
                                mCallBack.onLoginError("第三方数据解析出错");
                            }
                        }
                    }
                } else {
                    if (mCallBack != null) {
                        // A null result with no exception is reported as a cancellation, the same
                        // as OperationCanceledException.
                        mCallBack.onLoginError(e == null || e instanceof OperationCanceledException
                                ? "授权操作已取消" : e.toString());
                    }
                }
            }
        }.execute();
    }

}
