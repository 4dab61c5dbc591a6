/*
 * Signs a user in either with email and password or through a third-party account (Sina Weibo, QQ
 * or WeChat) via ShareSDK. A successful third-party authorization turns into a social-login
 * request. Responses from both kinds of request share one handler: it parses the user entity,
 * stores it, passes the stored cookie to NetConfigs, sets the analytics alias, posts login events
 * on the bus and closes the page. Third-party cancel and error callbacks are sent as messages to
 * the thirdParty handler, which hides the loading view and shows a toast.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.data.EventModel.EventLoginSuccess;
import com.evvitia.ui.data.UserInformation;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.UserCenterEntity;
import com.evvitia.ui.util.AnalyticsHelper;
import com.evvitia.ui.util.QDJsonUtil;
import com.evvitia.ui.util.QDUtil;

import java.util.HashMap;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

/**
 * 点击登录，注册，登录界面
 */
public class LoginActivity extends QDBaseActivity implements View.OnClickListener, PlatformActionListener {

    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;
    /**
     * True while the password is shown as plain text; it flips on each tap of the eye icon.
     */
    private boolean mPwdDisplayFlg = false;
    private LinearLayout linearLayoutLoginClose;
    private TextView textViewLoginCancel;
    private TextView textViewLoginLogin;
    private ImageView imageViewLoginPwdVisiable;
    private EditText editTextLoginPassword;
    private EditText editTextEditLoginEmail;
    private ImageView imageViewLoginWX;
    private ImageView imageViewLoginQQ;
    private ImageView imageViewLoginSina;
    private TextView textViewLoginNewAccount;
    private TextView textViewLoginForgetPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViewRes();
    }

    private void initViewRes() {
        textViewLoginNewAccount = (TextView) findViewById(R.id.textViewLoginNewAccount);
        textViewLoginForgetPwd = (TextView) findViewById(R.id.textViewLoginForgetPwd);
        textViewLoginCancel = (TextView) findViewById(R.id.textViewLoginCancel);
        textViewLoginLogin = (TextView) findViewById(R.id.textViewLoginLogin);
        imageViewLoginPwdVisiable = (ImageView) findViewById(R.id.imageViewLoginPwdVisiable);
        editTextLoginPassword = (EditText) findViewById(R.id.editTextLoginPassword);
        editTextEditLoginEmail = (EditText) findViewById(R.id.editTextEditLoginEmail);
        imageViewLoginWX = (ImageView) findViewById(R.id.imageViewLoginWX);
        imageViewLoginQQ = (ImageView) findViewById(R.id.imageViewLoginQQ);
        imageViewLoginSina = (ImageView) findViewById(R.id.imageViewLoginSina);

        linearLayoutLoginClose = (LinearLayout) findViewById(R.id.linearLayoutLoginClose);
        linearLayoutLoginClose.setOnClickListener(this);
        textViewLoginNewAccount.setOnClickListener(this);
        textViewLoginForgetPwd.setOnClickListener(this);
        imageViewLoginSina.setOnClickListener(this);
        imageViewLoginQQ.setOnClickListener(this);
        imageViewLoginWX.setOnClickListener(this);
        imageViewLoginPwdVisiable.setOnClickListener(this);
        textViewLoginLogin.setOnClickListener(this);
        textViewLoginCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.linearLayoutLoginClose:
                finish();
                break;
            case R.id.imageViewLoginSina:
                // For third-party logins, the loading view stays up until the server responds or
                // the thirdParty handler reports a cancel or an error.
                showLoadingView();
                authorize(SinaWeibo.NAME);
                break;
            case R.id.imageViewLoginQQ:
                showLoadingView();
                authorize(QQ.NAME);
                break;
            case R.id.imageViewLoginWX:
                showLoadingView();
                authorize(Wechat.NAME);
                break;
            case R.id.imageViewLoginPwdVisiable:
                isPasswordVisiable();
                break;
            case R.id.textViewLoginLogin:
                iWantLogin();
                break;
            case R.id.textViewLoginCancel:
                finish();
                break;
            case R.id.textViewLoginForgetPwd:
                iWantForgetPwd();
                break;
            case R.id.textViewLoginNewAccount:
                iWantRegister();
                break;
            default:
                break;
        }
    }

    /**
     * 授权登录
     *
     * @param platfromName
     */
    private void authorize(String platfromName) {
        Platform platform = ShareSDK.getPlatform(this, platfromName);
        // Routes ShareSDK results to this activity's onComplete, onError and onCancel; showUser
        // asks the platform for the user's profile.
        platform.setPlatformActionListener(this);
        platform.showUser(platfromName);
    }

    /**
     * 找回密码
     */
    private void iWantForgetPwd() {
        Intent retrievePasswordIntent = new Intent(this, RetrievePasswordActivity.class);
        startActivity(retrievePasswordIntent);
    }

    /**
     * 新用户注册
     */
    private void iWantRegister() {
        Intent registerIntent = new Intent(this, RegisterActivity.class);
        startActivity(registerIntent);
    }


    /**
     * 是否显示密码
     */
    private void isPasswordVisiable() {
        // Shows the text plainly when it is currently masked, and masks it when it is shown.
        if (!mPwdDisplayFlg) {
            editTextLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editTextLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mPwdDisplayFlg = !mPwdDisplayFlg;
        editTextLoginPassword.postInvalidate();
        // Puts the caret back at the end of the text after the transformation method changes.
        CharSequence pwd = editTextLoginPassword.getText();
        Spannable spanText = (Spannable) pwd;
        Selection.setSelection(spanText, pwd.length());
        // The icon's selected state mirrors whether the password is visible.
        imageViewLoginPwdVisiable.setSelected(mPwdDisplayFlg);

    }

    /**
     * 点击登录
     */
    private void iWantLogin() {
        final String email = editTextEditLoginEmail.getText().toString();
        // Checks run in order and stop at the first failure with a toast: email empty, email
        // format, password empty, then password length.
        if (TextUtils.isEmpty(email)) {
            displayToast(R.string.please_entry_email);
            return;
        }

        if (!QDUtil.isEmail(email)) {
            displayToast(R.string.entry_email_is_wrong);
            return;
        }

        final String password = editTextLoginPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            displayToast(R.string.please_entry_password);
            return;
        }

        // Passwords shorter than 8 characters are rejected before any request; a 7-character
        // password only gets the toast.
        if (password.length() < 8) {
            displayToast(R.string.entry_password_is_wrong);
            return;
        }

        // The result arrives later in onResponse or onResponseError.
        getRequestManager().requestSignin(email, password);
    }

    @Override
    public void onResponse(QDRequestParamsInterface request,
                           JsonData responseEntity) {
        dismissLoadingView();
        // Email sign-in and social login return the same user entity, so both are handled here.
        if (request instanceof NetConfigs.RequestSignin || request instanceof NetConfigs.RequestSocialAction) {
            UserCenterEntity userCenterEntity = QDJsonUtil.Json2Object(responseEntity.toString(), UserCenterEntity.class);
            // Success needs a parsed entity, a non-null response and meta status 200.
            if (userCenterEntity != null && userCenterEntity.getResponse() != null && userCenterEntity.getMeta().getStatus() == 200) {
                //应该完成本地存储再跳转
                UserInformation userInformation = new UserInformation().translation(userCenterEntity);
                String userinformation_json = QDJsonUtil.getJsonString(userInformation);
                // The user is stored first because the cookie below is read back from the stored
                // information; if saving fails, nothing further happens and the page stays open.
                boolean isSaveCompleted = getUserInformationManager().updateUserInformation(userinformation_json);
                if (isSaveCompleted) {
                    //保存当前用户的cookie在NetConfigs中
                    NetConfigs.getCookie(getUserInformationManager().getUserInformation().getCookie());
                    MMServiceCenter.getService(AnalyticsHelper.class).setAlias(this, userInformation.get_alias());

                    //登录完成
                    BusProvider.getInstance().post(userInformation);
                    //登录成功广播
                    BusProvider.getInstance().post(new EventLoginSuccess());
                    finish();
                }
            } else if (userCenterEntity != null) {
                // On a non-200 status the server's message is shown; if the body could not be
                // parsed, no message appears.
                displayToast(userCenterEntity.getMeta().getMsg());
            }
        }

    }

    @Override
    public void onResponseError(QDRequestParamsInterface request,
                                Object returnObject) {
        // A failed request only hides the loading view; no message is shown.
        dismissLoadingView();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Token, user id, name and icon come from the platform's local auth store. The platform
        // name is mapped to a numeric social type, and the social-login result returns through
        // onResponse.
        String socialToken = platform.getDb().getToken();
        String socialUid = platform.getDb().getUserId();
        String socialUserName = platform.getDb().getUserName();
        String socialUserIcon = platform.getDb().getUserIcon();
        int socialType = Constants.SocialType.getSocialType(platform.getName());
        getRequestManager().requestSocialAction(socialUid, socialToken, socialUserName, socialUserIcon, socialType);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Error and cancel only post a message, so their UI work runs on the thirdParty handler's
        // thread.
        thirdParty.sendEmptyMessage(MSG_AUTH_ERROR);
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        thirdParty.sendEmptyMessage(MSG_AUTH_CANCEL);
    }

    /**
     * Created as the activity is constructed, so it is bound to that thread's looper.
     */
    private Handler thirdParty = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message hides the loading view shown before authorization; only cancel and
            // error also show a toast.
            dismissLoadingView();
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_AUTH_CANCEL: {
                    displayToast(R.string.auth_cancel);
                }
                break;
                case MSG_AUTH_ERROR: {
                    displayToast(R.string.auth_error);
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected String getPageTag() {
        return "登录";
    }
}
