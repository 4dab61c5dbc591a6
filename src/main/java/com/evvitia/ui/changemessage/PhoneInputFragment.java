/*
 * Runs one phone-number-and-SMS-code screen in one of four modes chosen by the factory methods:
 * bind a phone, change the bound phone, recover a password, or a bind flow whose notice depends on
 * a subtype. setupData reads the mode, subtype and earlier phone from the arguments. setupViews
 * then sets labels and click listeners for that mode, so setupData has to run first. Send-code
 * clicks check the number and request an SMS. Next-step clicks check both fields, then either
 * verify the code for a password reset or bind the phone, and go on to a PwdInputFragment or a
 * follow-up update request.
 */
package com.evvitia.ui.changemessage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.R;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.SMSSendText;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

public class PhoneInputFragment extends ChangeMessageBaseFragment {
    /**
     * Argument keys shared by the factory methods and setupData; stored values are read back only
     * through these constants.
     */
    private static final String EXTRA_BIND_TYPE = "EXTRA_BIND_TYPE";
    private static final String EXTRA_BIND_SUBTYPE = "EXTRA_BIND_SUBTYPE";
    private static final String EXTRA_PHONE = "EXTRA_PHONE";
    private static final String EXTRA_SHOW_EMAIL = "EXTRA_SHOW_EMAIL";
    /**
     * Values for EXTRA_BIND_SUBTYPE. cacBind picks the notice text from them, and any other value
     * leaves the layout's text unchanged.
     */
    public static final int CAC_BIND_SUBTYPE_LOGIN = 0;
    public static final int CAC_BIND_SUBTYPE_COMMENT = 1;

    /**
     * Values for EXTRA_BIND_TYPE, held in mType; setupData treats a missing value (-1) as an
     * error.
     */
    private static final int BIND_TYPE = 0;
    private static final int CHANGE_TYPE = 1;
    private static final int RETRIEVE_PWD_TYPE = 2;
    private static final int CAC_BIND_TYPE = 3;

    @Bind(R.id.edit_phone_number)
    EditText mPhoneEdit;
    @Bind(R.id.edit_phone_code)
    EditText mCodeEdit;
    @Bind(R.id.txt_send_code)
    SMSSendText mSendCodeTxt;
    @Bind(R.id.txt_next)
    TextView mNextTxt;
    @Bind(R.id.txt_email)
    TextView mEmailTxt;
    @Bind(R.id.cac_info)
    TextView mCACInfo;

    /**
     * Mode read from the arguments in setupData. It selects the view setup in setupViews and the
     * request sent by sendCode and nextStep.
     */
    private int mType;

