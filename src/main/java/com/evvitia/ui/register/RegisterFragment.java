/*
 * Drives phone-number registration: it checks the typed number, asks the server to send a
 * verification code, then submits number and code and moves on to the next registration screen; it
 * also offers third-party account sign-up, the login screen and the agreement page. Clicks funnel
 * through one onClick behind a fast-double-click guard, and both network calls show a loading view
 * only when the network is available and hide it in onFinish. The phone field holds the last
 * number read from the input and is reused to prefill login. A result with request code 1 and
 * RESULT_OK closes the host activity.
 */
package com.evvitia.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.ThirdPartManager;
import com.evvitia.data.Constants;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.changemessage.ChangeMessageActivity;
import com.evvitia.ui.login.LoginActivity;
import com.evvitia.ui.register.nextstep.RegisterNextStepActivity;
import com.evvitia.ui.webpage.WebViewActivity;
import com.evvitia.util.OSUtils;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.SMSSendText;
import com.evvitia.widget.dialog.QDCustomDialog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

public class RegisterFragment extends QDBaseFragment implements View.OnClickListener, ThirdPartManager.OnBindListener {

    @Bind(R.id.tvRegisterSina)
    TextView mTvRegisterSina;

    @Bind(R.id.tvRegisterQQ)
    TextView mTvRegisterQQ;

    @Bind(R.id.tvRegisterWX)
    TextView mTvRegisterWX;

    @Bind(R.id.tvRegisterXM)
    TextView mRegisterXMTxt;

    @Bind(R.id.editTextEditLoginPhoneNumber)
    EditText editTextEditLoginPhoneNumber;//手机号输入框

    @Bind(R.id.editTextLoginSecurityCode)
    EditText editTextLoginSecurityCode;//验证码输入框

    @Bind(R.id.textViewRegisterDisclaimer)
    TextView textViewRegisterDisclaimer;//免责声明

    @Bind(R.id.textViewNext)
    TextView textViewNext;//下一步

    @Bind(R.id.textViewAlreadyHasAccount)
    TextView textViewAlreadyHasAccount;//已经有账号？点击登录

    @Bind(R.id.textViewSentMessage)
    SMSSendText textViewSentMessage;//发送信息倒计时

