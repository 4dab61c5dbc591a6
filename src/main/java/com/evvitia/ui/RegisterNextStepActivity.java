/*
 * Collects the second registration step for a phone sign-up: password twice, a nickname, an
 * optional introduction and an optional avatar. These are submitted along with the phone number
 * and verification code passed in by the launching Intent. Clicks go through onClick to validation
 * and submission, to the two password-visibility toggles, or to the photo picker, whose result
 * comes back through onActivityResult into SelectPhotoManager and then into imageFile. On success
 * the user record is built, given the session cookie, saved and posted on the bus, and the
 * activity finishes with RESULT_OK. sendVerify, set and cleared by the loading-view overrides,
 * blocks a second submit while one is running.
 */
package com.evvitia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.PhotoChoose.CropOption;
import com.evvitia.PhotoChoose.PhotoReadyHandler;
import com.evvitia.PhotoChoose.SelectPhotoManager;
import com.evvitia.data.UserInformation;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.views.TitleBar;
import com.ixdaro.image.ImageManager;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.QDJsonUtil;
import com.ixdaro.util.ToastUtil;

import java.io.File;

/**
 * 手机号码第二步注册
 */
public class RegisterNextStepActivity extends QDBaseActivity implements View.OnClickListener {
	/**
	 * Intent extra keys the caller supplies; the value under KEY_REGISTER_EMAIL is read into
	 * PhoneNumber and the one under KEY_REGISTER_PHONE_VERIFY into phoneVerify.
	 */
	public static final String KEY_REGISTER_EMAIL = "KEY_REGISTER_EMAIL";
	public static final String KEY_REGISTER_PHONE_VERIFY = "KEY_REGISTER_PHONE_VERIFY";
	private TitleBar viewTitleHeaderBar;
	private ImageView imageViewSelectPhoto;
	private EditText editTextRegisterPassword, editTextRegisterPasswordAgain, editTextRegisterIntroduce,
			editTextRegisterNickName;
	private TextView textViewRegisterDone;
	private ImageButton imageViewRegisterPwdVisiable, imageViewRegisterPwdVisiableAgain;
	private LinearLayout linearLayoutRegisterPwd;
	/**
	 * Avatar chosen through the photo picker; it stays null until the user picks one, and that
	 * value is passed as is to the registration request.
	 */
	private File imageFile;
	private final int REQUEST_IMAGE = 0x22;
	private final int REQUEST_CAMERA = 0x33;
	private final int REQUEST_IMAGESHOW = 0x44;
	private final int REQUEST_IMAGECROP = 0x55;
	private SelectPhotoManager selectPhotoManager;
	/**
	 * sendVerify is true while the loading view is shown, that is, while a request is in flight;
	 * the two display flags record whether each password field is currently shown in plain text,
	 * and both start hidden.
	 */
	private boolean mPwdDisplayFlg = false, sendVerify, mPwdAgainDisplayFlg = false;
	private String PhoneNumber = "", password = "", phoneVerify = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_next_step);
		initViewRes();
	}

	private void initViewRes() {
		linearLayoutRegisterPwd = (LinearLayout) findViewById(R.id.linearLayoutRegisterPwd);
		textViewRegisterDone = (TextView) findViewById(R.id.textViewRegisterDone);
		imageViewRegisterPwdVisiable = (ImageButton) findViewById(R.id.imageViewRegisterPwdVisiable);
		imageViewRegisterPwdVisiableAgain = (ImageButton) findViewById(R.id.imageViewRegisterPwdVisiableAgain);
		editTextRegisterPassword = (EditText) findViewById(R.id.editTextRegisterPassword);
		editTextRegisterPasswordAgain = (EditText) findViewById(R.id.editTextRegisterPasswordAgain);
		imageViewSelectPhoto = (ImageView) findViewById(R.id.imageViewSelectPhoto);
		editTextRegisterIntroduce = (EditText) findViewById(R.id.editTextRegisterIntroduce);
		editTextRegisterNickName = (EditText) findViewById(R.id.editTextRegisterNickName);
		textViewRegisterDone.setOnClickListener(this);
		imageViewRegisterPwdVisiable.setOnClickListener(this);
		imageViewRegisterPwdVisiableAgain.setOnClickListener(this);
		imageViewSelectPhoto.setOnClickListener(this);
		viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
		viewTitleHeaderBar.setTitle(R.string.register_next_step);
		viewTitleHeaderBar.onBack();
		// getStringExtra returns null when the caller did not set the extra, so these fields then
		// hold null rather than their empty-string defaults.
		PhoneNumber = getIntent().getStringExtra(KEY_REGISTER_EMAIL);
		phoneVerify = getIntent().getStringExtra(KEY_REGISTER_PHONE_VERIFY);

		editTextRegisterNickName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		editTextRegisterPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textViewRegisterDone:
			iWantRegister();
			break;
		case R.id.imageViewRegisterPwdVisiable:
			isPasswordVisiable();
			break;
		case R.id.imageViewRegisterPwdVisiableAgain:
			isPasswordAgainVisiable();
			break;
		case R.id.imageViewSelectPhoto:
			getImage();
			break;
		}

	}

	/**
	 * Validates in a fixed order and stops at the first failure with a toast: empty password,
	 * empty confirmation, a password shorter than 8 characters, a mismatch, then an empty
	 * nickname. For example "abc12345" typed twice passes, while "abc1234" typed twice fails the
	 * length check. The introduction may be empty.
	 */
	private void iWantRegister() {
		password = editTextRegisterPassword.getText().toString();
		String passwordAgain = editTextRegisterPasswordAgain.getText().toString();
		if (TextUtils.isEmpty(password)) {
			displayToast(R.string.please_entry_password);
		} else if (TextUtils.isEmpty(passwordAgain)) {
			displayToast(R.string.please_entry_password_again);
		} else if (password.length() < 8) {
			displayToast(R.string.entry_password_is_wrong);
		} else if (!passwordAgain.equals(password)) {
			displayToast(R.string.entry_password_is_different);
		} else {
			String nikeName = editTextRegisterNickName.getText().toString();
			if (TextUtils.isEmpty(nikeName)) {
				displayToast(R.string.register_need_nickname);
			} else {
				String description = editTextRegisterIntroduce.getText().toString();
				// Guards against double taps: showLoadingView sets sendVerify, and only
				// dismissLoadingView in the callbacks clears it.
				if (!sendVerify) {
					showLoadingView();
					EvvitiaCGI.defaultCGI()
							.requestRegisterPhoneSecondStep(PhoneNumber, phoneVerify, password, description, nikeName,
									imageFile, UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {

								@Override
								public void onSuccess(ReqEntity<UserCenterEntity> netParams,
										RespEntity<UserCenterEntity> data) {
									dismissLoadingView();
									// With a null response meta the loading view is already
									// dismissed and the screen stays open with no message.
									if (data.getResponseMeta() != null) {
										displayToast(R.string.register_success);
										UserInformation userInformation = new UserInformation()
												.translation(data.getResponseMeta());
										// The session cookie is taken from the raw HTTP Set-Cookie
										// header rather than from the response body, and it is
										// stored with the user record.
										String cookie = data.getHttpResponseMeta().headers.get("Set-Cookie");
										userInformation.setCookie(cookie);
										String userInformationJson = QDJsonUtil.getJsonString(userInformation);
										// Only when the JSON is saved does the activity broadcast
										// the user and close with RESULT_OK; if saving fails, the
										// screen stays open.
										boolean isSaveCompleted = getUserInformationManager()
												.updateUserInformation(userInformationJson);
										if (isSaveCompleted) {
											BusProvider.getInstance().post(userInformation);
											Intent intent = new Intent();
											setResult(RESULT_OK, intent);
											finish();
										}
									}

								}

								@Override
								public void onFail(ReqEntity<UserCenterEntity> netParams, RespError failData) {
									dismissLoadingView();
									ToastUtil.showRequestErrorToast(failData);
								}
							}).setRequestInvoker(this);
				}

			}
		}
	}

	/**
	 * Overridden so that the in-flight flag always follows the loading view; any call that shows
	 * or dismisses the view also sets or clears sendVerify.
	 */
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

	/**
	 * Forwards every result to the photo manager once getImage has created it; results that arrive
	 * before that are not forwarded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (selectPhotoManager != null) {
			selectPhotoManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Each tap switches between plain display (HideReturnsTransformationMethod) and masked display
	 * (PasswordTransformationMethod), then flips the flag, and the button's selected state is set
	 * to match the new flag.
	 */
	private void isPasswordVisiable() {

		if (!mPwdDisplayFlg) {
			editTextRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			editTextRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		mPwdDisplayFlg = !mPwdDisplayFlg;
		editTextRegisterPassword.postInvalidate();
		// 切换后将EditText光标置于末尾
		CharSequence text = editTextRegisterPassword.getText();
		// The cast holds because an EditText's text is an Editable, which is Spannable.
		Spannable spanText = (Spannable) text;
		Selection.setSelection(spanText, text.length());
		imageViewRegisterPwdVisiable.setSelected(mPwdDisplayFlg);
	}

	/**
	 * Same toggle as isPasswordVisiable, applied to the confirmation field with its own flag.
	 */
	private void isPasswordAgainVisiable() {

		if (!mPwdAgainDisplayFlg) {
			editTextRegisterPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			editTextRegisterPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		mPwdAgainDisplayFlg = !mPwdAgainDisplayFlg;
		editTextRegisterPasswordAgain.postInvalidate();
		// 切换后将EditText光标置于末尾
		CharSequence text = editTextRegisterPasswordAgain.getText();
		Spannable spanText = (Spannable) text;
		Selection.setSelection(spanText, text.length());
		imageViewRegisterPwdVisiableAgain.setSelected(mPwdAgainDisplayFlg);
	}

	@Override
	protected String getPageTag() {
		return "注册第二步";
	}

	/**
	 * Keeps one SelectPhotoManager across taps so that onActivityResult can reach it. Each tap
	 * sets a default-style crop, starts the picker and then attaches a new ready handler,
	 * replacing the previous one.
	 */
	private void getImage() {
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
				// only source 3 delivers a usable image
				switch (from) {
				case 3:
					// A later pick replaces imageFile, so only the latest image is sent on submit;
					// the background color is cleared once the image is shown.
					imageFile = new File(imgPath);
					// 显示本地图片
					ImageManager.displayLocalFileImage(RegisterNextStepActivity.this, imageFile, imageViewSelectPhoto);
					imageViewSelectPhoto.setBackgroundColor(Color.TRANSPARENT);
					break;
				}
			}
		});
	}

}
