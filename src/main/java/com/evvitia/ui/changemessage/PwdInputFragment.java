/*
 * One password screen serves four flows: changing the password, checking it before a phone-number
 * change, setting one after a phone check, and resetting a forgotten one. A static factory puts
 * the mode and any phone or code into the arguments. setupData copies the mode into mType, and
 * setupViews binds the views and calls the matching per-mode method. That method hides unused rows
 * and adds a watcher that activates the done text once every visible field has text. It also sets
 * a click handler that validates input and sends one EvvitiaCGI request, whose callback drives the
 * loading view and the outcome.
 */
package com.evvitia.ui.changemessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.R;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

public class PwdInputFragment extends ChangeMessageBaseFragment {

    /**
     * Argument key for the mode, holding one of the TYPE_ values below.
     */
    private static final String EXTRA_CHANGE_TYPE = "EXTRA_CHANGE_TYPE";

    /**
     * Set mode stores its code under EXTRA_PHONE_VERIFY and reset mode under EXTRA_VERIFY; each
     * mode reads back only its own key, so the two are not interchangeable.
     */
    private static final String EXTRA_PHONE_VERIFY = "EXTRA_PHONE_VERIFY";
    private static final String EXTRA_VERIFY = "EXTRA_VERIFY";
    private static final String EXTRA_PHONE = "EXTRA_PHONE";

    /**
     * TYPE_CHANGE is 0, which is also what getInt returns when the key is absent, so an arguments
     * bundle without the mode key yields the change flow.
     */
    private static final int TYPE_CHANGE = 0, TYPE_VERIFY = 1, TYPE_SET = 2, TYPE_RESET = 3;
    //修改 验证 设置 重置

    private int mType;

