/*
 * Collects a nickname, a password typed twice, an introduction and an optional avatar as the
 * second step of a phone registration, then sends them together with the phone number and
 * verification code read from the launching Intent. initViews binds the views and then wires
 * listeners, and every click goes through onClick to one of four handlers. Text watchers cap
 * nickname and introduction length, and iWantRegister validates the fields before making the
 * network request. On success the returned user is saved with its session cookie, a user-info
 * change is broadcast, and the screen finishes with RESULT_OK. Avatar picking uses
 * SelectPhotoManager, which needs activity results forwarded to it.
 */
package com.evvitia.ui.register;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.UserInformation;
import com.evvitia.data.event.EventUserInfoChange;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.widget.photochoose.CropOption;
import com.evvitia.widget.photochoose.PhotoReadyHandler;
import com.evvitia.widget.photochoose.SelectPhotoManager;
import com.ixdaro.app.UIData;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

import java.io.File;
import java.util.List;

public class RegisterNextStepActivity extends NativeBaseActivity implements View.OnClickListener {
    @Bind(R.id.viewTitleHeaderBar)
    NavBarView viewTitleHeaderBar;

    @Bind(R.id.editTextRegisterNickName)
    EditText editTextRegisterNickName;

    @Bind(R.id.editTextRegisterPassword)
    EditText editTextRegisterPassword;

    @Bind(R.id.editTextRegisterPasswordAgain)
    EditText editTextRegisterPasswordAgain;

    @Bind(R.id.editTextRegisterIntroduce)
    EditText editTextRegisterIntroduce;

    @Bind(R.id.imageViewSelectPhoto)
    ImageView imageViewSelectPhoto;

    @Bind(R.id.imageViewRegisterPwdVisiable)
    ImageButton imageViewRegisterPwdVisiable;

    @Bind(R.id.imageViewRegisterPwdVisiableAgain)
    ImageButton imageViewRegisterPwdVisiableAgain;

    @Bind(R.id.textViewRegisterDone)
    TextView textViewRegisterDone;

    /**
     * PhoneNumber and phoneVerify are overwritten in initViewRes from Intent extras and become
     * null if the extras are absent, because getStringExtra returns null for a missing key.
     */
    private String PhoneNumber = "";
    private String password = "";
    private String phoneVerify = "";

