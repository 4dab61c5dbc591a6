/*
 * Handles login by phone number or email. It binds the views, fills in a phone passed through
 * LoginData, and keeps the login button active only while both fields have text. A login click
 * checks the fields, sends a phone or email login request, and on success stores the user
 * information with its cookie, then finishes the activity with RESULT_OK. The screen also has a
 * password visibility toggle and a forgot-password jump to ChangeMessageActivity. A phone that is
 * not registered leads to a dialog.
 */
package com.evvitia.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.UserInformation;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.changemessage.ChangeMessageActivity;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.dialog.QDCustomDialog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

public class LoginFragment extends QDBaseFragment implements View.OnClickListener{

    @Bind(R.id.imageViewLoginPwdVisiable)
    ImageView imageViewLoginPwdVisiable;

    @Bind(R.id.editTextName)
    EditText editTextUserName;
    @OnTextChanged(value = R.id.editTextName,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onUserNameChanged(Editable s) {
        // Active only when both fields are non-empty; for example, name "a" with an empty password
        // gives false.
        textViewLogin.setActivated(s.length() > 0 && editTextPassword.getText().length() > 0);
    }

    @Bind(R.id.editTextPassword)
    EditText editTextPassword;
    @OnTextChanged(value = R.id.editTextPassword,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPasswordChanged(Editable s) {
        // Mirror of onUserNameChanged, checking the user name length instead.
        textViewLogin.setActivated(s.length() > 0 && editTextUserName.getText().length() > 0);
    }

    @Bind(R.id.textViewLogin)
    TextView textViewLogin;

    @Bind(R.id.tvRegister)
    TextView tvRegister;

    @Bind(R.id.textViewLoginForgetPwd)
    TextView textViewLoginForgetPwd;

    private LoginData mData;
    /**
     * False means the password is masked; each toggle flips it.
     */
    private boolean mPwdDisplayFlg = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getPageTag() {
        return "登录";
    }

    @Override
    protected void setupViews(View root) {
        // Binds before initViewRes, which uses these fields. Binding also attaches the text
        // watchers, so the setText below already runs onUserNameChanged with every field set.
        ButterKnife.bind(this, root);
        initViewRes();
    }

    @Override
    protected void setupData() {
        mData = (LoginData) mUIData;
    }


    private void initViewRes() {
        textViewLogin.setOnClickListener(this);
        textViewLoginForgetPwd.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        imageViewLoginPwdVisiable.setOnClickListener(this);
        // Fills in the phone passed to LoginActivity, if any; the login button stays inactive
        // until a password is typed.
        if (!TextUtils.isEmpty(mData.phone)) {
            editTextUserName.setText(mData.phone);
        }
        editTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The keyboard done action on the password field acts like pressing the login
                // button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {//触发点击事件
                    textViewLogin.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewTitleHeaderBar:
                mActivity.finish();
                break;
            case R.id.textViewLogin:
                iWantLogin();
                break;
            case R.id.textViewLoginForgetPwd:
                iWantForgetPwd();
                break;
            case R.id.tvRegister:
                // The register link only finishes the activity.
                mActivity.finish();
                break;
            case R.id.imageViewLoginPwdVisiable:
                isPasswordVisiable();
                break;
        }
    }

    /**
     * 忘记密码：
     * <br>邮箱，通过邮箱修改密码
     * <br>手机号，通过手机号修改密码
     * <br>其他，通过手机号修改密码，并显示邮箱入口
     */
    private void iWantForgetPwd() {
        Intent intent = new Intent();
        String emailOrPhone = editTextUserName.getText().toString();
        intent.setClass(mActivity, ChangeMessageActivity.class);
        // Checks email first, then mobile number. Anything else opens the phone flow with the
        // email entry shown, and passes the text under a separate key.
        if (QDUtil.isEmail(emailOrPhone)) {
            intent.putExtra("DISPLAY_TYPE", "VALUE_CHANGE_PWD_EMAIL");
            intent.putExtra("VALUE_CHANGE_PWD_EMAIL", emailOrPhone);
        }else if (QDUtil.isMobileNO(emailOrPhone)) {
            intent.putExtra("DISPLAY_TYPE", "CHANGE_PWD_PHONE");
            intent.putExtra("CHANGE_PWD_PHONE", emailOrPhone);
            intent.putExtra("VALUE_CHANGE_PWD_SHOW_EMAIL", false);
        }else {
            intent.setClass(mActivity, ChangeMessageActivity.class);
            intent.putExtra("DISPLAY_TYPE", "CHANGE_PWD_PHONE");
            intent.putExtra("VALUE_CHANGE_PHONE", emailOrPhone);
            intent.putExtra("VALUE_CHANGE_PWD_SHOW_EMAIL", true);
        }
        startActivity(intent);
    }

    /**
     * 根据服务器给的结果判断
     */
    private void parse(RespEntity<UserCenterEntity> response) {
        // Closes the loading view here as well as in onFinish.
        dismissLoadingView();
        // Any status other than 200 shows the server message, or a generic data error when there
        // is no meta, and stores nothing.
        if (response.getResponseMeta() == null || response.getResponseMeta().getMeta().getStatus() != 200) {
            displayToast(response.getResponseMeta()==null? getString(R.string.data_error):response.getResponseMeta().getMeta().getMsg());
            return;
        }
        UserInformation info = new UserInformation().translation(response.getResponseMeta());
        // Keeps the Set-Cookie header from the HTTP response with the user information.
        info.setCookie(response.getHttpResponseMeta().headers.get("Set-Cookie"));
        // Nothing happens when the update reports failure; the activity then stays open.
        if (getUserInformationManager().updateUserInformation(info)) {
            // A user with no phone is also sent to the bind-phone screen, and this activity still
            // finishes just below.
            if (TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserPhone())) {
                Intent intent = new Intent(mActivity, ChangeMessageActivity.class);
                intent.putExtra("DISPLAY_TYPE", "VALUE_CAC_BIND_PHONE_LOGIN");
                mActivity.startActivity(intent);
            }
            Intent returnIntent = new Intent();
            // Reports success to the caller with RESULT_OK and an empty Intent.
            mActivity.setResult(Activity.RESULT_OK, returnIntent);
            mActivity.finish();
        }
    }