    /**
     * Needs nothing beyond the mode, because the change request uses the old password typed on
     * screen rather than a phone number.
     */
    public static PwdInputFragment changeInstance() {   //修改密码
        Bundle args = new Bundle();
        args.putInt(EXTRA_CHANGE_TYPE, TYPE_CHANGE);

        PwdInputFragment fragment = new PwdInputFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The phone is kept for two uses: the login request that checks the password, and the
     * phone-input step opened afterwards.
     */
    public static PwdInputFragment verifyInstance(String phone) {   //修改手机号验证密码
        Bundle args = new Bundle();
        args.putInt(EXTRA_CHANGE_TYPE, TYPE_VERIFY);
        args.putString(EXTRA_PHONE, phone);

        PwdInputFragment fragment = new PwdInputFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * verifyCode travels under EXTRA_PHONE_VERIFY and is forwarded unchanged to bindPhonePwd.
     */
    public static PwdInputFragment setInstance(String phone, String verifyCode) {   //设置登录密码
        Bundle args = new Bundle();
        args.putInt(EXTRA_CHANGE_TYPE, TYPE_SET);
        args.putString(EXTRA_PHONE, phone);
        args.putString(EXTRA_PHONE_VERIFY, verifyCode);

        PwdInputFragment fragment = new PwdInputFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * verifyCode travels under EXTRA_VERIFY and goes to resetPasswordByPhoneSecondStep together
     * with the phone and the new password.
     */
    public static PwdInputFragment resetInstance(String phone, String verifyCode) {   //找回密码
        Bundle args = new Bundle();
        args.putInt(EXTRA_CHANGE_TYPE, TYPE_RESET);
        args.putString(EXTRA_PHONE, phone);
        args.putString(EXTRA_VERIFY, verifyCode);

        PwdInputFragment fragment = new PwdInputFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * All seven fields exist in the one layout for every mode; the per-mode methods remove the
     * unneeded ones with GONE.
     */
    @Bind(R.id.editTextPwdOld)
    EditText mPwdOldEdit;
    @Bind(R.id.divider_old)
    View mPwdOldDivider;
    @Bind(R.id.editTextPwdNew)
    EditText mPwdNewEdit;
    @Bind(R.id.divider_new)
    View mPwdNewDivider;
    @Bind(R.id.edit_new_pwd_again)
    EditText mPwdAgainEdit;
    @Bind(R.id.divider_again)
    View mPwdAgainDivider;
    @Bind(R.id.text_done)
    TextView mDoneTxt;

    @Override
    protected int getLayoutId() {
        return R.layout.view_change_password;
    }

    /**
     * Relies on mType already holding the mode from setupData. If this ran first, mType would
     * still be 0 and every mode would show the change flow. bind must come before the dispatch
     * because every per-mode method touches the bound fields.
     */
    @Override
    protected void setupViews(View rootView) {
        ButterKnife.bind(this, rootView);

        if (mType == TYPE_CHANGE) {
            changePwd();
        } else if (mType == TYPE_VERIFY) {
            verifyPwd(getArguments().getString(EXTRA_PHONE));
        } else if (mType == TYPE_SET) {
            setPwd(getArguments().getString(EXTRA_PHONE), getArguments().getString(EXTRA_PHONE_VERIFY));
        } else if (mType == TYPE_RESET) {
            resetPwd(getArguments().getString(EXTRA_PHONE), getArguments().getString(EXTRA_VERIFY));
        }
    }

    @Override
    protected void setupData() {
        mType = getArguments().getInt(EXTRA_CHANGE_TYPE);
    }

    /**
     * Reset flow: hides the old-password row and requires a new password of at least 8 characters,
     * entered twice. It then sends the phone and code from the arguments, and changePwdCallBack
     * handles the reply.
     */
    private void resetPwd(final String phone, final String verifyCode) {
        setTitle(getString(R.string.retrieve_password));
        hiddenOldLayout();

        // One watcher serves both fields and re-reads both on any edit, so the done text is
        // activated only when each has at least one character. Activation only changes the view
        // state: the click handler runs regardless and repeats its own checks.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mDoneTxt.setActivated(mPwdNewEdit.getText().length() > 0 && mPwdAgainEdit.getText().length() > 0);
            }
        };
        mPwdNewEdit.addTextChangedListener(watcher);
        mPwdAgainEdit.addTextChangedListener(watcher);

        mPwdNewEdit.setHint(R.string.please_entry_new_password);
        mPwdAgainEdit.setHint(R.string.please_entry_new_pwd_again);

        mDoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPwd = mPwdNewEdit.getText().toString();
                if (TextUtils.isEmpty(newPwd)) {
                    displayToast(R.string.please_entry_new_password);
                    mPwdNewEdit.requestFocus();
                    return;
                }
                // Counts characters, so a 7-character entry is refused while an 8-character one
                // passes.
                if (newPwd.length() < 8) {
                    displayToast(R.string.entry_password_is_wrong);
                    mPwdNewEdit.requestFocus();
                    return;
                }

                String pwdAgain = mPwdAgainEdit.getText().toString();
                if (TextUtils.isEmpty(pwdAgain)) {
                    displayToast(R.string.please_entry_password_again);
                    return;
                }
                // The comparison is exact and case-sensitive, so "Secret123" against "secret123"
                // stops here.
                if (!newPwd.equals(pwdAgain)) {
                    displayToast(R.string.entry_password_is_different);
                    mPwdAgainEdit.requestFocus();
                    return;
                }

                // The reply is parsed as the base RespBaseMeta to match changePwdCallBack's type;
                // on success that callback closes the host with RESULT_OK.
                EvvitiaCGI.defaultCGI()
                        .resetPasswordByPhoneSecondStep(phone,
                                verifyCode,
                                newPwd,
                                RespBaseMeta.class,
                                changePwdCallBack)
                        .setRequestInvoker(this);
            }
        });
    }

    /**
     * Set flow: keeps the current title and checks only that both fields are non-empty and equal
     * before sending.
     */
    private void setPwd(final String phone, final String verifyCode) {
        hiddenOldLayout();

        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mDoneTxt.setActivated(mPwdNewEdit.getText().length() > 0 && mPwdAgainEdit.getText().length() > 0);
            }
        };
        mPwdNewEdit.addTextChangedListener(watcher);
        mPwdAgainEdit.addTextChangedListener(watcher);

        mPwdNewEdit.setHint(R.string.set_password);
        mPwdAgainEdit.setHint(R.string.set_password_again);

        mDoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPwd = mPwdNewEdit.getText().toString();
                if (TextUtils.isEmpty(newPwd)) {
                    displayToast(R.string.please_entry_password);
                    return;
                }
                String pwdAgain = mPwdAgainEdit.getText().toString();
                if (TextUtils.isEmpty(pwdAgain)) {
                    displayToast(R.string.please_entry_password_again);
                    return;
                }
                if (!newPwd.equals(pwdAgain)) {
                    displayToast(R.string.entry_password_is_different);
                    return;
                }

                // Arguments go in the order phone, password, then code, unlike the reset call. The
                // reply is parsed as UserCenterEntity and shares updateUserInformationCallBack
                // with the change flow.
                EvvitiaCGI.defaultCGI()
                        .bindPhonePwd(phone,
                                newPwd,
                                verifyCode,
                                UserCenterEntity.class,
                                updateUserInformationCallBack)
                        .setRequestInvoker(this);
            }
        });

    }

    /**
     * Verify flow: only the old-password row stays visible, and the done text is relabelled as a
     * next step.
     */
    private void verifyPwd(final String phone) {
        hiddenNewLayout();

        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mDoneTxt.setActivated(mPwdOldEdit.getText().length() > 0);
            }
        };
        mPwdOldEdit.addTextChangedListener(watcher);

        mDoneTxt.setText(R.string.register_next);
        mDoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = mPwdOldEdit.getText().toString();
                if (TextUtils.isEmpty(oldPwd)) {
                    displayToast(R.string.please_entry_password);
                    return;
                }
                if (oldPwd.length() < 8) {
                    displayToast(R.string.entry_password_is_wrong);
                    mPwdOldEdit.requestFocus();
                    return;
                }

                // Checks the typed password by attempting a phone login with it; a reply carrying
                // a non-null entity counts as the password being right.
                EvvitiaCGI.defaultCGI().RequestLoginByPhone(phone, oldPwd, UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {
                    @Override
                    public boolean onStart() {
                        // With no network this returns false without showing the loading view; it
                        // returns true only after showing it.
                        if (!MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                            return false;
                        }
                        showLoadingView();
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingView();
                    }

                    @Override
                    public void onSuccess(ReqEntity<UserCenterEntity> reqEntity, RespEntity<UserCenterEntity> respEntity) {
                        UserCenterEntity entity = respEntity.getResponseMeta();
                        // The context check covers a reply that arrives once the fragment has lost
                        // its host. A null entity leaves the user on this screen with no message.
                        if (entity != null && getContext() != null) {

                            // Passes the same phone on to the phone-input step in its change mode.
                            PhoneInputFragment fragment = PhoneInputFragment.changeInstance(phone);
                            getContext().startFragment(fragment);
                        }
                    }

                    @Override
                    public void onFail(ReqEntity<UserCenterEntity> request, RespError error) {
                        ToastUtil.showRequestErrorToast(error);

                    }
                }).setRequestInvoker(this);
            }
        });
    }

    /**
     * Change flow validates in screen order (old, new, confirm) and stops at the first problem,
     * focusing that field so the toast and the cursor point to the same place.
     */
    private void changePwd() {
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mDoneTxt.setActivated(mPwdOldEdit.getText().length() > 0 &&
                        mPwdNewEdit.getText().length() > 0 &&
                        mPwdAgainEdit.getText().length() > 0);
            }
        };
        mPwdOldEdit.addTextChangedListener(watcher);
        mPwdNewEdit.addTextChangedListener(watcher);
        mPwdAgainEdit.addTextChangedListener(watcher);

        mDoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = mPwdOldEdit.getText().toString();
                if (TextUtils.isEmpty(oldPwd)) {
                    displayToast(R.string.please_entry_old_password);
                    mPwdOldEdit.requestFocus();
                    return;
                }
                if (oldPwd.length() < 8) {
                    displayToast(R.string.entry_password_is_wrong);
                    mPwdOldEdit.requestFocus();
                    return;
                }
                String newPwd = mPwdNewEdit.getText().toString();
                String pwdAgain = mPwdAgainEdit.getText().toString();
                if (TextUtils.isEmpty(newPwd)) {
                    displayToast(R.string.please_entry_new_password);
                    mPwdNewEdit.requestFocus();
                    return;
                }
                if (newPwd.length() < 8) {
                    displayToast(R.string.entry_password_is_wrong);
                    mPwdNewEdit.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(pwdAgain)) {
                    displayToast(R.string.please_entry_password_again);
                    mPwdAgainEdit.requestFocus();
                    return;
                }
                if (!newPwd.equals(pwdAgain)) {
                    displayToast(R.string.entry_password_is_different);
                    mPwdAgainEdit.requestFocus();
                    return;
                }

                // Shown here before sending; the reset and verify flows leave this to their
                // callback's onStart instead.
                showLoadingView();
                EvvitiaCGI.defaultCGI()
                        .requestChangePwd(oldPwd,
                                newPwd,
                                UserCenterEntity.class,
                                updateUserInformationCallBack)
                        .setRequestInvoker(this);
            }
        });
    }

    /**
     * Reply handler used only by the reset flow. onStart returns false with no loading view when
     * NetworkStatusManager reports no network, and true after showing it; onFinish dismisses the
     * view.
     */
    private QDNetWorkCallBack<RespBaseMeta> changePwdCallBack = new QDNetWorkCallBack<RespBaseMeta>() {

        @Override
        public boolean onStart() {
            if (!MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                // nonetwork
                return false;
            }
            showLoadingView();
            return true;
        }

        @Override
        public void onSuccess(ReqEntity<RespBaseMeta> request, RespEntity<RespBaseMeta> response) {
            // A null meta leaves the screen open with nothing shown. Otherwise the server's
            // message is toasted and the host closes with RESULT_OK and an empty Intent, so the
            // caller learns of success only through the result code.
            if (response.getResponseMeta() != null) {
                displayToast(response.getResponseMeta().getMeta().getMsg());
                Intent intent = new Intent();
                getContext().setResult(Activity.RESULT_OK, intent);
                getContext().finish();
            }
        }

        @Override
        public void onFail(ReqEntity<RespBaseMeta> request, RespError error) {
            // Uses showRequestErrorMsg, while the verify flow's callback uses
            // showRequestErrorToast.
            ToastUtil.showRequestErrorMsg(error);
        }

        @Override
        public void onFinish() {
            dismissLoadingView();
        }
    };

    /**
     * Hides the field and its divider together so the whole row disappears.
     */
    private void hiddenOldLayout() {
        mPwdOldEdit.setVisibility(View.GONE);
        mPwdOldDivider.setVisibility(View.GONE);
    }

    /**
     * Removes both new-password rows, leaving only the old-password row for the verify flow.
     */
    private void hiddenNewLayout() {
        mPwdNewEdit.setVisibility(View.GONE);
        mPwdNewDivider.setVisibility(View.GONE);
        mPwdAgainEdit.setVisibility(View.GONE);
        mPwdAgainDivider.setVisibility(View.GONE);
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    /**
     * Empty TextWatcher so each flow overrides only afterTextChanged, which runs after every edit
     * to any field the watcher is attached to.
     */
    private class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