    /**
     * Phone passed to changeInstance or retrievePwdInstance, and null for the other modes. Outside
     * password recovery, a number equal to it is refused.
     */
    private String mSourcePhone;
    private int mBindSubType;
    /**
     * Activates Next only when both fields are non-empty. Typing 138 while the code field is empty
     * gives false. The other field is read directly, so each handler needs the other view to be
     * bound.
     */
    @OnTextChanged(value = R.id.edit_phone_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPhoneNumberChanged(Editable editable) {
        mNextTxt.setActivated(editable.length() > 0 && mCodeEdit.getText().length() > 0);
    }
    /**
     * Mirror of the phone handler, so editing either field re-checks the same condition.
     */
    @OnTextChanged(value = R.id.edit_phone_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPhoneCodeChanged(Editable editable) {
        mNextTxt.setActivated(editable.length() > 0 && mPhoneEdit.getText().length() > 0);
    }

    //绑定手机号使用
    public static PhoneInputFragment bindInstance(){
        // The arguments carry only the mode, so mSourcePhone stays null and the same-number check
        // never rejects a number.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_BIND_TYPE, BIND_TYPE);
        PhoneInputFragment fragment = new PhoneInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //更改手机号使用
    public static PhoneInputFragment changeInstance(String phone){
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_BIND_TYPE, CHANGE_TYPE);
        bundle.putString(EXTRA_PHONE, phone);
        PhoneInputFragment fragment = new PhoneInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * isShowEmail only shows or hides the email link; a non-empty phone is prefilled into the
     * number field.
     */
    public static PhoneInputFragment retrievePwdInstance(String phone, boolean isShowEmail){
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_BIND_TYPE, RETRIEVE_PWD_TYPE);
        bundle.putBoolean(EXTRA_SHOW_EMAIL, isShowEmail);
        bundle.putString(EXTRA_PHONE, phone);
        PhoneInputFragment fragment = new PhoneInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Values other than the CAC_BIND_SUBTYPE constants are stored as given and only affect which
     * notice text is set.
     */
    public static PhoneInputFragment cacBindInstance(int bindSubType) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_BIND_TYPE, CAC_BIND_TYPE);
        bundle.putInt(EXTRA_BIND_SUBTYPE, bindSubType);
        PhoneInputFragment fragment = new PhoneInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupViews(View v) {
        // Binding comes first because every branch writes to the bound views. mType must already
        // be set by setupData; with an unknown mode no branch matches and no click listeners are
        // set.
        ButterKnife.bind(this, v);
        if(mType == BIND_TYPE) {
            bind();
        }else if(mType == CHANGE_TYPE) {
            change();
        }else if(mType == RETRIEVE_PWD_TYPE) {
            boolean isShowEmail = getArguments().getBoolean(EXTRA_SHOW_EMAIL, false);
            retrievePwd(isShowEmail);
        }else if(mType == CAC_BIND_TYPE) {
            cacBind();
        }
    }

    @Override
    protected void setupData() {
        super.setupData();
        // Missing keys give -1. A missing subtype is allowed, but a missing mode closes the host
        // and returns before mSourcePhone is read.
        mType = getArguments().getInt(EXTRA_BIND_TYPE, -1);
        mBindSubType = getArguments().getInt(EXTRA_BIND_SUBTYPE, -1);
        if(mType == -1) {
            displayToast("数据解析错误");
            getContext().finish();
            return;
        }
        mSourcePhone = getArguments().getString(EXTRA_PHONE);
    }

    /**
     * All four mode methods send both buttons to sendCode and nextStep, which branch on mType
     * themselves. The modes differ only in button text and extra views.
     */
    private void bind() {
        mNextTxt.setText(getString(R.string.register_next));
        mSendCodeTxt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        mNextTxt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                nextStep();
            }
        });
    }

    private void change() {
        mNextTxt.setText(getString(R.string.complete));
        mSendCodeTxt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        mNextTxt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                nextStep();
            }
        });
    }

    private void retrievePwd(boolean isShowEmail) {
        mEmailTxt.setVisibility(isShowEmail ? View.VISIBLE : View.GONE);
        if(!TextUtils.isEmpty(mSourcePhone)) {
            mPhoneEdit.setText(mSourcePhone);
        }
        mNextTxt.setText(getString(R.string.register_next));
        mSendCodeTxt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        mNextTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStep();
            }
        });

        mEmailTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the email-based reset screen with no prefilled address.
                EmailInputFragment fragment = EmailInputFragment.retrievePwdInstance(null);
                getContext().startFragment(fragment);
            }
        });

    }

    private void cacBind() {
        mCACInfo.setVisibility(View.VISIBLE);
        if(mBindSubType == CAC_BIND_SUBTYPE_LOGIN) {
            mCACInfo.setText(R.string.cac_info);
        }else if(mBindSubType == CAC_BIND_SUBTYPE_COMMENT) {
            mCACInfo.setText(R.string.cac_info_comment);
        }
        mNextTxt.setText(getString(R.string.register_next));

        mSendCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        mNextTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStep();
            }
        });
    }

    //获取验证码
    private void sendCode() {
        // Checks run in order: empty, then format through QDUtil.isMobileNO, then the
        // mode-specific rule. Each failure shows a toast and sends nothing.
        String phoneNumber = mPhoneEdit.getText().toString().trim();
        if(TextUtils.isEmpty(phoneNumber)) {
            displayToast(R.string.please_entry_phone);
            return ;
        }

        if(!QDUtil.isMobileNO(phoneNumber)) {
            displayToast(R.string.entry_phone_is_wrong);
            return ;
        }

        // Password recovery requests the reset SMS without the same-number check; the other modes
        // use the bind SMS request.
        if(mType == RETRIEVE_PWD_TYPE) {
            showLoadingView();

            EvvitiaCGI.defaultCGI().resetPasswordByPhoneSendMessage(phoneNumber, RespBaseMeta.class, sendCodeCallback).setRequestInvoker(this);
        } else {
            // mSourcePhone is null here except in change mode, so equals returns false and only
            // change mode refuses the current number, e.g. entering 13800000000 when that number
            // is already bound.
            if(phoneNumber.equals(mSourcePhone)){
                displayToast(R.string.entry_phone_bind_same);
                return ;
            }

            EvvitiaCGI.defaultCGI().bindPhoneSMS(phoneNumber, RespBaseMeta.class, sendCodeCallback).setRequestInvoker(this);
        }
    }

    /**
     * Shared by both SMS requests. onStart shows loading only when the network manager reports a
     * connection, and returns false otherwise; onFinish hides it. A non-null response meta counts
     * as success and starts the countdown on the send button.
     */
    private QDNetWorkCallBack<RespBaseMeta> sendCodeCallback = new QDNetWorkCallBack<RespBaseMeta>() {
        @Override
        public boolean onStart() {
            if(MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                showLoadingView();
                return true;
            }

            return false;
        }

        @Override
        public void onSuccess(ReqEntity<RespBaseMeta> reqEntity, RespEntity<RespBaseMeta> respEntity) {
            if(respEntity.getResponseMeta() != null) {
                ToastUtil.showToast(R.string.already_send_message);
                mSendCodeTxt.start();
            }
        }

        @Override
        public void onFail(ReqEntity<RespBaseMeta> reqEntity, RespError respError) {
            ToastUtil.showRequestErrorMsg(respError);
        }

        @Override
        public void onFinish() {
            dismissLoadingView();
        }
    };

    /**
     * Unlike sendCode, only emptiness is checked here, not the number format. The same-number rule
     * is applied again because the field can be edited after the code is sent.
     */
    private void nextStep() {
        //手机号为空
        String phoneNumber = mPhoneEdit.getText().toString().trim();
        if(TextUtils.isEmpty(phoneNumber)) {
            displayToast(R.string.please_entry_phone);
            return ;
        }

        String smsCode = mCodeEdit.getText().toString().trim();
        if(TextUtils.isEmpty(smsCode)) {
            displayToast(R.string.please_entry_sms_code);
            return ;
        }

        if(mType == RETRIEVE_PWD_TYPE) {
            resetPwdByPhone(phoneNumber, smsCode);
        }else {
            if(phoneNumber.equals(mSourcePhone)){
                displayToast(R.string.entry_phone_bind_same);
                return ;
            }

            bindPhone(phoneNumber, smsCode);
        }
    }

    /**
     * onFinish is empty because each branch handles loading itself. Bind and CAC modes hide it
     * before opening PwdInputFragment. Change mode leaves it showing during the follow-up
     * updatePhone request, handled by updateUserInformationCallBack.
     */
    private void bindPhone(final String phone, final String code) {
        //绑定手机接口
        EvvitiaCGI.defaultCGI().bindPhone(phone, code, RespBaseMeta.class, new QDNetWorkCallBack<RespBaseMeta>() {
            @Override
            public boolean onStart() {
                if(MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                    showLoadingView();
                    return true;
                }

                return false;
            }

            @Override
            public void onSuccess(ReqEntity<RespBaseMeta> reqEntity, RespEntity<RespBaseMeta> respEntity) {
                if (respEntity.getResponseMeta() != null) {
                    // Bind and CAC modes both go on to PwdInputFragment.setInstance with the
                    // verified phone and code.
                    if (mType == BIND_TYPE) {
                        dismissLoadingView();
                        PwdInputFragment fragment = PwdInputFragment.setInstance(phone, code);
                        getContext().startFragment(fragment);
                    } else if (mType == CHANGE_TYPE) {
                        EvvitiaCGI.defaultCGI().updatePhone(
                                userPhone,
                                phone,
                                code,
                                UserCenterEntity.class,
                                updateUserInformationCallBack).setRequestInvoker(this);
                    }else if(mType == CAC_BIND_TYPE) {
                        dismissLoadingView();
                        PwdInputFragment fragment = PwdInputFragment.setInstance(phone, code);
                        getContext().startFragment(fragment);
                    }
                } else {
                    // A response without meta only hides the loader, with no message.
                    dismissLoadingView();
                }
            }

            @Override
            public void onFail(ReqEntity<RespBaseMeta> reqEntity, RespError respError) {
                dismissLoadingView();
                ToastUtil.showRequestErrorMsg(respError);
            }

            @Override
            public void onFinish() {

            }
        }).setRequestInvoker(this);
    }

    /**
     * Verifies the SMS code; on success the phone and code go to PwdInputFragment.resetInstance to
     * set the new password. Unlike bindPhone, loading is hidden in onFinish.
     */
    private void resetPwdByPhone(final String phoneNumber, final String smsCode) {
        //忘记密码-通过手机重置密码第一步 验证手机验证码
        EvvitiaCGI.defaultCGI().resetPasswordByPhoneFirstStep(phoneNumber, smsCode, RespBaseMeta.class, new QDNetWorkCallBack<RespBaseMeta>() {

            @Override
            public boolean onStart() {
                if(MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                    showLoadingView();
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(ReqEntity<RespBaseMeta> reqEntity, RespEntity<RespBaseMeta> respEntity) {

                if(respEntity.getResponseMeta() != null){
                    PwdInputFragment fragment = PwdInputFragment.resetInstance(phoneNumber, smsCode);
                    getContext().startFragment(fragment);
                }
            }

            @Override
            public void onFail(ReqEntity<RespBaseMeta> reqEntity, RespError respError) {
                ToastUtil.showRequestErrorMsg(respError);
            }

            @Override
            public void onFinish() {
                dismissLoadingView();
            }
        }).setRequestInvoker(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone_layout;
    }

    @Override
    protected String getPageTag() {
        // Returns the same tag for every mode.
        return "绑定手机号";
    }
}