    /**
     * Next is activated only while both boxes hold at least one character; e.g. phone filled and
     * code empty gives false, and typing one code digit gives true. The content itself is checked
     * later, in nextStep.
     */
    @OnTextChanged(value = R.id.editTextEditLoginPhoneNumber, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPhoneNumberChanged(Editable editable) {
        textViewNext.setActivated(editable.length() > 0 && editTextLoginSecurityCode.getText().length() > 0);
    }

    @OnTextChanged(value = R.id.editTextLoginSecurityCode, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSecurityCodeChanged(Editable editable) {
        textViewNext.setActivated(editable.length() > 0 && editTextEditLoginPhoneNumber.getText().length() > 0);
    }

    /**
     * Obtained in setupData from the manager registry; onClick and onActivityResult both use it,
     * so they depend on setupData having run.
     */
    private ThirdPartManager mThirdPartManager;

    @Override
    protected String getPageTag() {
        return "注册";
    }

    @Override
    protected void setupViews(View root) {
        // Fields must be bound before initViewRes, which dereferences each of them.
        ButterKnife.bind(this, root);
        initViewRes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void setupData() {
        mThirdPartManager = MManagerCenter.getManager(ThirdPartManager.class);
    }

    private void initViewRes() {
        // The extra sign-in option is shown only when the OS check in OSUtils passes; otherwise
        // GONE removes it from the layout, not just from view.
        if (OSUtils.isMIUI()) {
            mRegisterXMTxt.setVisibility(View.VISIBLE);
        } else {
            mRegisterXMTxt.setVisibility(View.GONE);
        }
        mTvRegisterSina.setOnClickListener(this);
        mTvRegisterQQ.setOnClickListener(this);
        mTvRegisterWX.setOnClickListener(this);
        mRegisterXMTxt.setOnClickListener(this);
        textViewNext.setOnClickListener(this);//下一步
        textViewSentMessage.setOnClickListener(this);//发送短信
        textViewAlreadyHasAccount.setOnClickListener(this);//已经有账号，登录
        textViewRegisterDisclaimer.setOnClickListener(this);//免责声明，webView展示
        //监听验证码输入框键盘回车
        editTextLoginSecurityCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; returning false for others lets the default
                // editor handling run. performClick goes through onClick, so the double-click
                // guard applies here too.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //执行下一步按钮的点击事件
                    textViewNext.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When QDUtil.isFastDoubleClick reports true the click is ignored entirely, including
        // clicks triggered from the keyboard Done action.
        if (QDUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvRegisterSina: {
                // This fragment is passed as the listener, so a successful bind reaches
                // onBindSuccess.
                mThirdPartManager.bindThirdPart(mActivity, Constants.SocialType.SinaWeibo, this);
                break;
            }
            case R.id.tvRegisterQQ: {
                mThirdPartManager.bindThirdPart(mActivity, Constants.SocialType.QQ, this);
                break;
            }
            case R.id.tvRegisterWX: {
                mThirdPartManager.bindThirdPart(mActivity, Constants.SocialType.Wechat, this);
                break;
            }
            case R.id.tvRegisterXM: {
                mThirdPartManager.bindThirdPart(mActivity, Constants.SocialType.Xiaomi, this);
                break;
            }
            case R.id.textViewSentMessage://发送验证码
                sendMessage();
                break;
            case R.id.textViewNext://下一步
                nextStep();
                break;
            case R.id.textViewAlreadyHasAccount://已经有账号?
                toLogin();
                break;
            case R.id.textViewRegisterDisclaimer://免责声明，webView展示免责协议
                displayAgreement();
                break;
            default:
                break;
        }
    }

    /**
     * Last number read in sendMessage or nextStep, trimmed; toLogin passes it to the login screen,
     * so it may be empty, or a number that failed the format check, if login opens before a valid
     * entry.
     */
    private String phone = "";

    /**
     * 发送验证码
     */
    private void sendMessage() {
        // Trimming means " 123 " is checked as "123"; an all-whitespace entry becomes empty and
        // gets the enter-phone toast.
        phone = editTextEditLoginPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            displayToast(R.string.please_entry_phone);
            return;
        }
        if (!QDUtil.isMobileNO(phone)) {
            displayToast(R.string.entry_phone_is_wrong);
            return;
        }
        EvvitiaCGI.defaultCGI().requestRegisterSendMessage(phone, RespBaseMeta.class, new QDNetWorkCallBack<RespBaseMeta>() {
            @Override
            public boolean onStart() {
                NetworkStatusManager networkStatusManager = MManagerCenter.getManager(NetworkStatusManager.class);
                // The loading view is shown only when the network is reported available; the
                // boolean tells the callback's caller whether that was so.
                if (networkStatusManager.isNetworkAvailable()) {
                    showLoadingView();
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(ReqEntity<RespBaseMeta> reqEntity, RespEntity<RespBaseMeta> respEntity) {
                ToastUtil.showToast(R.string.already_send_message);
                // The button's countdown starts only after the server accepts the request; on
                // failure start is never called.
                textViewSentMessage.start();
            }

            @Override
            public void onFail(ReqEntity<RespBaseMeta> reqEntity, RespError error) {
                // Error type 10011 is the case the code marks as an already registered number:
                // instead of a generic toast it offers a dialog whose confirm button opens login
                // with this number.
                if (error.getQdResponseErrorType() == 10011) {
                    //该手机号已经被注册
                    final QDCustomDialog dialog = new QDCustomDialog(mActivity);
                    dialog.setTitle(getString(R.string.phone_already_register_title))
                            .setMessage(getString(R.string.phone_already_register_content))
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            }).setPositiveButton(getString(R.string.phone_already_register_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toLogin();
                            dialog.cancel();
                        }
                    }).show();

                } else {
                    ToastUtil.showRequestErrorToast(error);
                }
            }

            @Override
            public void onFinish() {
                // Hides the loading view shown in onStart.
                dismissLoadingView();
            }
        }).setRequestInvoker(this);
    }

    private void toLogin() {
        // Request code 1 is shared with the next-step screen; onActivityResult treats a RESULT_OK
        // from either the same way.
        startActivityForResult(LoginActivity.newInstance(mActivity, phone), 1);
    }

    /**
     * 免责声明，展示webView
     */
    private void displayAgreement() {
        startActivity(WebViewActivity.getDefaultIntent(mActivity, "http://www.publisher.example/app/users/agreement"));
    }

    //校验手机号的格式是否合法，合法的话调取网络请求验证手机验证码是否正确
    private void nextStep() {
        phone = editTextEditLoginPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            displayToast(R.string.please_entry_phone);
            editTextEditLoginPhoneNumber.requestFocus();
            return;
        }
        if (!QDUtil.isMobileNO(phone)) {
            displayToast(R.string.entry_phone_is_wrong);
            return;
        }

        // Only the number is checked locally; the code is sent trimmed as typed, and the server's
        // reply decides whether it is accepted.
        phoneVerify = editTextLoginSecurityCode.getText().toString().trim();
        EvvitiaCGI.defaultCGI().requestRegisterPhoneFirstStep(phone, phoneVerify, RespBaseMeta.class, new QDNetWorkCallBack<RespBaseMeta>() {
            @Override
            public boolean onStart() {
                NetworkStatusManager networkStatusManager = MManagerCenter.getManager(NetworkStatusManager.class);
                if (networkStatusManager.isNetworkAvailable()) {
                    showLoadingView();
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(ReqEntity<RespBaseMeta> reqEntity, RespEntity<RespBaseMeta> respEntity) {
                // Only a present meta with status 200 moves on; any other status in a successful
                // response produces no message and no navigation.
                if (respEntity.getResponseMeta() != null && respEntity.getResponseMeta().getMeta().getStatus() == 200) {
                    //验证码正确，传递参数进入注册下一步
                    startActivityForResult(RegisterNextStepActivity.newInstance(mActivity, phone, phoneVerify), 1);
                }
            }

            @Override
            public void onFail(ReqEntity<RespBaseMeta> reqEntity, RespError error) {
                ToastUtil.showRequestErrorToast(error);
            }

            @Override
            public void onFinish() {
                dismissLoadingView();
            }
        }).setRequestInvoker(this);
    }

    /**
     * Kept in a field so the anonymous callback can pass the code to the next-step screen once the
     * request returns.
     */
    private String phoneVerify = "";


    @Override
    public void onBindSuccess() {
        // If the signed-in user has no phone number stored, the phone-binding screen is opened
        // before this one closes; either way the host finishes with RESULT_OK.
        if (TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserPhone())) {
            // 强制绑定手机，跳转到绑定界面
            Intent intent = new Intent(mActivity, ChangeMessageActivity.class);
            intent.putExtra("DISPLAY_TYPE", "VALUE_CAC_BIND_PHONE_LOGIN");
            mActivity.startActivity(intent);
        }
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login or next step returning RESULT_OK ends registration and reports success to whoever
        // started the host activity; anything else leaves the screen open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
        // Every result, including the code-1 ones handled above, is also passed to the third-party
        // manager.
        mThirdPartManager.onActivityResult(requestCode, resultCode, data);
    }
}
