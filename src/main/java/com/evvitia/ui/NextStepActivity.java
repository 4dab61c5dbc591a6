/*
 * Hosts several one-field editors for the user's profile (nickname, description, mailing address,
 * email), a feedback form and two password-change forms, picking one layout and one set of
 * title-bar handlers from an intent extra in onCreate. Each profile editor checks its field and
 * sends an update request carrying only that field plus the three cached push-notification
 * switches. All profile editors share one callback, which stores the returned user record locally,
 * posts it on the event bus and closes the screen. Both password forms go through iWantChangePwd
 * and share one result callback. The feedback form and its cancel path share the isLoading and
 * hideToast flags.
 */
package com.evvitia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitia.data.UserInformation;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.views.TitleBar;
import com.evvitia.util.QDUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.QDJsonUtil;
import com.ixdaro.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Single activity whose behaviour depends on the EXTRA_DISPLAY_TYPE value read in onCreate; the
 * fields for the other modes stay null.
 */
public class NextStepActivity extends QDBaseActivity {
    /**
     * Intent extra key that selects the mode; its value must be one of the VALUE_* constants
     * below, and EXTRA_DISPLAY_ORIGINAL_CONTENT carries the current value used to pre-fill the
     * field.
     */
    public static final String EXTRA_DISPLAY_TYPE = "DISPLAY_TYPE";
    public static final String EXTRA_DISPLAY_ORIGINAL_CONTENT = "EXTRA_DISPLAY_ORIGINAL_CONTENT";

    /**
     * Mode values matched by the switch in onCreate; KEY_FEEDBACKFROMCRASH is a boolean extra and
     * KEY_FEEDBACKCRASHTRACE is the stack text attached to feedback.
     */
    public static final String VALUE_PHONE = "VALUE_PHONE";
    public static final String VALUE_NAME = "VALUE_NAME";
    public static final String VALUE_DESCRIPTION = "VALUE_DESCRIPTION";
    public static final String VALUE_ADDRESS = "VALUE_ADDRESS";
    public static final String VALUE_EMAIL = "VALUE_EMAIL";
    public static final String VALUE_FEEDBACKS = "VALUE_FEEDBACKS";
    public static final String KEY_FEEDBACKFROMCRASH = "KEY_FEEDBACKFROMCRASH";
    public static final String KEY_FEEDBACKCRASHTRACE = "KEY_FEEDBACKCRASHTRACE";

    /**
     * The first two are modes; the phone-reset mode also uses the VALUE_CHANGE_PWD_PHONE and
     * VALUE_CHANGE_PWD_PHONE_VERIFY strings as extra keys for the phone number and verification
     * code.
     */
    public static final String VALUE_CHANGE_PWD = "CHANGE_PWD";
    public static final String VALUE_CHANGE_PWD_PHONE = "CHANGE_PWD_PHONE";
    public static final String VALUE_CHANGE_PWD_PHONE_VERIFY = "CHANGE_PWD_PHONE_VERIFY";
    private TitleBar view_titlebar;
    private EditText editTextNickName;
    private TextView textViewPErsonalDescriptionAvailableCharNum;
    private EditText editTextPersonalDescription;
    private EditText editTextEmail;
    private EditText editTextPhoneNumber;
    private EditText editTextAddress;
    private TextView textViewPErsonalAddressAvailableCharNum;
    private TextView textViewResetPwdDone;


    private EditText editTextPwdOld;
    private EditText editTextPwdNew;


