/*
 * Runs the second registration form: nickname, password, password confirmation and introduction,
 * plus an optional avatar that is picked and cropped through SelectPhotoManager. Text watchers
 * keep the done button's activated state in step with whether the nickname and both passwords are
 * filled. They also cut the nickname to 20 characters and the introduction to 34. Tapping done, or
 * the keyboard's done action in the introduction field, runs iWantRegister, which checks the
 * inputs and sends them with the phone number, verification code and cropped image file. A
 * successful response with user data saves the user, posts a user-info change event and finishes
 * the host activity with RESULT_OK.
 */
package com.evvitia.ui.register.nextstep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.widget.photochoose.CropOption;
import com.evvitia.widget.photochoose.PhotoReadyHandler;
import com.evvitia.widget.photochoose.SelectPhotoManager;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 快速注册的第二步骤
 */
public class RegisterNextStepFragment extends QDBaseFragment implements View.OnClickListener {
    /**
     * Assigned by ButterKnife.bind in setupViews. The fields are package-private so the binder can
     * set them, and they stay null until setupViews has run.
     */
    @Bind(R.id.editTextRegisterNickName)     EditText editTextRegisterNickName;
    @Bind(R.id.editTextRegisterPassword)     EditText editTextRegisterPassword;
    @Bind(R.id.editTextRegisterPasswordAgain) EditText editTextRegisterPasswordAgain;
    @Bind(R.id.editTextRegisterIntroduce)   EditText editTextRegisterIntroduce;

    @Bind(R.id.imageViewSelectPhoto) ImageView imageViewSelectPhoto;

    @Bind(R.id.imageViewRegisterPwdVisiable)    ImageButton imageViewRegisterPwdVisiable;
    @Bind(R.id.imageViewRegisterPwdVisiableAgain) ImageButton imageViewRegisterPwdVisiableAgain;

    @Bind(R.id.textViewRegisterDone) TextView textViewRegisterDone;

