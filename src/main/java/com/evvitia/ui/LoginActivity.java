/*
 * Login screen that accepts a phone number or email plus a password and signs the user in through
 * the matching request. The base activity's hooks do the setup: initDatas reads an optional phone
 * extra, and initViews binds the views, wires the listeners and prefills the name field, so it
 * needs initDatas to have run first. A login click validates the input and picks the phone or
 * email request by the name's format. A successful response goes through parse, which stores the
 * user together with the response cookie and finishes with RESULT_OK. The other controls toggle
 * password visibility, open password reset with extras chosen by the name's format, or close the
 * screen.
 */
package com.evvitia.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.UserInformation;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.changemessage.ChangeMessageActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.dialog.QDCustomDialog;
import com.ixdaro.app.UIData;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

/**登录界面
 */
public class LoginActivity extends NativeBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for a phone number to prefill into the name field; an absent or empty value
     * leaves the field blank.
     */
    public static final String EXTRA_LOGIN_PHONE = "EXTRA_LOGIN_PHONE";

    @Bind(R.id.editTextName)
    EditText editTextUserName;
    @Bind(R.id.editTextPassword)
    EditText editTextPassword;
    @Bind(R.id.textViewLogin)
    TextView textViewLogin;
    @Bind(R.id.tvRegister)
    TextView tvRegister;
    @Bind(R.id.textViewLoginForgetPwd)
    TextView textViewLoginForgetPwd;
    @Bind(R.id.viewTitleHeaderBar)
    NavBarView viewTitleHeaderBar;
    @Bind(R.id.imageViewLoginPwdVisiable)
    ImageView imageViewLoginPwdVisiable;

    //密码显示
    private boolean mPwdDisplayFlg = false;
    private String mPhone;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initDatas() {
        mPhone = getIntent().getStringExtra(EXTRA_LOGIN_PHONE);
    }

    @Override
    protected void initViews() {
        // Binding must come before initViewRes, which dereferences every bound field.
        ButterKnife.bind(this);
        initViewRes();
    }

    @Override
    protected UIData initUIData() {
        return null;
    }

    private void initViewRes() {
        //监听
        textViewLogin.setOnClickListener(this);
        textViewLoginForgetPwd.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        imageViewLoginPwdVisiable.setOnClickListener(this);

        viewTitleHeaderBar.setTitle(R.string.login);
        viewTitleHeaderBar.setRightHide(true);

        // Resolving with resolveRefs true yields the concrete resource id that the current theme
        // gives bg_side_menu, so the bar follows the active theme.
        TypedValue theme_color = new TypedValue();
        getTheme().resolveAttribute(R.attr.bg_side_menu, theme_color, true);
        viewTitleHeaderBar.setBackgroundResource(theme_color.resourceId);
        viewTitleHeaderBar.setLineVisiable(false);

        // The left button finishes the activity; the right button is hidden above and its handler
        // does nothing.
        viewTitleHeaderBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {
            }

            @Override
            public void start() {
            }
        });
        if (!TextUtils.isEmpty(mPhone)) {
            editTextUserName.setText(mPhone);
        }

        editTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard in the password field runs the same path as tapping login;
                // returning true consumes the action, and other actions return false for default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    textViewLogin.performClick();
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.viewTitleHeaderBar:
                finish();
                break;
            case R.id.imageViewLoginPwdVisiable:
                isPasswordVisiable();
                break;
            case R.id.textViewLoginForgetPwd:
                iWantForgetPwd();
                break;
            case R.id.textViewLogin:
                iWantLogin();
                break;
            case R.id.tvRegister:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 忘记密码
     */
    private void iWantForgetPwd(){
        Intent intent = new Intent();

        // The raw name text chooses the branch: email, mobile number, or anything else, including
        // empty.
        String phone = editTextUserName.getText().toString();

        intent.setClass(this, ChangeMessageActivity.class);
        if (QDUtil.isEmail(phone)){
            intent.putExtra("DISPLAY_TYPE", "VALUE_CHANGE_PWD_EMAIL");
            intent.putExtra("VALUE_CHANGE_PWD_EMAIL", phone);
        } else if (QDUtil.isMobileNO(phone)) {//手机
            intent.putExtra("DISPLAY_TYPE", "CHANGE_PWD_PHONE");
            intent.putExtra("CHANGE_PWD_PHONE", phone);
            intent.putExtra("VALUE_CHANGE_PWD_SHOW_EMAIL", false);
        }else {
            intent.setClass(this, ChangeMessageActivity.class);
            intent.putExtra("DISPLAY_TYPE", "CHANGE_PWD_PHONE");
            intent.putExtra("VALUE_CHANGE_PHONE", phone);
            intent.putExtra("VALUE_CHANGE_PWD_SHOW_EMAIL", true);
        }
        startActivity(intent);
    }
    /**
     * 处理登录结果
     */
    private void parse(RespEntity<UserCenterEntity> data) {
        // Loading is dismissed before any toast or finish happens on this path.
        dismissLoadingView();
        // Success needs a non-null response meta with status 200; any other status, or a missing
        // meta, falls through to the toast branch.
        if (data.getResponseMeta() != null && data.getResponseMeta().getMeta()
                .getStatus() == 200) {
            //获取到用户信息，存入本地
            UserInformation userInformation = new UserInformation().translation(data.getResponseMeta());
            // The session cookie comes from the HTTP Set-Cookie response header, not the body, and
            // is stored with the user record.
            String cookie = data.getHttpResponseMeta().headers.get("Set-Cookie");
            userInformation.setCookie(cookie);
            boolean isSaveCompleted = getUserInformationManager().updateUserInformation(userInformation);
            // The screen finishes with RESULT_OK only after the save reports success, so a caller
            // started for result sees OK only when the user was stored.
            if (isSaveCompleted) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            String toast;
            if (data.getResponseMeta() != null) {
                // Non-200 statuses show the server's own message; the string resource covers a
                // missing meta.
                toast = data.getResponseMeta().getMeta().getMsg();

            } else {
                toast = getString(R.string.data_error);
            }
            displayToast(toast);
        }
    }

    /**
     * 请求登录
     */
    private void iWantLogin(){
        String userName = editTextUserName.getText().toString();
        String pwd = editTextPassword.getText().toString();
        // The name is checked before the password, so with both empty only the name prompt appears
        // and focus goes to the name field.
        if (TextUtils.isEmpty(userName)) {
            displayToast(R.string.please_entry_phoneoremail);
            editTextUserName.requestFocus();
            return;
        } else if (TextUtils.isEmpty(pwd)){
            displayToast(R.string.please_entry_password);
            editTextPassword.requestFocus();
            return;
        }
        // Mobile number is tested before email, so input matching both patterns goes through the
        // phone request.
        if (QDUtil.isMobileNO(userName)) {
            EvvitiaCGI.defaultCGI().RequestLoginByPhone(userName, pwd, UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {

                @Override
                public boolean onStart() {
                    // onStart returns whether the network is available and shows the loading view
                    // only in that case.
                    if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                        showLoadingView();
                        return true;
                    }
                    return false;
                }

                @Override
                public void onSuccess(ReqEntity<UserCenterEntity> netParams, RespEntity<UserCenterEntity> data) {
                    // A null response meta skips parse, leaving the loading view to onFinish.
                    if (data.getResponseMeta() != null) {
                        //处理登录结果
                        parse(data);
                    }
                }

                @Override
                public void onFail(ReqEntity<UserCenterEntity> netParams, RespError failData) {
                    // 10020: 手机号未注册
                    if (failData.getQdResponseErrorType() == 10020) {
                        //未注册创建对话框。
                        showTipDialog();
                    } else {
                        ToastUtil.showToast(failData.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                    dismissLoadingView();
                }
            }).setRequestInvoker(this);

        } else if (QDUtil.isEmail(userName)) {
            EvvitiaCGI.defaultCGI().requestSignin(userName, pwd, UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {

                @Override
                public boolean onStart() {
                    if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                        showLoadingView();
                        return true;
                    }
                    return false;
                }

                @Override
                public void onSuccess(ReqEntity<UserCenterEntity> netParams, RespEntity<UserCenterEntity> data) {
                    if (data.getResponseMeta() != null) {
                        //处理登录结果
                        parse(data);
                    }
                }

                @Override
                public void onFail(ReqEntity<UserCenterEntity> netParams, RespError failData) {
                    // Email login errors go through the shared request-error toast; only phone
                    // login special-cases the not-registered code.
                    ToastUtil.showRequestErrorMsg(failData);
                }

                @Override
                public void onFinish() {
                    dismissLoadingView();
                }
            }).setRequestInvoker(this);
        } else {
            ToastUtil.showToast(R.string.entry_login_is_wrong);
            editTextUserName.requestFocus();
            return;
        }
    }

    /**
     * 创建账号提示
     */
    private void showTipDialog() {
        // Declared final so the button listeners below can reference the dialog.
        final QDCustomDialog dialog = new QDCustomDialog(LoginActivity.this);
        dialog.buildTitle(getString(R.string.phone_not_register_title));
        dialog.buildMessage(getString(R.string.phone_not_register_content));
        dialog.buildCancelButton(getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.buildCommitButton(getString(R.string.phone_not_register_ok), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // Confirming finishes the login screen itself and returns to the activity beneath
               // it; the dialog is not cancelled here.
               finish();
            }
        });

        dialog.show();
    }

    /**
     * 密码可见
     */
    private void isPasswordVisiable(){
        //密码显示与隐藏
        if (!mPwdDisplayFlg) { //如果隐藏
            // HideReturnsTransformationMethod shows the characters as typed, while
            // PasswordTransformationMethod masks them.
            editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {//如果显示
            editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mPwdDisplayFlg = !mPwdDisplayFlg;
        editTextPassword.postInvalidate();
        // EditText text is Editable, which implements Spannable, so the cast holds; the cursor is
        // then placed at the end of the text after the transformation change.
        CharSequence charSequence = editTextPassword.getText();
        Spannable spanText = (Spannable) charSequence;
        Selection.setSelection(spanText, charSequence.length());
        // The selected state lets a state-based drawable show whether the password is currently
        // visible.
        imageViewLoginPwdVisiable.setSelected(mPwdDisplayFlg);
    }

    @Override
    protected String getPageTag() {
        return "登录";
    }

 }