    private SelectPhotoManager selectPhotoManager;
    /**
     * Stays null until a cropped photo is chosen and is passed to the register request as-is, so
     * registering without an avatar sends null.
     */
    private File imageFile;
    /**
     * Each flag is true while its password field shows plain text; the two fields toggle
     * independently.
     */
    private boolean mPwdDisplayFlg = false;
    private boolean mPwdAgainDisplayFlg = false;
    /**
     * Extra key whose value is stored in PhoneNumber and sent as the phone number of the register
     * request.
     */
    public static final String KEY_REGISTER_EMAIL = "KEY_REGISTER_EMAIL";
    public static final String KEY_REGISTER_PHONE_VERIFY = "KEY_REGISTER_PHONE_VERIFY";

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_register_next_step;
    }

    @Override
    protected void initViews() {
        // Must run before initViewRes, which dereferences the bound fields and would throw
        // NullPointerException on unbound views.
        ButterKnife.bind(this);
        initViewRes();
    }

    @Override
    protected UIData initUIData() {
        return null;
    }

    @Override
    protected void initDatas() {

    }

    private void initViewRes() {

        textViewRegisterDone.setOnClickListener(this);
        imageViewRegisterPwdVisiable.setOnClickListener(this);
        imageViewRegisterPwdVisiableAgain.setOnClickListener(this);
        imageViewSelectPhoto.setOnClickListener(this);

        viewTitleHeaderBar.setTitle(R.string.register_next_step);
        viewTitleHeaderBar.setRightHide(true);
        // Resolves the theme attribute to a resource id, so the header background follows
        // whichever theme is active instead of a fixed drawable.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bg_side_menu, typedValue, true);
        viewTitleHeaderBar.setBackgroundResource(typedValue.resourceId);

        viewTitleHeaderBar.setLineVisiable(false);

        // Only the left button has behaviour: it finishes without setting a result, so the caller
        // sees the default canceled result.
        viewTitleHeaderBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {
            }

            @Override
            public void onClickLeft() {
                RegisterNextStepActivity.this.finish();
            }

            @Override
            public void onClickRight() {
            }
        });

        PhoneNumber = getIntent().getStringExtra(KEY_REGISTER_EMAIL);
        phoneVerify = getIntent().getStringExtra(KEY_REGISTER_PHONE_VERIFY);

        editTextRegisterNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit applies to the trimmed text. A 21-character nickname is replaced by
                // its first 20 characters, and surrounding spaces are dropped only when this cut
                // happens. The setText call fires this watcher again, but the new text is within
                // the limit, so it stops there.
                String nickName = editTextRegisterNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    return;
                }
                final int MAX_LENGTH = 20;
                int length = nickName.length();
                if (length > MAX_LENGTH) {
                    displayToast(R.string.register_nickname_too_long);
                    editTextRegisterNickName.setText(nickName.substring(0, MAX_LENGTH));
                    editTextRegisterNickName.requestFocus();
                }
            }
        });

        editTextRegisterIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String introduce = editTextRegisterIntroduce.getText().toString().trim();
                if (TextUtils.isEmpty(introduce)) {
                    return;
                }
                // Same capping as the nickname with a limit of 34. For example, 40 characters
                // typed become the first 34 characters of the trimmed text.
                final int MAX_LENGTH = 34;
                int length = introduce.length();
                if (length > MAX_LENGTH) {
                    displayToast(R.string.register_introduce_too_long);
                    editTextRegisterIntroduce.setText(introduce.substring(0, MAX_LENGTH));
                    editTextRegisterIntroduce.requestFocus();
                }
            }
        });

        editTextRegisterIntroduce.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the keyboard in the introduction field submits exactly as
                // tapping the Done button does. Other actions return false, so the default editor
                // handling still runs for them.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    textViewRegisterDone.performClick();
                    handled = true;
                }
                return handled;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id to the four views registered in initViewRes; any other id falls
        // through and does nothing.
        int resId = v.getId();
        switch (resId) {
            case R.id.imageViewSelectPhoto:
                getImage();
                break;
            case R.id.imageViewRegisterPwdVisiable:
                isPasswordVisiable();
                break;
            case R.id.imageViewRegisterPwdVisiableAgain:
                isPasswordAgainVisiable();
                break;
            case R.id.textViewRegisterDone:
                iWantRegister();
                break;

        }
    }


    /**
     * Checks run in order and only the first failure is reported, with a toast and focus moved to
     * the offending field. Values are not trimmed, so a nickname of spaces passes. Because length
     * is checked before equality, a 7-character password paired with a different confirmation
     * reports the length error, not the mismatch.
     */
    private void iWantRegister() {
        // Kept in the field rather than a local variable, so it keeps the last submitted value
        // even when validation fails.
        password = editTextRegisterPassword.getText().toString();
        String passwordAgain = editTextRegisterPasswordAgain.getText().toString();
        String nikeName = editTextRegisterNickName.getText().toString();

        if (TextUtils.isEmpty(nikeName)) {
            displayToast(R.string.register_need_nickname);
            editTextRegisterNickName.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            displayToast(R.string.please_entry_password);
            editTextRegisterPassword.requestFocus();
        } else if (TextUtils.isEmpty(passwordAgain)) {
            displayToast(R.string.please_entry_password_again);
            editTextRegisterPasswordAgain.requestFocus();
        } else if (password.length() < 8) {
            displayToast(R.string.entry_password_is_wrong);
            editTextRegisterPassword.requestFocus();
        } else if (!passwordAgain.equals(password)) {
            displayToast(R.string.entry_password_is_different);
            editTextRegisterPasswordAgain.requestFocus();
        } else {
            String description = editTextRegisterIntroduce.getText().toString();

            // Sent only when every check passes. The callback's onStart, onSuccess, onFail and
            // onFinish drive the loading view and the result, and setRequestInvoker ties the
            // request to this activity.
            EvvitiaCGI.defaultCGI().requestRegisterPhoneSecondStep(PhoneNumber, phoneVerify, password, description,
                    nikeName, imageFile, UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {

                        @Override
                        public boolean onStart() {
                            // Shows the loading view and returns true only when the network is
                            // available; otherwise it returns false without showing anything.
                            if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                                showLoadingView();
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public void onSuccess(ReqEntity<UserCenterEntity> netParams, RespEntity<UserCenterEntity> data) {
                            // A response with no meta produces no toast and no save; onFinish
                            // still hides the loading view.
                            if (data.getResponseMeta() != null) {
                                displayToast(R.string.register_success);
                                UserInformation userInformation = new UserInformation().translation(data.getResponseMeta());

                                // The session cookie comes from the HTTP Set-Cookie header, not
                                // from the response body, and is attached to the user info before
                                // it is saved.
                                String cookie = data.getHttpResponseMeta().headers.get("Set-Cookie");
                                userInformation.setCookie(cookie);
                                boolean isSaveCompleted = getUserInformationManager().updateUserInformation(userInformation);
                                // Broadcasting, setting the result and finishing happen only if
                                // the save succeeds. If the save fails, the success toast has
                                // already shown and the user stays on this screen.
                                if (isSaveCompleted) {
                                    BusProvider.getBus().getReceiver(EventUserInfoChange.class).onUserInfoChange(userInformation);
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }

                            }
                        }

                        @Override
                        public void onFail(ReqEntity<UserCenterEntity> netParams, RespError failData) {
                            ToastUtil.showRequestErrorMsg(failData);
                        }

                        @Override
                        public void onFinish() {
                            // Paired with onStart so the loading view shown there is hidden after
                            // either success or failure.
                            dismissLoadingView();
                        }
                    }).setRequestInvoker(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picking and cropping report back through activity results, so they must be
        // forwarded here. The manager is null until the avatar is first tapped, and results that
        // arrive before then are ignored.
        if (selectPhotoManager != null) {
            selectPhotoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void getImage() {

        // The manager is created once and reused, but the crop option and the ready handler are
        // set again on every tap, and each new handler replaces the previous one.
        if (selectPhotoManager == null) {
            selectPhotoManager = new SelectPhotoManager();
        }
        CropOption cropOption = new CropOption();
        cropOption.style = CropOption.CropStyle.CropStyleDefault;
        selectPhotoManager.setCropOption(cropOption);
        selectPhotoManager.start(this);
        selectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {
            @Override
            public void onPhotoReady(int from, String imgPath) {
                // only the cropped result (from == 3) is used as the avatar
                switch (from) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        // The cropped file replaces any earlier choice and becomes the file sent
                        // on registration; the preview loads from the same file.
                        imageFile = new File(imgPath);
                        ImageManager.displayLocalFileImage(RegisterNextStepActivity.this, imageFile, imageViewSelectPhoto);
                        // Clears the placeholder background so the chosen image is not drawn over
                        // it.
                        imageViewSelectPhoto.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onMultiSelectReady(int from, List<String> imgPathList) {

            }
        });

    }

    /**
     * The flag is read before it is flipped: the first tap switches to plain text and sets the
     * flag true, and the second tap masks the text again.
     */
    private void isPasswordVisiable() {
        if (!mPwdDisplayFlg) {//如果选中，显示密码
            editTextRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {//否则隐藏密码
            editTextRegisterPassword.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        mPwdDisplayFlg = !mPwdDisplayFlg;
        //切换后将EditText光标置于末尾
        editTextRegisterPassword.postInvalidate();
        // The cast holds because an EditText's text is an Editable, which is Spannable.
        CharSequence charSequence = editTextRegisterPassword.getText();
        Spannable spanText = (Spannable) charSequence;
        Selection.setSelection(spanText, charSequence.length());
        // The button's selected state mirrors the flag, so its drawable can show whether the
        // password is visible.
        imageViewRegisterPwdVisiable.setSelected(mPwdDisplayFlg);
    }

    /**
     * Same toggle as isPasswordVisiable, for the confirmation field with its own flag and button,
     * so the two fields can be shown or hidden separately.
     */
    private void isPasswordAgainVisiable() {
        if (!mPwdAgainDisplayFlg) {//如果选中，显示密码
            editTextRegisterPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {//否则隐藏密码
            editTextRegisterPasswordAgain.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        mPwdAgainDisplayFlg = !mPwdAgainDisplayFlg;
        //切换后将EditText光标置于末尾
        editTextRegisterPasswordAgain.postInvalidate();
        CharSequence charSequence = editTextRegisterPasswordAgain.getText();
        Spannable spanText = (Spannable) charSequence;
        Selection.setSelection(spanText, charSequence.length());
        imageViewRegisterPwdVisiableAgain.setSelected(mPwdAgainDisplayFlg);
    }

    @Override
    protected String getPageTag() {
        return "注册第二步";
    }
}