    /**
     * Set in setupData, and supplies the phone number and verification code for the registration
     * request.
     */
    private RegisterNextStepData mData;
    /**
     * Holds the password read on the last submit attempt; iWantRegister overwrites it before each
     * use.
     */
    private String password = "";
    /**
     * Each flag is true while its toggle has switched its field to plain text. The toggle methods
     * flip the flag on every click.
     */
    private boolean mPwdDisplayFlg = false;
    private boolean mPwdAgainDisplayFlg = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_next_step;
    }

    @Override
    protected void setupViews(View rootView) {
        // Views must be bound before initViewRes, because that method attaches listeners to them.
        ButterKnife.bind(this, rootView);
        initViewRes();
    }

    @Override
    protected void setupData() {
        // Assumes mUIData is a RegisterNextStepData; mData is read only when the user submits.
        mData = (RegisterNextStepData) mUIData;
    }

    private void initViewRes() {
        // One onClick serves the done button, both visibility toggles and the avatar image, and it
        // dispatches on view id.
        textViewRegisterDone.setOnClickListener(this);

        imageViewRegisterPwdVisiable.setOnClickListener(this);
        imageViewRegisterPwdVisiableAgain.setOnClickListener(this);

        imageViewSelectPhoto.setOnClickListener(this);

        editTextRegisterNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field and trims it, so a nickname of only spaces counts as empty and
                // leaves the done button inactive.
                String nickName = editTextRegisterNickName.getText().toString().trim();
                if(TextUtils.isEmpty(nickName)){
                    lightUpDoneButton();
                    return;
                }

                // For example, 25 characters are cut to the first 20. The setText call fires this
                // watcher again, and that second pass sees 20 characters and only refreshes the
                // button. Because the trimmed text is written back, leading and trailing spaces
                // are also dropped whenever a cut happens.
                if(nickName.length() > 20){
                    displayToast(R.string.register_nickname_too_long);

                    editTextRegisterNickName.setText(nickName.substring(0,20));
                    // Moves the cursor to the end of the shortened text so typing continues from
                    // there.
                    editTextRegisterNickName.setSelection(editTextRegisterNickName.getText().length());
                    editTextRegisterNickName.requestFocus();
                }

                lightUpDoneButton();
            }
        });

        editTextRegisterPassword.addTextChangedListener(new MyTextWatcher());
        editTextRegisterPasswordAgain.addTextChangedListener(new MyTextWatcher());

        editTextRegisterIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The introduction is optional and plays no part in the done button's state, so
                // empty text returns without touching the button.
                String introduce = editTextRegisterIntroduce.getText().toString().trim();
                if(TextUtils.isEmpty(introduce)){
                    return;
                }

                // Uses the same cutting pattern as the nickname with a 34-character limit. For
                // example, 40 characters become the trimmed first 34.
                if(introduce.length() > 34){
                    displayToast(R.string.register_introduce_too_long);

                    editTextRegisterIntroduce.setText(introduce.substring(0,34));
                    editTextRegisterIntroduce.requestFocus();
                }
            }
        });

        editTextRegisterIntroduce.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends the keyboard's done action through the done button, so it submits by the
                // same path as a tap. Other actions return false and get the default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    textViewRegisterDone.performClick();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textViewRegisterDone:{    //完成注册
                iWantRegister();
            }
            break;
            case R.id.imageViewRegisterPwdVisiable:{    //查看/隐藏密码
                isPasswordVisiable();
            }
            break;
            case R.id.imageViewRegisterPwdVisiableAgain:{
                isPasswordAgainVisiable();
            }
            break;
            case R.id.imageViewSelectPhoto:{        //选择头像
                getImage();
            }
            break;
        }
    }

    /**
     * 提交注册
     */
    private void iWantRegister() {

        // Passwords are not trimmed, so spaces count toward the length and must match exactly. The
        // nickname is trimmed before it is checked and sent.
        password = editTextRegisterPassword.getText().toString();
        String passwordAgain = editTextRegisterPasswordAgain.getText().toString();
        String nickName = editTextRegisterNickName.getText().toString().trim();

        //输入框是否为空
        if (TextUtils.isEmpty(nickName)) {
            displayToast(R.string.register_need_nickname);
            editTextRegisterNickName.requestFocus();
            return;
        }

        // Each check shows one message, focuses the field at fault and returns, so only the first
        // rule that fails is reported.
        if (TextUtils.isEmpty(password)) {
            displayToast(R.string.please_entry_password);
            editTextRegisterPassword.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(passwordAgain)) {
            displayToast(R.string.please_entry_password_again);
            editTextRegisterPasswordAgain.requestFocus();
            return;
        }

        //密码长度及前后密码是否一致
        if (password.length() < 8) {
            // Reached when the password has fewer than 8 characters. "abc1234" (7) stops here,
            // while "abc12345" (8) goes on to the equality check. Only the first field is
            // length-checked.
            displayToast(R.string.entry_password_is_wrong);
            editTextRegisterPassword.requestFocus();
            return;
        }
        // The confirmation must equal the password exactly, including case and spaces.
        if (!passwordAgain.equals(password)) {
            displayToast(R.string.entry_password_is_different);
            editTextRegisterPasswordAgain.requestFocus();
            return;
        }

        // Sent untrimmed, and it may be empty because no check applies to it.
        String introduce = editTextRegisterIntroduce.getText().toString();

        //密码正确,发送请求,控制UI
        EvvitiaCGI.defaultCGI().requestRegisterPhoneSecondStep(mData.phoneNumber,mData.phoneVerify,password,introduce,nickName,imageFile,
                UserCenterEntity.class,new QDNetWorkCallBack<UserCenterEntity>() {
                    // Shows the loading view and returns true only when NetworkStatusManager
                    // reports a connection. Otherwise it returns false without showing the loading
                    // view.
                    @Override
                    public boolean onStart() {
                        if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                            showLoadingView();
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(ReqEntity<UserCenterEntity> request,
                                          RespEntity<UserCenterEntity> response) {
                        // A response without meta data leaves the page open and shows no message.
                        if (response.getResponseMeta() != null) {
                            displayToast(R.string.register_success);
                            UserInformation userInfo = new UserInformation().translation(response.getResponseMeta());
                            // Stores the raw Set-Cookie header value from the HTTP response on the
                            // user record.
                            userInfo.setCookie(response.getHttpResponseMeta().headers.get("Set-Cookie"));
                            //保存userinfo
                            if(getUserInformationManager().updateUserInformation(userInfo)){
                                // Runs only when updateUserInformation returns true. Otherwise the
                                // page stays open after the success toast.
                                BusProvider.getBus().getReceiver(EventUserInfoChange.class).onUserInfoChange(userInfo);

                                //返回结果并关闭页面
                                Intent intent = new Intent();
                                // The Intent is empty, so RESULT_OK alone tells the starting
                                // screen that registration finished.
                                mActivity.setResult(Activity.RESULT_OK, intent);
                                mActivity.finish();
                            }
                        }
                    }

                    @Override
                    public void onFail(ReqEntity<UserCenterEntity> request,
                                       RespError error) {
                        // Failure only shows a toast; the fields keep their contents for another
                        // attempt.
                        ToastUtil.showRequestErrorMsg(error);
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading view that onStart showed.
                        dismissLoadingView();
                    }
                }).setRequestInvoker(RegisterNextStepFragment.this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the photo manager. The manager exists only after getImage
        // has run once; before that, results are ignored here.
        if (selectPhotoManager != null) {
            selectPhotoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 显示/隐藏密码
     */
    private void isPasswordVisiable() {
        // The flag starts false, so the first click shows plain text through
        // HideReturnsTransformationMethod and the next click restores the password mask.
        if (!mPwdDisplayFlg) {
            editTextRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editTextRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        mPwdDisplayFlg = !mPwdDisplayFlg;
        editTextRegisterPassword.postInvalidate();

        // Places the cursor at the end of the text after the display mode switches.
        Spannable spanText = (Spannable) editTextRegisterPassword.getText();
        Selection.setSelection(spanText, spanText.length());

        // The toggle's selected state tracks mPwdDisplayFlg and is true while the text is shown.
        imageViewRegisterPwdVisiable.setSelected(mPwdDisplayFlg);
    }
    /**
     * 显示/隐藏确认密码
     */
    private void isPasswordAgainVisiable() {
        // Works the same way as isPasswordVisiable but on the confirmation field, with its own
        // flag, so the two fields switch independently.
        if (!mPwdAgainDisplayFlg) {
            editTextRegisterPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editTextRegisterPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        mPwdAgainDisplayFlg = !mPwdAgainDisplayFlg;
        editTextRegisterPasswordAgain.postInvalidate();

        Spannable spanText = (Spannable) editTextRegisterPasswordAgain.getText();
        Selection.setSelection(spanText, spanText.length());

        imageViewRegisterPwdVisiableAgain.setSelected(mPwdAgainDisplayFlg);
    }



    /**
     * Created by getImage on its first run and reused after that.
     */
    private SelectPhotoManager selectPhotoManager;
    /**
     * Set only from a cropped photo and sent as the avatar in the registration request. It stays
     * null until a crop succeeds.
     */
    private File imageFile;
    /**
     * 设置头像
     */
    private void getImage() {
        if (selectPhotoManager == null) {
            selectPhotoManager = new SelectPhotoManager();
        }

        // A new crop option with the default style is applied on every tap.
        CropOption cropOption = new CropOption();
        cropOption.style = CropOption.CropStyle.CropStyleDefault;

        selectPhotoManager.setCropOption(cropOption);
        selectPhotoManager.start(this);
        // A new handler is set on each tap, replacing the one from any earlier tap.
        selectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {

            @Override
            public void onPhotoReady(int from, String filename) {
                switch (from) {
                    // Only FROM_CROP is acted on. FROM_CAMERA and FROM_ALBUM are ignored.
                    case PhotoReadyHandler.FROM_CAMERA:
                        break;
                    case PhotoReadyHandler.FROM_ALBUM:
                        break;
                    case PhotoReadyHandler.FROM_CROP:     //选择成功
                        // Records the cropped file for submission, shows it in the avatar view and
                        // clears that view's background colour. This case falls through to
                        // default, which only breaks.
                        imageFile = new File(filename);
                        ImageManager.displayLocalFileImage(mActivity,imageFile,imageViewSelectPhoto);

                        imageViewSelectPhoto.setBackgroundColor(Color.TRANSPARENT);
                    default:
                        break;

                }
            }

            // Multiple-selection results are ignored; only a single cropped photo sets the avatar.
            @Override
            public void onMultiSelectReady(int from,
                                           List<String> filenameList) {
            }
        });
    }

    /**
     * 验证输入框是否为0
     */
    private class MyTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after){

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            lightUpDoneButton();
        }
    }


    /**
     * The done button is activated only when the trimmed nickname and both untrimmed password
     * fields are non-empty. For example, a nickname of only spaces keeps it inactive. Activation
     * is just a display state: taps reach iWantRegister either way, and it does its own checks.
     */
    private void lightUpDoneButton(){
        if(editTextRegisterNickName.getText().toString().trim().length() > 0
                && editTextRegisterPassword.length() > 0
                && editTextRegisterPasswordAgain.length() > 0){
            textViewRegisterDone.setActivated(true);
        }else{
            textViewRegisterDone.setActivated(false);
        }
    }

    @Override
    protected String getPageTag() {
        return "注册第二步";
    }

}
