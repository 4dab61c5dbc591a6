/*
 * Registers a new account by email. The user fills in email, nickname, password twice and an
 * introduction, and can optionally pick a cropped avatar through SelectPhotoManager; the whole
 * form is then sent in one request. On success, the returned user is stored as JSON with its
 * cookie and posted on the event bus. MainActivity is then brought up with
 * FLAG_ACTIVITY_CLEAR_TOP, and RESULT_OK is returned, which RegisterActivity uses to close itself.
 * sendVerify, set while the loading view shows, blocks a second submit, and each password field
 * has its own show/hide state.
 */
package com.evvitia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
 * 邮箱注册界面
 */
public class RegisterByEmailActivity extends QDBaseActivity implements View.OnClickListener {

	private EditText editTextRegisterEmail;
	private EditText editTextRegisterNickName;
	private EditText editTextRegisterPassword;
	private EditText editTextRegisterPasswordAgain;
	private EditText editTextRegisterIntroduce;

	private ImageButton imageViewRegisterPwdVisiable;
	private ImageButton imageViewRegisterPwdVisiableAgain;

	private ImageView imageViewSelectPhoto;
	private TextView textViewRegisterDone;

	private TitleBar viewTitleHeaderBar;

	/**
	 * Set by showLoadingView and cleared by dismissLoadingView; nextStep sends nothing while it is
	 * true.
	 */
	private boolean sendVerify;

	/**
	 * Cropped avatar file, null until onPhotoReady reports a finished crop; registering without a
	 * photo passes null.
	 */
	private File imageFile = null;