    /**
     * Set from the mode extra in onCreate; originalDisplayType holds the pre-fill text that each
     * edit method reads.
     */
    private String currentDisplayType = "";
    private String originalDisplayType = "";
    private EditText editTextFeedbackContent;
    private EditText editTextFeedbackContact;
    /**
     * Blocks a second feedback submission while one is in flight; it is cleared only in the
     * failure callbacks, because success closes the screen.
     */
    private boolean isLoading;
    /**
     * Set only on the crash-cancel path so the feedback success callbacks skip their toast and
     * their finish call.
     */
    private boolean hideToast;
    /**
     * The push switches are read once, when the activity is constructed, and resent unchanged with
     * every profile update.
     */
    private boolean isComment = getUserInformationManager().getUserInformation().isComments_push_switch();
    private boolean isPraises = getUserInformationManager().getUserInformation().isPraises_push_switch();
    private boolean isLetter = getUserInformationManager().getUserInformation().isLetter_push_switch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, since switching on a null String throws NullPointerException.
        currentDisplayType = getIntent().getStringExtra(EXTRA_DISPLAY_TYPE);
        switch (currentDisplayType) {
            // The phone mode sets no layout and calls no editor, so the screen stays empty and
            // view_titlebar stays null.
            case VALUE_PHONE:
                break;
            case VALUE_NAME:
                // 修改昵称页面
                setContentView(R.layout.view_edit_nickname);

                // Views are looked up after setContentView because findViewById searches the
                // layout that was just inflated; each edit method then needs these fields to be
                // non-null.
                editTextNickName = (EditText) findViewById(R.id.editTextNickName);
                view_titlebar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
                editNickName();
                break;
            case VALUE_DESCRIPTION:
                // 修改个人描述页面
                setContentView(R.layout.view_edit_description);

                textViewPErsonalDescriptionAvailableCharNum = (TextView) findViewById(R.id.textViewPErsonalDEscriptionAvailableCharNum);
                editTextPersonalDescription = (EditText) findViewById(R.id.editTextPersonalDescription);
                view_titlebar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
                editDescription();
                break;
            case VALUE_ADDRESS:
                // 修改地址邮寄地址
                setContentView(R.layout.view_change_address);

                editTextAddress = (EditText) findViewById(R.id.editTextAddress);
                view_titlebar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
                textViewPErsonalAddressAvailableCharNum = (TextView) findViewById(R.id.textViewPErsonalAddressAvailableCharNum);
                editAddress();

                break;
            case VALUE_EMAIL:
                // 修改邮箱地址
                setContentView(R.layout.view_edit_email);

                editTextEmail = (EditText) findViewById(R.id.editTextEmail);
                view_titlebar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
                editEmail();
                break;
            case VALUE_FEEDBACKS:
                // 反馈意见
                setContentView(R.layout.view_feedback);

                editTextFeedbackContent = (EditText) findViewById(R.id.editTextFeedbackContent);
                editTextFeedbackContact = (EditText) findViewById(R.id.editTextFeedbackContact);
                view_titlebar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
                uploadFeedBack();
                break;
            case VALUE_CHANGE_PWD:
                //修改密码页面
                setContentView(R.layout.view_change_password);

                editTextPwdOld = (EditText) findViewById(R.id.editTextPwdOld);
                editTextPwdNew = (EditText) findViewById(R.id.editTextPwdNew);
                view_titlebar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);

                // false selects the old-plus-new password form, which is submitted through the
                // title bar's right button.
                changePwdLogic(false);
                break;
            case VALUE_CHANGE_PWD_PHONE:
                setContentView(R.layout.view_change_password_by_phone);

                editTextPwdNew = (EditText) findViewById(R.id.editTextPwdNew);
                view_titlebar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
                textViewResetPwdDone = (TextView) findViewById(R.id.textViewResetPwdDone);