    /**
     * 手机号、邮箱登录<br>
     * <br>请求方式，优先判断手机再判断邮箱
     */
    private void iWantLogin() {
        final String emailOrPhone = editTextUserName.getText().toString();
        final String password = editTextPassword.getText().toString();
        // Checks the fields in order: an empty name, then an empty password. Each failure moves
        // focus to the field at fault and sends no request.
        if (TextUtils.isEmpty(emailOrPhone)) {
            displayToast(R.string.please_entry_phoneoremail);
            editTextUserName.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            displayToast(R.string.please_entry_password);
            editTextPassword.requestFocus();
        } else {
            // A mobile number is tested first, so text that passes both checks logs in by phone.
            if (QDUtil.isMobileNO(emailOrPhone)) {
                EvvitiaCGI.defaultCGI()
                        .RequestLoginByPhone(emailOrPhone, password, UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {
                            @Override
                            public boolean onStart() {
                                // With no network it returns false and shows no loading view.
                                if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                                    showLoadingView();
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public void onSuccess(ReqEntity<UserCenterEntity> request, RespEntity<UserCenterEntity> response) {
                                // Responses without meta are ignored here, so parse always gets a
                                // meta.
                                if (response.getResponseMeta() != null) {
                                    parse(response);
                                }
                            }

                            @Override
                            public void onFail(ReqEntity<UserCenterEntity> request, RespError error) {
                                // 手机号未注册
                                if (error.getQdResponseErrorType()== 10020){
                                    // Any other phone login error shows the error's message as a
                                    // toast.
                                    showTipDialog();
                                }else{
                                    ToastUtil.showToast(error.getMessage());
                                }

                            }

                            @Override
                            public void onFinish() {
                                dismissLoadingView();
                            }
                        }).setRequestInvoker(this);
            } else if (QDUtil.isEmail(emailOrPhone)) {
                EvvitiaCGI.defaultCGI()
                        .requestSignin(emailOrPhone, password, UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {
                            @Override
                            public boolean onStart() {
                                if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                                    showLoadingView();
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public void onSuccess(ReqEntity<UserCenterEntity> request, RespEntity<UserCenterEntity> response) {
                                if (response.getResponseMeta() != null) {
                                    parse(response);
                                }
                            }

                            @Override
                            public void onFail(ReqEntity<UserCenterEntity> request, RespError error) {
                                // The email path shows the request error without the
                                // unregistered-phone dialog.
                                ToastUtil.showRequestErrorMsg(error);
                            }

                            @Override
                            public void onFinish() {
                                dismissLoadingView();
                            }
                        }).setRequestInvoker(this);
            } else {
                // Text that is neither a phone nor an email sends no request.
                ToastUtil.showToast(R.string.entry_login_is_wrong);
                editTextUserName.requestFocus();
            }
        }
    }

    private void showTipDialog() {
        final QDCustomDialog dialog = new QDCustomDialog(mActivity);
        dialog.setTitle(getString(R.string.phone_not_register_title))
                .setMessage(getString(R.string.phone_not_register_content))
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; the confirm button finishes the activity.
                        dialog.cancel();
                    }
                }).setPositiveButton(getString(R.string.phone_not_register_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.finish();
                    }
                }).show();
    }

    private void isPasswordVisiable() {
        // Switches between plain and masked display from the current flag, then flips the flag.
        if (!mPwdDisplayFlg) {
            editTextPassword
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
        } else {
            editTextPassword
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
        }
        mPwdDisplayFlg = !mPwdDisplayFlg;
        editTextPassword.postInvalidate();
        CharSequence text = editTextPassword.getText();
        // The edit text's content is an Editable, which implements Spannable, so the cast holds.
        Spannable spanText = (Spannable) text;
        // Puts the cursor at the end of the text after the display mode changes.
        Selection.setSelection(spanText, text.length());
        // The icon's selected state tracks the flag, so selected means the password is shown.
        imageViewLoginPwdVisiable.setSelected(mPwdDisplayFlg);
    }
}