	/**
	 * Created on the first photo pick and reused afterwards; onActivityResult forwards results
	 * only once it exists.
	 */
	private SelectPhotoManager selectPhotoManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_by_email);
		initViews();
	}

	private void initViews() {
		viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
		viewTitleHeaderBar.setTitle("邮箱注册");
		viewTitleHeaderBar.onBack();
		imageViewSelectPhoto = (ImageView) findViewById(R.id.imageViewSelectPhoto);
		editTextRegisterEmail = (EditText) findViewById(R.id.editTextRegisterEmail);
		editTextRegisterNickName = (EditText) findViewById(R.id.editTextRegisterNickName);
		editTextRegisterPassword = (EditText) findViewById(R.id.editTextRegisterPassword);
		editTextRegisterPasswordAgain = (EditText) findViewById(R.id.editTextRegisterPasswordAgain);
		editTextRegisterIntroduce = (EditText) findViewById(R.id.editTextRegisterIntroduce);
		imageViewRegisterPwdVisiable = (ImageButton) findViewById(R.id.imageViewRegisterPwdVisiable);
		imageViewRegisterPwdVisiableAgain = (ImageButton) findViewById(R.id.imageViewRegisterPwdVisiableAgain);
		textViewRegisterDone = (TextView) findViewById(R.id.textViewRegisterDone);
		imageViewSelectPhoto.setOnClickListener(this);
		imageViewRegisterPwdVisiable.setOnClickListener(this);
		imageViewRegisterPwdVisiableAgain.setOnClickListener(this);
		textViewRegisterDone.setOnClickListener(this);
	}

	/**
	 * True while the first password is shown as plain text; isPasswordVisiable flips it, and the
	 * button's selected state follows it.
	 */
	private boolean mPwdDisplayFlg = false;
	/**
	 * Same show/hide state, for the confirmation field and its button.
	 */
	private boolean mPwdDisplayFlgAgain = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageViewSelectPhoto:
				getImage();
				break;
			case R.id.imageViewRegisterPwdVisiable:
				isPasswordVisiable(editTextRegisterPassword);
				break;
			case R.id.imageViewRegisterPwdVisiableAgain:
				isPasswordVisiable(editTextRegisterPasswordAgain);
				break;
			case R.id.textViewRegisterDone:
				nextStep();
				break;
		}
	}

	/**
	 * 注册
	 */
	private void nextStep(){
		// Fields are sent untrimmed; only the password is checked for being non-empty and matching
		// its confirmation. imageFile stays null unless a cropped photo was chosen.
		String email = editTextRegisterEmail.getText().toString();
		String password = editTextRegisterPassword.getText().toString();
		String description = editTextRegisterIntroduce.getText().toString();
		String username = editTextRegisterNickName.getText().toString();
		if (password.length() == 0) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!password.equals(editTextRegisterPasswordAgain.getText().toString())) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		// Once the password checks pass, a tap during a pending request is ignored without any
		// message.
		if (!sendVerify){
			showLoadingView();
			EvvitiaCGI.defaultCGI()
					.requestRegister(email, password, description, username, imageFile, UserCenterEntity.class,
							new QDNetWorkCallBack<UserCenterEntity>() {

						@Override
						public void onSuccess(ReqEntity<UserCenterEntity> netParams, RespEntity<UserCenterEntity> data) {
							dismissLoadingView();
							// A null meta skips saving, leaving the screen open with only the
							// loading view hidden.
							if (data.getResponseMeta() != null){
								UserInformation userInformation = new UserInformation().translation(data.getResponseMeta());
								String cookie = data.getHttpResponseMeta().headers.get("Set-Cookie");
								userInformation.setCookie(cookie);
								String userInformationJson = QDJsonUtil.getJsonString(userInformation);
								boolean isSaveCompleted = getUserInformationManager().updateUserInformation
										(userInformationJson);
								if (isSaveCompleted){
									// Posts the UserInformation object itself on the bus, not a
									// login event.
									BusProvider.getInstance().post( userInformation);
									Intent displayMainIntent = new Intent(RegisterByEmailActivity.this, MainActivity.class);
									// CLEAR_TOP finishes any activities above an existing
									// MainActivity in the task and returns to it.
									displayMainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(displayMainIntent);
									Intent intent = new Intent();
									// RESULT_OK lets RegisterActivity, which launched this screen
									// with request code 1, finish as well.
									setResult(Activity.RESULT_OK, intent);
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
	 * 显示隐藏密码
	 */
	private void isPasswordVisiable(EditText editText) {

		// Reference comparison picks the flag and button to update; any field other than the first
		// password uses the confirmation's state.
		if (editText == editTextRegisterPassword) {
			if (!mPwdDisplayFlg) {
				// A false flag means the text is hidden now, so plain text is shown; the flag is
				// flipped just below.
				editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			mPwdDisplayFlg = (mPwdDisplayFlg) ? false : true;
			imageViewRegisterPwdVisiable.setSelected(mPwdDisplayFlg);
		} else {
			if (!mPwdDisplayFlgAgain) {
				editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			mPwdDisplayFlgAgain = (mPwdDisplayFlgAgain) ? false : true;
			imageViewRegisterPwdVisiableAgain.setSelected(mPwdDisplayFlgAgain);
		}
		editText.postInvalidate();
		// 切换后将EditText光标置于末尾
		CharSequence charSequence = editText.getText();
		// The cast works because an EditText's text is an Editable, which is a Spannable.
		Spannable spanText = (Spannable) charSequence;
		Selection.setSelection(spanText, charSequence.length());
	}

	private void getImage() {
		if (selectPhotoManager == null) {
			selectPhotoManager = new SelectPhotoManager();
		}
		CropOption cropOption = new CropOption();
		//裁剪窗口风格
		cropOption.style = CropOption.CropStyle.CropStyleDefault;
		// A new default-style crop option is set on every pick.
		selectPhotoManager.setCropOption(cropOption);
		selectPhotoManager.start(this);
		// Set after start; results come back through onActivityResult, which forwards them to the
		// manager.
		selectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {
			@Override
			public void onPhotoReady(int from, String imgPath) {
				switch (from) {
					// Only from value 3 updates the avatar; values 1 and 2 do nothing.
					case 1:
						break;
					case 2:
						break;
					case 3:
						// 裁剪完成后显示头像并记录文件
						ImageManager.displayRoundAsCircleImage(RegisterByEmailActivity.this, imgPath, imageViewSelectPhoto);
						imageViewSelectPhoto.setBackgroundColor(Color.TRANSPARENT);
						// Replaces any earlier pick; this file is what nextStep uploads.
						imageFile = new File(imgPath);
						break;
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (selectPhotoManager != null) {
			// Every result is forwarded unchanged, whatever its request code.
			selectPhotoManager.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	protected String getPageTag() {
		return "注册";
	}
}