                // true selects the reset-by-phone form, which is submitted through
                // textViewResetPwdDone and sends the phone and code taken from the intent.
                changePwdLogic(true);
                break;
            // Unknown mode values fall through with no layout, just like the phone mode.
            default:
                break;
        }

    }

    /**
     * Phone editor: pre-fills the field, then on the right-button tap checks that it is non-empty
     * and passes QDUtil.isMobileNO before it sends the number in the phone slot of the update
     * request.
     */
    private void editPhone() {
        originalDisplayType = getIntent().getStringExtra(EXTRA_DISPLAY_ORIGINAL_CONTENT);

        // An empty or missing extra becomes "", so the field starts blank.
        editTextPhoneNumber.setText(TextUtils.isEmpty(originalDisplayType) ? "" : originalDisplayType);
        // 移动光标到末尾
        editTextPhoneNumber.setSelection(editTextPhoneNumber.getText().toString().trim().length());

        view_titlebar.onBack();
        view_titlebar.setTitle("请输入手机号");
        view_titlebar.setRightTextColor(ContextCompat.getColor(this, ContextCompat.getColor(this, R.color.golden)));
        view_titlebar.setRightLayoutOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = editTextPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    displayToast("手机号不能为空");
                    editTextPhoneNumber.requestFocus();
                } else if (!QDUtil.isMobileNO(phone)) {
                    displayToast("手机号格式错误");
                    editTextPhoneNumber.requestFocus();
                } else {
                    // Only the phone position carries data; the nickname, description, email and
                    // address slots are sent as empty strings.
                    EvvitiaCGI.defaultCGI().requestUpdatePersonalInformation(null, "", "", "", phone, "", isComment, isPraises, isLetter, UserCenterEntity.class, updateUserInformationCallBack).setRequestInvoker(this);
                }
            }
        });
    }

    /**
     * Address editor: pre-fills the field, shows a live count of the characters left out of 34,
     * and sends a non-empty address on Save.
     */
    private void editAddress() {
        originalDisplayType = getIntent().getStringExtra(EXTRA_DISPLAY_ORIGINAL_CONTENT);
        editTextAddress.setText(TextUtils.isEmpty(originalDisplayType) ? "" : originalDisplayType);
        // 移动光标到末尾
        editTextAddress.setSelection(editTextAddress.getText().toString().trim().length());
        // Remaining count is 34 minus the pre-filled length, e.g. an original of 14 characters
        // shows 20.
        textViewPErsonalAddressAvailableCharNum.setText(String.format(getString(R.string.you_can_also_enter), 34 - originalDisplayType.length()));

        // Keeps the counter in step with every edit and warns once the text passes the limit; this
        // watcher does not block extra input.
        editTextAddress.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The count follows the new length and can go negative, e.g. 36 characters shows
                // -2.
                textViewPErsonalAddressAvailableCharNum.setText(String.format(getString(R.string.you_can_also_enter), 34 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // temp is the sequence captured in beforeTextChanged; the word-limit toast appears
                // only when its length is above 34, so exactly 34 characters gives no warning.
                if (temp.length() > 34) {
                    displayToast(R.string.word_limits);
                }
            }
        });

        view_titlebar.onBack();
        view_titlebar.setTitle("请输入地址");
        view_titlebar.setRightText(R.string.save);
        view_titlebar.setRightTextColor(ContextCompat.getColor(this, R.color.golden));
        view_titlebar.setRightLayoutOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only check on Save is emptiness; the 34-character limit is not enforced
                // here, so longer text is still sent.
                String address = editTextAddress.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    displayToast("地址不能为空");
                    editTextAddress.requestFocus();
                } else {
                    // The address goes in the last text slot, after the phone slot; every other
                    // text field is sent empty.
                    EvvitiaCGI.defaultCGI().requestUpdatePersonalInformation(null, "", "", "", "", address, isComment, isPraises, isLetter, UserCenterEntity.class, updateUserInformationCallBack).setRequestInvoker(this);
                }
            }
        });
    }

    /**
     * Description editor: same flow as the address editor, with the same 34-character counter, but
     * the text goes in the description slot.
     */
    private void editDescription() {
        originalDisplayType = getIntent().getStringExtra(EXTRA_DISPLAY_ORIGINAL_CONTENT);
        editTextPersonalDescription.setText(TextUtils.isEmpty(originalDisplayType) ? "" : originalDisplayType);
        // 移动光标到末尾
        editTextPersonalDescription.setSelection(editTextPersonalDescription.getText().toString().trim().length());


        view_titlebar.onBack();
        view_titlebar.setTitle(R.string.description);
        view_titlebar.setRightTextColor(ContextCompat.getColor(this, R.color.golden));
        view_titlebar.setRightText(R.string.save);
        // Counter starts at 34 minus the pre-filled description length and is updated by the
        // watcher below.
        textViewPErsonalDescriptionAvailableCharNum.setText(String.format(getString(R.string.you_can_also_enter), 34 - originalDisplayType.length()));
        editTextPersonalDescription.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textViewPErsonalDescriptionAvailableCharNum.setText(String.format(getString(R.string.you_can_also_enter), 34 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns only when the text is over 34 characters, as in the address editor; saving
                // is not blocked.
                if (temp.length() > 34) {
                    displayToast(R.string.word_limits);
                }
            }
        });


        view_titlebar.setRightLayoutOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String description = editTextPersonalDescription.getText().toString();

                if (TextUtils.isEmpty(description)) {
                    displayToast(R.string.please_entry_description);
                    editTextPersonalDescription.requestFocus();
                } else {
                    // The description is the third argument; nickname, email, phone and address
                    // are sent empty.
                    EvvitiaCGI.defaultCGI().requestUpdatePersonalInformation(null, "", description, "", "", "", isComment, isPraises, isLetter, UserCenterEntity.class, updateUserInformationCallBack).setRequestInvoker(this);
                }
            }
        });
    }

    /**
     * Nickname editor: pre-fills, then on Save rejects an empty name or one longer than 16
     * characters before sending it.
     */
    private void editNickName() {
        originalDisplayType = getIntent().getStringExtra(EXTRA_DISPLAY_ORIGINAL_CONTENT);

        editTextNickName.setText(TextUtils.isEmpty(originalDisplayType) ? "" : originalDisplayType);
        // 移动光标到末尾
        editTextNickName.setSelection(editTextNickName.getText().toString().trim().length());

        view_titlebar.onBack();
        view_titlebar.setTitle(R.string.nicke_name);
        view_titlebar.setRightText(R.string.save);
        view_titlebar.setRightTextColor(ContextCompat.getColor(this, R.color.golden));

        view_titlebar.setRightLayoutOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editTextNickName.getText().toString();
                // Each rejection toasts and refocuses the field so the user can correct it without
                // another tap.
                if (TextUtils.isEmpty(name)) {

                    displayToast(R.string.please_entry_nick_name);
                    editTextNickName.requestFocus();
                } else if (name.length() > 16) {
                    displayToast(String.format(getString(R.string.nick_name_des_length_limit), 16));
                    editTextNickName.requestFocus();
                } else {
                    // The nickname is the second argument, right after the leading null.
                    EvvitiaCGI.defaultCGI().requestUpdatePersonalInformation(null, name, "", "", "", "", isComment, isPraises, isLetter, UserCenterEntity.class, updateUserInformationCallBack).setRequestInvoker(this);
                }
            }
        });
    }

    /**
     * Email editor: pre-fills, then checks the value is non-empty and passes QDUtil.isEmail before
     * sending it in the email slot.
     */
    private void editEmail() {
        originalDisplayType = getIntent().getStringExtra(EXTRA_DISPLAY_ORIGINAL_CONTENT);

        editTextEmail.setText(TextUtils.isEmpty(originalDisplayType) ? "" : originalDisplayType);
        // 移动光标到末尾
        editTextEmail.setSelection(editTextEmail.getText().toString().trim().length());

        view_titlebar.onBack();
        view_titlebar.setTitle(R.string.email);
        view_titlebar.setRightText(R.string.save);
        view_titlebar.setRightTextColor(ContextCompat.getColor(this, R.color.golden));
        view_titlebar.setRightLayoutOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = editTextEmail.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    displayToast(R.string.please_entry_email);
                    editTextEmail.requestFocus();
                } else if (!QDUtil.isEmail(email)) {
                    displayToast(R.string.entry_email_is_wrong);
                } else {
                    // The email is the fourth argument; the other text slots are empty.
                    EvvitiaCGI.defaultCGI().requestUpdatePersonalInformation(null, "", "", email, "", "", isComment, isPraises, isLetter, UserCenterEntity.class, updateUserInformationCallBack).setRequestInvoker(this);
                }
            }
        });
    }

    /**
     * Shared result handler for every profile editor; on success it saves the server's copy of the
     * user and closes the screen, so the caller sees the change through the bus event.
     */
    QDNetWorkCallBack<UserCenterEntity> updateUserInformationCallBack = new QDNetWorkCallBack<UserCenterEntity>() {
        @Override
        public void onSuccess(ReqEntity<UserCenterEntity> netParams, RespEntity<UserCenterEntity> data) {
            // Both the meta and its inner response must be present; otherwise the callback does
            // nothing and the screen stays open.
            if (data.getResponseMeta() != null && data.getResponseMeta().getResponse() != null) {
                UserInformation userInformation = new UserInformation().translation(data.getResponseMeta());
                // The cookie from the stored record is copied onto the new one before saving, so
                // the locally stored session value is kept instead of whatever translation left in
                // that field.
                String cookie = getUserInformationManager().getUserInformation().getCookie();
                userInformation.setCookie(cookie);
                String userInformationJson = QDJsonUtil.getJsonString(userInformation);
                // The record is stored as JSON; the bus post and finish happen only when this save
                // reports success.
                boolean isSaveCompleted = getUserInformationManager().updateUserInformation(userInformationJson);

                // Posting the UserInformation object lets subscribers refresh profile views before
                // this screen closes.
                if (isSaveCompleted) {
                    BusProvider.getInstance().post(userInformation);
                    finish();
                }
            }
        }

        @Override
        public void onFail(ReqEntity<UserCenterEntity> netParams, RespError failData) {
            // Shows the request error and clears isLoading; the screen stays open so the user can
            // retry.
            ToastUtil.showRequestErrorToast(failData);
            isLoading = false;

        }
    };

    /**
     * Feedback form: the right button sends the typed text and contact with client info; the back
     * button also reports the crash when the screen was opened from a crash prompt.
     */
    private void uploadFeedBack() {

        // Defaults to false when the extra is absent, so normal feedback never attaches a crash
        // stack.
        final boolean feedbackFromCrash = getIntent().getBooleanExtra(KEY_FEEDBACKFROMCRASH, false);  //来自自动上传验证框

        // Custom back handling replaces the default so that cancelling a crash prompt can still
        // upload the crash before closing.
        view_titlebar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isLoading guard means a cancel tap sends nothing when a submission is
                // already in flight.
                if (feedbackFromCrash && !isLoading) {
                    isLoading = true;
                    // Set before sending so the callbacks below do not toast or finish on a screen
                    // that is already closing.
                    hideToast = true;

                    Map<String, String> map = QDUtil.getClientInfo(NextStepActivity.this);
                    // The crash trace rides inside the client-info map, which is sent as one JSON
                    // string.
                    map.put("crashstack", getIntent().getStringExtra(KEY_FEEDBACKCRASHTRACE));

                    // The content is a fixed label marking a crash the user declined to describe,
                    // and the contact is empty.
                    EvvitiaCGI.defaultCGI().requestFeedbacks("", "crash,用户点击取消自动回复", QDJsonUtil.getJsonString(map), "", RespBaseMeta.class, new QDNetWorkCallBack<RespBaseMeta>() {
                        @Override
                        public void onSuccess(ReqEntity<RespBaseMeta> netParams, RespEntity<RespBaseMeta> data) {
                            if (!hideToast) {
                                if (data.getResponseMeta() != null) {
                                    displayToast(data.getResponseMeta().getMeta().getMsg());
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFail(ReqEntity<RespBaseMeta> netParams, RespError failData) {
                            ToastUtil.showRequestErrorToast(failData);
                            isLoading = false;
                        }
                    }).setRequestInvoker(this);
                }
                // Runs on every back tap, whether or not a crash report was sent, so the screen
                // closes without waiting for the request.
                finish();
            }
        });
        view_titlebar.setTitle(R.string.feedback);
        view_titlebar.setRightText(R.string.send);
        view_titlebar.setLeftText(R.string.cancel);
        // Send handler: empty content is refused with a toast, and isLoading stops a second tap
        // from creating a duplicate request.
        view_titlebar.setRightLayoutOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editTextFeedbackContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    displayToast(R.string.feedback_limit);
                } else {
                    // A tap while a request is pending is ignored silently, with no toast.
                    if (isLoading) {
                        return;
                    }

                    isLoading = true;
                    String contact = editTextFeedbackContact.getText().toString();

                    Map<String, String> map = QDUtil.getClientInfo(NextStepActivity.this);
                    // Normal feedback carries only client info; the crash stack is added only when
                    // the screen came from a crash prompt.
                    if (feedbackFromCrash) {
                        map.put("crashstack", getIntent().getStringExtra(KEY_FEEDBACKCRASHTRACE));
                    }
                    // Arguments are the leading empty string, the text, the client info as JSON
                    // and the contact typed by the user.
                    EvvitiaCGI.defaultCGI().requestFeedbacks("", content, QDJsonUtil.getJsonString(map), contact, RespBaseMeta.class, new QDNetWorkCallBack<RespBaseMeta>() {
                        @Override
                        public void onSuccess(ReqEntity<RespBaseMeta> netParams, RespEntity<RespBaseMeta> data) {
                            // Success toasts the server message and closes only when a response
                            // meta is present and hideToast is false.
                            if (!hideToast) {
                                if (data.getResponseMeta() != null) {
                                    displayToast(data.getResponseMeta().getMeta().getMsg());
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFail(ReqEntity<RespBaseMeta> netParams, RespError failData) {
                            ToastUtil.showRequestErrorToast(failData);
                            isLoading = false;
                        }
                    }).setRequestInvoker(this);
                }
            }
        });
    }

    /**
     * Sets up the title bar for both password modes; byPhone decides whether the old password is
     * asked for and which control submits.
     */
    private void changePwdLogic(boolean byPhone) {
        view_titlebar.onBack();

        view_titlebar.setLeftText(R.string.cancel);
        if (!byPhone) {
            view_titlebar.setTitle(R.string.change_password);
            view_titlebar.setRightText(R.string.save);
            view_titlebar.setRightTextColor(ContextCompat.getColor(this, R.color.golden));
        } else {
            view_titlebar.setTitle(R.string.new_passwords);
            // In phone mode only the new password is checked, with the same rules as the other
            // form, and the old password is sent as "".
            textViewResetPwdDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String newPwd = editTextPwdNew.getText().toString();
                    if (TextUtils.isEmpty(newPwd)) {
                        displayToast(R.string.please_entry_new_password);
                        editTextPwdNew.requestFocus();
                    } else if (newPwd.length() < 8) {
                        displayToast(R.string.entry_password_is_wrong);
                        editTextPwdNew.requestFocus();
                    } else {
                        showLoadingView();
                        iWantChangePwd("", newPwd, byPhone);
                    }
                }
            });
        }

        view_titlebar.setRightLayoutOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button does nothing in phone mode; there the form is submitted through
                // textViewResetPwdDone.
                if (!byPhone) {
                    String oldPwd = editTextPwdOld.getText().toString();
                    if (TextUtils.isEmpty(oldPwd)) {
                        displayToast(R.string.please_entry_old_password);
                        editTextPwdOld.requestFocus();
                    } else if (oldPwd.length() < 8) {
                        displayToast(R.string.entry_password_is_wrong);
                        editTextPwdOld.requestFocus();
                    } else {
                        String newPwd = editTextPwdNew.getText().toString();
                        if (TextUtils.isEmpty(newPwd)) {
                            displayToast(R.string.please_entry_new_password);
                            editTextPwdNew.requestFocus();
                        } else if (newPwd.length() < 8) {
                            displayToast(R.string.entry_password_is_wrong);
                            editTextPwdNew.requestFocus();
                        } else {
                            showLoadingView();
                            iWantChangePwd(oldPwd, newPwd, byPhone);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the password change and handles its result; the loading view shown by the caller is
     * dismissed in both callbacks.
     */
    private void iWantChangePwd(String oldPwd, String newPwd, boolean byPhone) {
        try {
            String params = "";
            // 原密码
            params += "user[current_password]=" + URLEncoder.encode(oldPwd, "UTF-8");
            // 新密码
            params += "&user[password]=" + URLEncoder.encode(newPwd, "UTF-8");
            // 确认密码
            params += "&user[password_confirmation]=" + URLEncoder.encode(newPwd, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Shared by both modes; success returns RESULT_OK with an empty intent so the caller can
        // react, then closes.
        QDNetWorkCallBack<RespBaseMeta> changePwdCallBack = new QDNetWorkCallBack<RespBaseMeta>() {
            @Override
            public void onSuccess(ReqEntity<RespBaseMeta> netParams, RespEntity<RespBaseMeta> data) {
                dismissLoadingView();
                if (data.getResponseMeta() != null) {
                    displayToast(data.getResponseMeta().getMeta().getMsg());
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFail(ReqEntity<RespBaseMeta> netParams, RespError failData) {
                dismissLoadingView();
                // Error type 4003 shows the server's own message; any other failure, or a null
                // error, shows a generic failure toast.
                if (failData != null && failData.getQdResponseErrorType() == 4003) {
                    ToastUtil.showToast(failData.getMessage());
                } else {

                    ToastUtil.showToast("修改失败");
                }
            }
        };

        // Logged-in change sends old and new passwords; the phone reset instead sends the phone
        // and verification code that the previous step passed in the intent.
        if (!byPhone) {
            EvvitiaCGI.defaultCGI().requestChangePwd(oldPwd, newPwd, RespBaseMeta.class, changePwdCallBack).setRequestInvoker(this);
        } else {
            // The extra keys here are the mode constants themselves, so the launching screen must
            // use these same strings as keys.
            String phone = getIntent().getStringExtra(VALUE_CHANGE_PWD_PHONE);
            String phone_verify = getIntent().getStringExtra(VALUE_CHANGE_PWD_PHONE_VERIFY);
            EvvitiaCGI.defaultCGI().resetPasswordByPhoneSecondStep(phone, phone_verify, newPwd, RespBaseMeta.class, changePwdCallBack).setRequestInvoker(this);
        }
    }

    /**
     * The page tag is the current title text; modes that never assign view_titlebar, such as phone
     * or an unknown mode, return "" to avoid a null dereference.
     */
    @Override
    protected String getPageTag() {
        return view_titlebar == null ? "" : view_titlebar.getTextViewTitleBarContent().getText().toString();
    }
}
