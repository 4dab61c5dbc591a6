/*
 * Runs one of five single-form screens (password change, nickname, email, personal description or
 * feedback), chosen by the DISPLAY_TYPE intent extra. onCreate inflates the matching layout, binds
 * its fields and calls one setup method, which fills the title bar and attaches the save or send
 * click listener. Profile edits and feedback go out through the request manager, and onResponse
 * handles their replies: it stores and broadcasts the updated user or shows the feedback result,
 * then closes the screen. The password change instead gets its reply through its own Handler.
 * isLoading and hideToast are shared between the feedback listeners and onResponse.
 */
package com.evvitia.ui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.data.UserInformation;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.BaseEntity;
import com.evvitia.ui.net.entity.UserCenterEntity;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.AnalyticsHelper;
import com.evvitia.ui.util.QDJsonUtil;
import com.evvitia.ui.util.QDUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class NextstepActivity extends QDBaseActivity {

    /**
     * Intent extra key; its value must be one of the VALUE_* constants below and picks the layout
     * and setup method in onCreate.
     */
    public static final String EXTRA_DISPLAY_TYPE = "DISPLAY_TYPE";
    /**
     * Intent extra holding the field's current value, used to prefill the nickname, email and
     * description editors.
     */
    public static final String EXTRA_DISPLAY_ORIGINAL_CONTENT = "EXTRA_DISPLAY_ORIGINAL_CONTENT";
    public static final String VALUE_CHANGE_PWD = "CHANGE_PWD";
    public static final String VALUE_NAME = "VALUE_NAME";
    public static final String VALUE_EMAIL = "VALUE_EMAIL";
    public static final String VALUE_DESCRIPTION = "VALUE_DESCRIPTION";
    public static final String VALUE_FEEDBACKS = "VALUE_FEEDBACKS";
    /**
     * Boolean intent extra; when true, the feedback screen attaches the crash trace to what it
     * sends and auto-sends a report on cancel.
     */
    public static final String KEY_FEEDBACKFROMCRASH = "KEY_FEEDBACKFROMCRASH";
    /**
     * Intent extra with the crash trace text, sent under the "crashstack" key of the client info
     * map.
     */
    public static final String KEY_FEEDBACKCRASHTRACE="KEY_FEEDBACKCRASHTRACE";

    private String currentDisplayType = "";
    private TitleBar view_titlebar;
    private EditText editTextFeedbackContent;
    private EditText editTextFeedbackContact;
    private EditText editTextNickName;
    private EditText editTextEmail;

    private EditText editTextChangePwdNew;
    private EditText editTextChangePwdOld;
    private EditText editTextPersonalDescription;

    private TextView textViewPErsonalDEscriptionAvailableCharNum;

    /**
     * Set when a feedback request is sent and cleared by onResponse or onResponseError, so
     * repeated taps send only one request at a time.
     */
    private boolean isLoading;
    /**
     * Set only by the cancel path of a crash feedback, so onResponse neither toasts nor calls
     * finish for that reply.
     */
    private boolean hideToast;

    /**
     * Holds the prefill text read from EXTRA_DISPLAY_ORIGINAL_CONTENT, not a display type.
     */
    private String originalDisplayType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentDisplayType = getIntent().getStringExtra(EXTRA_DISPLAY_TYPE);

        // The extra must be present, because a switch on a null String throws
        // NullPointerException.
        switch (currentDisplayType) {
            case VALUE_CHANGE_PWD:
                setContentView(R.layout.view_change_password);
                editTextChangePwdNew = (EditText) findViewById(R.id.editTextChangePwdNew);
                editTextChangePwdOld = (EditText) findViewById(R.id.editTextChangePwdOld);
                view_titlebar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
                changePwdLogic();
                break;
            case VALUE_NAME:
                setContentView(R.layout.view_edit_nickname);
                editTextNickName = (EditText) findViewById(R.id.editTextNickName);
                view_titlebar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
                editNickName();
                break;
            case VALUE_EMAIL:
                setContentView(R.layout.view_edit_email);
                editTextEmail = (EditText) findViewById(R.id.editTextEmail);
                view_titlebar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
                editEmail();
                break;
            case VALUE_DESCRIPTION:
                setContentView(R.layout.view_edit_description);
                textViewPErsonalDEscriptionAvailableCharNum = (TextView) findViewById(R.id.textViewPErsonalDEscriptionAvailableCharNum);
                editTextPersonalDescription = (EditText) findViewById(R.id.editTextPersonalDescription);
                view_titlebar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
                editDescription();

                break;
            case VALUE_FEEDBACKS:
                setContentView(R.layout.view_feedback);
                editTextFeedbackContent = (EditText) findViewById(R.id.editTextFeedbackContent);
                editTextFeedbackContact = (EditText) findViewById(R.id.editTextFeedbackContact);
                view_titlebar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
                uploadFeedBack();
                break;

            // An unknown type sets no layout and leaves view_titlebar null; getPageTag allows for
            // that.
            default:
                break;
        }

    }

    /**
     * Sets up the feedback screen, where Cancel may auto-report a crash and Send posts the typed
     * text with client info.
     */
    private void uploadFeedBack() {
        // Read once here and captured by both listeners below.
        final boolean feedbackFromCrash = getIntent().getBooleanExtra(KEY_FEEDBACKFROMCRASH, false);
        view_titlebar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMServiceCenter.getService(AnalyticsHelper.class)
                        .onEventCount(AnalyticsHelper.EventKey.QD_Settings_Feedback_Cancelled);
                // On cancel after a crash, a fixed-text report is sent once. hideToast makes its
                // reply silent, since finish() below runs at once whether or not a request went
                // out.
                if (feedbackFromCrash && !isLoading) {
                    isLoading = true;
                    hideToast = true;
                    Map<String, String> map = QDUtil.getClientInfo(NextstepActivity.this);
                    map.put("crashstack", getIntent().getStringExtra(KEY_FEEDBACKCRASHTRACE));
                    getRequestManager().requestFeedbacks("", "crash,用户点击取消自动回复",
                            QDJsonUtil.getJsonString(map), "");
                }
                finish();
            }
        });

        view_titlebar.setTitle(R.string.feedback);
        view_titlebar.setRightText(R.string.send);
        view_titlebar.setLeftText(R.string.cancel);
        view_titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editTextFeedbackContent.getText().toString();
                // Only an empty field is rejected; text made of spaces passes and is sent.
                if (TextUtils.isEmpty(content)) {
                    displayToast(R.string.feedback_limit);
                    return;
                }
                // While a send is pending, further taps do nothing; isLoading is reset only when
                // onResponse or onResponseError runs.
                if (!isLoading) {
                    isLoading = true;
                    MMServiceCenter.getService(AnalyticsHelper.class)
                            .onEventCount(AnalyticsHelper.EventKey.QD_Inappropriate_Report);
                    String contact = editTextFeedbackContact.getText().toString();

                    Map<String, String> map = QDUtil.getClientInfo(NextstepActivity.this);
                    // The crash trace is added only when the screen was opened from a crash, so
                    // ordinary feedback carries client info alone.
                    if (feedbackFromCrash) {
                        map.put("crashstack", getIntent().getStringExtra(KEY_FEEDBACKCRASHTRACE));
                    }
                    getRequestManager().requestFeedbacks("", content, QDJsonUtil.getJsonString(map),
                            contact);
                }
            }
        });
    }

    /**
     * Sets up the email editor: it prefills the old value and, on save, checks the address and
     * sends a profile update.
     */
    private void editEmail() {
        originalDisplayType = getIntent().getStringExtra(EXTRA_DISPLAY_ORIGINAL_CONTENT);
        editTextEmail.setText(TextUtils.isEmpty(originalDisplayType) ? "" : originalDisplayType);
        editTextEmail.setSelection(editTextEmail.getText().toString().trim().length());

        view_titlebar.onBack();
        view_titlebar.setTitle(R.string.email);
        view_titlebar.setRightText(R.string.save);
        view_titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = editTextEmail.getText().toString();
                // Checks run in order: empty shows a prompt and refocuses the field; otherwise
                // QDUtil.isEmail must accept the text before any request is sent.
                if (TextUtils.isEmpty(email)) {
                    displayToast(R.string.please_entry_email);
                    editTextEmail.requestFocus();
                } else if (!QDUtil.isEmail(email)) {
                    displayToast(R.string.entry_email_is_wrong);
                } else {

                    // The update request also carries the three push switches, so their stored
                    // values are read and passed along as they are.
                    boolean isComment = getUserInformationManager().getUserInformation().isComments_push_switch();
                    boolean isPraises = getUserInformationManager().getUserInformation().isPraises_push_switch();
                    boolean isLetter = getUserInformationManager().getUserInformation().isLetter_push_switch();

                    // Only the email slot has a value; the nickname and description slots get
                    // empty strings.
                    getRequestManager().requestUpdatePersonalInformation(null, "", "", email, isComment, isPraises, isLetter);
                }
            }
        });
    }

    /**
     * Sets up the description editor with a live remaining-character counter based on a
     * 34-character limit.
     */
    private void editDescription() {

        originalDisplayType = getIntent().getStringExtra(EXTRA_DISPLAY_ORIGINAL_CONTENT);
        editTextPersonalDescription.setText(TextUtils.isEmpty(originalDisplayType) ? ""
                : originalDisplayType);
        editTextPersonalDescription.setSelection(editTextPersonalDescription.getText().toString().trim().length());
        view_titlebar.onBack();
        view_titlebar.setTitle(R.string.description);
        view_titlebar.setRightText(R.string.save);

        // The starting counter is 34 minus the prefill length, so a 10-char description shows 24;
        // longer text gives a negative number.
        textViewPErsonalDEscriptionAvailableCharNum.setText(String.format(getString(R.string.you_can_also_enter),
                34 - (originalDisplayType == null ? 0 : originalDisplayType.length())));
        editTextPersonalDescription.addTextChangedListener(new TextWatcher() {
            // Holds the text passed to beforeTextChanged, which afterTextChanged checks against
            // the limit.
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit, so typing to 36 chars shows -2.
                textViewPErsonalDEscriptionAvailableCharNum
                        .setText(String.format(getString(R.string.you_can_also_enter), 34 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Going over 34 chars only shows this toast and a negative counter; the save
                // listener below checks for empty text only, not length.
                if (temp.length() > 34) {
                    displayToast(R.string.word_limits);
                }
            }
        });

        view_titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String description = editTextPersonalDescription.getText().toString();
                // An empty description is refused and the field is refocused; any non-empty text
                // is sent.
                if (TextUtils.isEmpty(description)) {
                    displayToast(R.string.please_entry_description);
                    editTextPersonalDescription.requestFocus();
                } else {

                    boolean isComment = getUserInformationManager().getUserInformation().isComments_push_switch();
                    boolean isPraises = getUserInformationManager().getUserInformation().isPraises_push_switch();
                    boolean isLetter = getUserInformationManager().getUserInformation().isLetter_push_switch();

                    getRequestManager().requestUpdatePersonalInformation(null, "", description, "", isComment, isPraises, isLetter);

                }
            }
        });
    }

    /**
     * Sets up the nickname editor: it prefills the old name and, on save, checks it is non-empty
     * and at most 16 chars before sending a profile update.
     */
    private void editNickName() {
        originalDisplayType = getIntent().getStringExtra(EXTRA_DISPLAY_ORIGINAL_CONTENT);
        editTextNickName.setText(TextUtils.isEmpty(originalDisplayType) ? "" : originalDisplayType);
        editTextNickName.setSelection(editTextNickName.getText().toString().trim().length());
        view_titlebar.onBack();
        view_titlebar.setTitle(R.string.nicke_name);
        view_titlebar.setRightText(R.string.save);
        view_titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = editTextNickName.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    displayToast(R.string.please_entry_nick_name);
                    editTextNickName.requestFocus();
                } else if (nickname.length() > 16) {
                    displayToast(String.format(getString(R.string.nick_name_des_length_limit), 16));
                    editTextNickName.requestFocus();
                } else {
                    boolean isComment = getUserInformationManager().getUserInformation().isComments_push_switch();
                    boolean isPraises = getUserInformationManager().getUserInformation().isPraises_push_switch();
                    boolean isLetter = getUserInformationManager().getUserInformation().isLetter_push_switch();

                    // Only the nickname slot has a value; email and description are sent as empty
                    // strings.
                    getRequestManager().requestUpdatePersonalInformation(null, nickname, "", "", isComment, isPraises, isLetter);

                }
            }
        });
    }

    /**
     * Sets up the password form; the save listener checks both fields before sending.
     */
    private void changePwdLogic() {
        view_titlebar.onBack();
        view_titlebar.setLeftText(R.string.cancel);
        view_titlebar.setTitle(R.string.change_password);
        view_titlebar.setRightText(R.string.save);
        view_titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = editTextChangePwdOld.getText().toString();
                String newPwd = editTextChangePwdNew.getText().toString();
                // The first failing check wins and focuses its field. Both emptiness checks come
                // before the length checks, so old "abc" with an empty new field prompts for the
                // new password.
                if (TextUtils.isEmpty(oldPwd)) {
                    displayToast(R.string.please_entry_old_password);
                    editTextChangePwdOld.requestFocus();
                } else if (TextUtils.isEmpty(newPwd)) {
                    displayToast(R.string.please_entry_new_password);
                    editTextChangePwdNew.requestFocus();
                } else if (oldPwd.length() < 8) {
                    displayToast(R.string.entry_password_is_wrong);
                    editTextChangePwdOld.requestFocus();
                } else if (newPwd.length() < 8) {
                    displayToast(R.string.entry_password_is_wrong);
                    editTextChangePwdNew.requestFocus();
                } else {
                    iWantChangePwd(oldPwd, newPwd);
                }
            }
        });
    }

    /**
     * Sends the password change as a form-encoded body through requestChangePwd, with its own
     * Handler for the reply instead of onResponse.
     */
    private void iWantChangePwd(String oldPwd, String newPwd) {
        String params = "";
        try {
            // Each value is URL-encoded, so "a&b" becomes "a%26b" and cannot split the form. The
            // new password fills both password and password_confirmation.
            params = "user[current_password]=" + URLEncoder.encode(oldPwd, "UTF-8");
            params += "&user[password]=" + URLEncoder.encode(newPwd, "UTF-8");
            params += "&user[password_confirmation]=" + URLEncoder.encode(newPwd, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The stored session cookie goes with the request.
        getRequestManager().requestChangePwd(NetConfigs.URL_CHANGE_PASSWORD, getUserInformationManager()
                .getUserInformation().getCookie(), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String json = (String) msg.obj;
                // An empty reply does nothing and leaves the screen open. Any non-empty reply
                // shows a toast and then closes the screen, whether or not the change worked.
                if (!TextUtils.isEmpty(json)) {
                    BaseEntity baseEntity = QDJsonUtil.Json2Object(json, BaseEntity.class);
                    if (baseEntity != null && baseEntity.getMeta() != null) {
                        displayToast(baseEntity.getMeta().getMsg());
                    } else {
                        displayToast("修改密码失败");
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public void onResponse(QDRequestParamsInterface params, JsonData response) {
        // Cleared for every reply type, before any parsing, so a parse failure below cannot leave
        // the feedback form locked.
        isLoading = false;
        if (params instanceof NetConfigs.RequestUpdatePersonalInformation) {
            UserCenterEntity userCenterEntity = QDJsonUtil.Json2Object(response.toString(), UserCenterEntity.class);
            if (null != userCenterEntity && null != userCenterEntity.getResponse()) {
                // On status 200 the reply is turned into a UserInformation and saved as JSON. Only
                // if the save succeeds is it posted on the bus and the screen closed; a failed
                // save leaves the screen open with no message.
                if (userCenterEntity.getMeta().getStatus() == 200) {
                    UserInformation userInformation = new UserInformation().translation(userCenterEntity);
                    String userInformationJson = QDJsonUtil.getJsonString(userInformation);

                    boolean isSaveCompleted = getUserInformationManager().updateUserInformation(userInformationJson);
                    if (isSaveCompleted) {
                        BusProvider.getInstance().post(userInformation);
                        finish();
                    }
                } else {
                    // Any other status shows the server's message and keeps the form open for
                    // another try.
                    displayToast(userCenterEntity.getMeta().getMsg());
                }
            }
        }
        // Feedback replies show the server message and close the screen, unless hideToast marks
        // the silent auto-report sent by Cancel.
        if(params instanceof NetConfigs.RequestFeedbacks && !hideToast){
            BaseEntity baseEntity=QDJsonUtil.Json2Object(response.toString(),BaseEntity.class);
            if(baseEntity!=null){
                displayToast(baseEntity.getMeta().getMsg());
                finish();
            }
        }
    }

    /**
     * Errors only unlock sending; no message is shown and the screen stays open.
     */
    @Override
    public void onResponseError(QDRequestParamsInterface params, Object response) {
        isLoading = false;
    }

    @Override
    protected String getPageTag() {
        // Returns an empty tag when no layout was set up (unknown display type); otherwise it uses
        // the title bar text.
        if (view_titlebar == null) {
            return "";
        }
        return view_titlebar.getTextViewTitleBarContent().getText().toString();
    }
}
