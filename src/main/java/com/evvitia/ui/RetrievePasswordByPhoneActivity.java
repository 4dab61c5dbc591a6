/*
 * Runs the first step of a phone-based password reset: the user enters a phone number, asks for an
 * SMS code, enters it, and is then sent to NextStepActivity with the number and the code. Clicks
 * go through onClick to sendMessage, to nextstep, or to the email recovery screen. The resend wait
 * is counted by a MyCount timer whose ticks write the time left into countDownInterval. onPause
 * saves that value in LoginInformationManager, and isSendMessageEnabled restores it the next time
 * the screen is created, so the wait carries on after the user leaves. sendVerify, toggled by the
 * loading-view overrides, blocks a second request while one is running.
 */
package com.evvitia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitia.controller.LoginInformationManager;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.ui.views.TitleBar;
import com.evvitia.util.QDUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class RetrievePasswordByPhoneActivity extends QDBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for a phone number to prefill; if the extra is missing, setText(null)
     * leaves the field empty.
     */
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    private TextView textViewRetrievePasswordNext, textViewRetrievePasswordByEmail, textViewSentMessage;
    private EditText editTextResetPhoneNumber, editTextLoginSecurityCode;
    private TitleBar viewTitleHeaderBar;
    private boolean sendVerify;
    private String phone = "", phone_verify = "";
    /**
     * Time left in milliseconds: 0 means no wait is pending; otherwise countDown resumes from this
     * value instead of the full 60 seconds.
     */
    private long countDownInterval;// 倒数的时间
    private MyCount mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrive_password_phone);
        initViewRes();
    }

    private void initViewRes() {
        textViewRetrievePasswordNext = (TextView) findViewById(R.id.textViewRetrievePasswordNext);
        textViewRetrievePasswordByEmail = (TextView) findViewById(R.id.textViewSignUpByEmail);
        textViewSentMessage = (TextView) findViewById(R.id.textViewSentMessage);
        // Called before the other views are looked up; it needs only textViewSentMessage, which is
        // assigned just above.
        isSendMessageEnabled();
        editTextResetPhoneNumber = (EditText) findViewById(R.id.editTextResetPwdPhoneNumber);
        // 用传入的手机号初始化输入框
        editTextResetPhoneNumber.setText(getIntent().getStringExtra(PHONE_NUMBER));
        editTextLoginSecurityCode = (EditText) findViewById(R.id.editTextLoginSecurityCode);
        viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.setTitle(R.string.retrieve_password);
        viewTitleHeaderBar.onBack();
        textViewRetrievePasswordNext.setOnClickListener(this);
        textViewRetrievePasswordByEmail.setOnClickListener(this);
        textViewSentMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewRetrievePasswordNext:
                nextstep();
                break;
            case R.id.textViewSignUpByEmail:
                Intent intent = new Intent(this, RetrievePasswordByEmailActivity.class);
                startActivity(intent);
                break;

            case R.id.textViewSentMessage:
                sendMessage();
                break;
        }

    }

    private void sendMessage() {
        // The number is trimmed before both the empty check and the QDUtil.isMobileNO format
        // check, and the trimmed value is the one that gets sent.
        phone = editTextResetPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            displayToast(R.string.please_entry_phone);
        } else if (!QDUtil.isMobileNO(phone)) {
            displayToast(R.string.entry_phone_is_wrong);
        } else {
            // The same in-flight guard as nextstep, shared through sendVerify, so a code request
            // and a verify request cannot run at once.
            if (!sendVerify) {
                showLoadingView();
                EvvitiaCGI.defaultCGI()
                        .resetPasswordByPhoneSendMessage(phone, RespBaseMeta.class,
                                new QDNetWorkCallBack<RespBaseMeta>() {
                                    @Override
                                    public void onSuccess(ReqEntity<RespBaseMeta> netParams,
                                                          RespEntity<RespBaseMeta> data) {
                                        dismissLoadingView();
                                        if (data.getResponseMeta() != null) {
                                            ToastUtil.showToast(R.string.already_send_message);
                                            // The countdown starts only after the server confirms
                                            // the send, not when the button is tapped.
                                            countDown();
                                        }
                                    }

                                    @Override
                                    public void onFail(ReqEntity<RespBaseMeta> netParams, RespError failData) {
                                        dismissLoadingView();
                                        ToastUtil.showRequestErrorToast(failData);
                                    }
                                }).setRequestInvoker(this);
            }
        }
    }

    /**
     * Requires a non-empty phone number. The code field is read as typed and sent with the number;
     * on success, both go to NextStepActivity with DISPLAY_TYPE set to "CHANGE_PWD_PHONE".
     */
    private void nextstep() {
        phone = editTextResetPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            displayToast(R.string.please_entry_phone);
        } else {
            if (!sendVerify) {
                showLoadingView();
                phone_verify = editTextLoginSecurityCode.getText().toString();
                EvvitiaCGI.defaultCGI()
                        .resetPasswordByPhoneFirstStep(phone, phone_verify, RespBaseMeta.class,
                                new QDNetWorkCallBack<RespBaseMeta>() {
                                    @Override
                                    public void onSuccess(ReqEntity<RespBaseMeta> netParams,
                                                          RespEntity<RespBaseMeta> data) {
                                        dismissLoadingView();
                                        if (data.getResponseMeta() != null) {
                                            Intent intent = new Intent(RetrievePasswordByPhoneActivity.this,
                                                    NextStepActivity.class);
                                            intent.putExtra("DISPLAY_TYPE",
                                                    "CHANGE_PWD_PHONE");
                                            intent.putExtra("CHANGE_PWD_PHONE", phone);
                                            intent.putExtra("CHANGE_PWD_PHONE_VERIFY", phone_verify);
                                            // Request code 1 is matched in onActivityResult, which
                                            // closes this screen when the next step returns
                                            // RESULT_OK.
                                            startActivityForResult(intent, 1);
                                        }
                                    }

                                    @Override
                                    public void onFail(ReqEntity<RespBaseMeta> netParams, RespError failData) {
                                        dismissLoadingView();
                                        ToastUtil.showRequestErrorToast(failData);
                                    }
                                }).setRequestInvoker(this);
            }

        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        sendVerify = true;
    }

    @Override
    public void dismissLoadingView() {
        super.dismissLoadingView();
        sendVerify = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * When the manager reports the button as not clickable, a wait from an earlier visit is still
     * pending. Its saved time is shown in whole seconds and a new timer resumes from it; for
     * example, a stored 42500 ms shows 42 and the timer runs for 42.5 seconds.
     */
    private void isSendMessageEnabled() {
        // 从管理器判断当前用户是否可以点击获取验证码
        if (!MManagerCenter.getManager(LoginInformationManager.class).isClickable()) {
            textViewSentMessage.setClickable(false);
            countDownInterval = MManagerCenter.getManager(LoginInformationManager.class).getCountDown();
            textViewSentMessage.setText("重新获取(" + countDownInterval / 1000 + ")秒");
            countDown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the time left on every pause, including 0 after the timer has finished, so the
        // next instance can either resume the wait or skip it.
        MManagerCenter.getManager(LoginInformationManager.class).setCountDown(countDownInterval);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from updating views of this activity after it
        // is destroyed.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    // 用计时器给定时间
    private void countDown() {
        // The full wait is 60000 ms with one-second ticks; a resumed wait of 30000 ms gives about
        // 30 ticks instead.
        long millisInFuture = 60000;
        if (countDownInterval != 0) {
            millisInFuture = countDownInterval;
        }
        mc = new MyCount(millisInFuture, 1000);
        mc.start();
    }

    /**
     * Keeps the button disabled and its label counting down on each tick, and writes the time left
     * back into countDownInterval. onFinish re-enables the button, restores the label and sets the
     * interval to zero, so the next countDown starts at the full 60 seconds.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            textViewSentMessage.setEnabled(true);
            textViewSentMessage.setText("获取验证码");
            countDownInterval = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textViewSentMessage.setEnabled(false);
            // Integer division truncates, so 59999 ms left is shown as 59.
            textViewSentMessage.setText("重新获取(" + millisUntilFinished / 1000 + ")秒");
            countDownInterval = millisUntilFinished;
        }
    }

    @Override
    protected String getPageTag() {
        return "找回密码";
    }

}
