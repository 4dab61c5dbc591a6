/*
 * Drives phone-number sign-up. The user enters a number, requests an SMS code, then submits the
 * number and code, and on success moves to RegisterNextStepActivity. As an alternative, the user
 * can authorize through a ShareSDK social platform and log in with the returned account. A
 * CountDownTimer keeps the resend button disabled for up to 60 seconds. The remaining time is
 * saved to LoginInformationManager on pause and restored on create and resume, so the countdown
 * carries over when the user leaves the screen. The sendVerify flag, tied to the loading view,
 * blocks a second request while one is running, and child screens return RESULT_OK on request code
 * 1 to close this one.
 */
package com.evvitia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.android.volley.filedownload.FileDownloadListener;
import com.evvitia.controller.LoginInformationManager;
import com.evvitia.data.Constants;
import com.evvitia.data.Event.EventLoginOperation;
import com.evvitia.data.UserInformation;
import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.util.QDUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.QDJsonUtil;
import com.ixdaro.util.ToastUtil;

import java.io.File;
import java.util.HashMap;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 手机号注册页面
 */
public class RegisterActivity extends QDBaseActivity implements View.OnClickListener,PlatformActionListener {

	private ImageView ivRegisterClose;

	private TextView textViewRegisterDisclaimer;
	private TextView textViewLoginByEmail;
	private TextView textViewNext;
	private TextView textViewSentMessage;
	private TextView textViewAlreadyHasAccount;

	/**
	 * Remaining countdown in milliseconds. It is restored from LoginInformationManager, updated on
	 * every tick and reset to 0 when the timer finishes, and countDown starts from it when it is
	 * nonzero.
	 */
	private long countDownInterval;//倒计时间隔
	/**
	 * True while no resend countdown is ticking in this instance; isSendMessageEnabled restores a
	 * saved countdown only while this is true.
	 */
	private boolean timerFinish = true; //定时器状态
	/**
	 * The most recently started timer, kept so that onDestroy can cancel it and no further ticks
	 * touch the views.
	 */
	private MyCount resendTimer;

	private String phone = "";
	private String phoneVerify = "";

	private EditText editTextLoginSecurityCode;
	private EditText editTextEditLoginPhoneNumber;
	private TextView mTvRegisterWX;
	private TextView mTvRegisterQQ;
	private TextView mTvRegisterSina;
	/**
	 * True between showLoadingView and dismissLoadingView; sendMessage and nextStep send nothing
	 * while it is set, so repeated taps during a request are ignored.
	 */
	private boolean sendVerify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViewRes();
	}
	private void initViewRes() {
		editTextLoginSecurityCode = (EditText) this.findViewById(R.id.editTextLoginSecurityCode);
		editTextEditLoginPhoneNumber = (EditText) this.findViewById(R.id.editTextEditLoginPhoneNumber);
		mTvRegisterWX = (TextView) this.findViewById(R.id.tvRegisterWX);
		mTvRegisterQQ = (TextView) this.findViewById(R.id.tvRegisterQQ);
		mTvRegisterSina = (TextView) this.findViewById(R.id.tvRegisterSina);
		ivRegisterClose = (ImageView)this.findViewById(R.id.ivRegisterClose);
		QDUtil.accretionArea(ivRegisterClose);
		textViewRegisterDisclaimer = (TextView)this.findViewById(R.id.textViewRegisterDisclaimer);
		textViewLoginByEmail = (TextView)this.findViewById(R.id.textViewLoginByEmail);
		textViewNext = (TextView)this.findViewById(R.id.textViewNext);
		textViewSentMessage = (TextView)this.findViewById(R.id.textViewSentMessage);
		// Called right after textViewSentMessage is looked up, because it may disable that view
		// and restart a saved countdown.
		isSendMessageEnabled();
		textViewAlreadyHasAccount = (TextView)this.findViewById(R.id.textViewAlreadyHasAccount);
		ivRegisterClose.setOnClickListener(this);
		mTvRegisterSina.setOnClickListener(this);
		mTvRegisterQQ.setOnClickListener(this);
		mTvRegisterWX.setOnClickListener(this);
		textViewLoginByEmail.setOnClickListener(this);
		textViewNext.setOnClickListener(this);
		textViewSentMessage.setOnClickListener(this);
		textViewAlreadyHasAccount.setOnClickListener(this);
		textViewRegisterDisclaimer.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Drops taps that QDUtil reports as coming too soon after the previous one.
		if (QDUtil.isFastDoubleClick()) {
			return;
		}
		int id = v.getId();
		switch (id) {
		case R.id.ivRegisterClose:	//关闭注册界面按钮
			finish();
			break;
		case R.id.textViewSentMessage:	//获取验证码按钮
			sendMessage();
			break;
			case R.id.textViewRegisterDisclaimer:	//用户隐私说明按钮
				displayAgreement();
			break;
		case R.id.textViewNext:	//下一步按钮
			nextStep();
			break;
		case R.id.textViewLoginByEmail://邮箱注册
			Intent intent1 = new Intent(this, RegisterByEmailActivity.class);
			// Request code 1 lets onActivityResult close this screen once email registration
			// replies with RESULT_OK.
			startActivityForResult(intent1, 1);
			break;
		case R.id.tvRegisterWX://WX注册
			// The loading view is shown before authorization and is dismissed either by
			// socialAuth's callbacks or, on error or cancel, by the thirdParty handler.
			showLoadingView();
			authorize(Wechat.NAME);
			break;
		case R.id.tvRegisterSina://SINA注册
			showLoadingView();
			authorize(SinaWeibo.NAME);
			break;
		case R.id.tvRegisterQQ://QQ注册
			showLoadingView();
			authorize(QQ.NAME);
			break;
		case R.id.textViewAlreadyHasAccount: // 注册界面的已有账号按钮
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
	}

	//注册或登录 成功后 关闭本界面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This screen closes only for request code 1 with RESULT_OK; a child closed with back
		// returns RESULT_CANCELED by default and leaves it open.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			finish();
		}
	}

	//发送验证码
	private void sendMessage() {
		// The trimmed number is stored in phone; a blank or badly formed number gets a toast and
		// no request.
		phone = editTextEditLoginPhoneNumber.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			displayToast(R.string.please_entry_phone);
		}else if(!QDUtil.isMobileNO(phone)) {
			displayToast(R.string.entry_phone_is_wrong);
		}else if (!sendVerify) {
			showLoadingView();
			EvvitiaCGI.defaultCGI()
					.requestRegisterSendMessage(phone, RespBaseMeta.class, new QDNetWorkCallBack<RespBaseMeta>() {
						@Override
						public void onSuccess(ReqEntity<RespBaseMeta> netParams, RespEntity<RespBaseMeta> data) {
							dismissLoadingView();
							ToastUtil.showToast(R.string.already_send_message);
							// The countdown starts only after the server accepts the request, so a
							// failed send leaves the button usable.
							countDown();
						}

						@Override
						public void onFail(ReqEntity<RespBaseMeta> netParams, RespError failData) {
							dismissLoadingView();
							ToastUtil.showRequestErrorToast(failData);
						}
					}).setRequestInvoker(this);
		}
	}
	//是否可以发送短信
	private void isSendMessageEnabled() {
		// Restoring is skipped while a timer is already ticking, so resuming does not stack a
		// second countdown on the first.
		if (timerFinish) {
			if(!MManagerCenter.getManager(LoginInformationManager.class).isClickable()) {
				textViewSentMessage.setClickable(false);
				// Restores the milliseconds saved in onPause; for example 42000 shows 重新获取(42)秒
				// and countDown restarts from 42 seconds. A stored 0 makes countDown use a full 60
				// seconds.
				countDownInterval = MManagerCenter.getManager(LoginInformationManager.class).getCountDown();
				textViewSentMessage.setText("重新获取("+(countDownInterval/1000)+")秒");
				countDown();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isSendMessageEnabled();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the time left so the next visit can resume the countdown; after a finished timer
		// this stores 0.
		MManagerCenter.getManager(LoginInformationManager.class).setCountDown(countDownInterval);
	}

	@Override
	protected void onDestroy() {
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		super.onDestroy();
	}

	//获取验证码按钮倒计时定义
	private void countDown() {
		MyCount timer ;
		// Resumes from the saved remainder when there is one; otherwise it starts a full 60000 ms
		// run that ticks every 1000 ms.
		if (countDownInterval!=0)
			timer = new MyCount(countDownInterval,1000);
		else
			timer = new MyCount(60*1000, 1000);
		timer.start();
		resendTimer = timer;

	}

	//定时器
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			textViewSentMessage.setEnabled(true);
			textViewSentMessage.setClickable(true);
			textViewSentMessage.setText("获取验证码");
			// Reset to 0 so the next countDown starts a fresh 60 seconds instead of reusing an old
			// remainder.
			countDownInterval = 0;
			timerFinish = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			textViewSentMessage.setEnabled(false);
			// Integer division floors the seconds, so 41700 ms left shows 41.
			textViewSentMessage.setText("重新获取(" + (millisUntilFinished / 1000) + ")秒");
			// Kept so that onPause can store exactly how much time is left.
			countDownInterval = millisUntilFinished;
			timerFinish = false;
		}
	}

	private void authorize(String platfromName) {
		Platform qzone = ShareSDK.getPlatform(this,
				platfromName);
		qzone.setPlatformActionListener(this);
		//通过showUser获取第三方用户信息，结果在回调中处理
		qzone.showUser(platfromName);
	}

	/**
	 * 用户协意
	 */
	private void displayAgreement() {
		Intent intent = new Intent(this,WebViewActivity.class);
		intent.putExtra("EXTRA_WEBVIEW_URL", "http://www.app.example/app/users/agreement");
		startActivity(intent);
	}

	private void nextStep(){
		phone = editTextEditLoginPhoneNumber.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			displayToast(R.string.please_entry_phone);
		}else if(!QDUtil.isMobileNO(phone)) {
			displayToast(R.string.entry_phone_is_wrong);
		}else if (!sendVerify) {
			showLoadingView();
		 	// The code is read only when the request is actually sent, and it is kept in
		 	// phoneVerify to pass to the next screen.
		 	phoneVerify = editTextLoginSecurityCode.getText().toString().trim();
			EvvitiaCGI.defaultCGI()
					.requestRegisterPhoneFirstStep(phone, phoneVerify, RespBaseMeta.class, new QDNetWorkCallBack<RespBaseMeta>() {
						@Override
						public void onSuccess(ReqEntity<RespBaseMeta> netParams, RespEntity<RespBaseMeta> data) {
							dismissLoadingView();
							// Only a non-null meta with status 200 moves on; any other successful
							// response just hides the loading view.
							if (data.getResponseMeta() != null){
								if (data.getResponseMeta().getMeta().getStatus() == 200){
									Intent intent = new Intent(RegisterActivity.this, RegisterNextStepActivity.class);
									// The phone number goes under the KEY_REGISTER_EMAIL extra
									// key, together with the verification code.
									intent.putExtra("KEY_REGISTER_EMAIL",phone);
									intent.putExtra("KEY_REGISTER_PHONE_VERIFY",phoneVerify);
									startActivityForResult(intent, 1);
								}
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

	@Override
	public void showLoadingView() {
		super.showLoadingView();
		// Marks a request as in progress, which gates sendMessage and nextStep.
		sendVerify = true;
	}
	@Override
	public void dismissLoadingView() {
		super.dismissLoadingView();
		sendVerify = false;
	}

	@Override
	public void onComplete(final Platform platform, int action,
						   HashMap<String, Object> hashMap) {
		// Token, user id and name are copied from the platform's stored auth data into finals,
		// because the download callbacks that use them run later.
		final String socialToken = platform.getDb().getToken();
		final String socialUid =  platform.getDb().getUserId();
		final String socialUserName = platform.getDb().getUserName();
		String socialUserIcon = platform.getDb().getUserIcon();
		final int socialType = Constants.SocialType.getSocialType(platform.getName());
		// The avatar is downloaded first so that it can be sent with the account. Success, error
		// and cancel all go on to socialAuth; only success passes a file, and the other two pass
		// null.
		QDPrefetcher.defaultInstance.getFileDownloadManager().add(socialUserIcon, new FileDownloadListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onSuccess(File localFile) {
				socialAuth(socialUid, socialToken, socialUserName, localFile, socialType);
			}

			@Override
			public void onError(VolleyError error) {
				socialAuth(socialUid, socialToken, socialUserName, null,socialType);
			}

			@Override
			public void onCancel() {
				socialAuth(socialUid, socialToken, socialUserName, null,socialType);
			}

			@Override
			public void onProgressChange(long fileSize, long downloadedSize) {

			}
		});
	}

	private void socialAuth(String uid, String token, String username, File face, int socialType) {
		EvvitiaCGI.defaultCGI()
				.requestSocialAction(uid, token, username, face, socialType, UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {
					@Override
					public void onSuccess(ReqEntity<UserCenterEntity> netParams, RespEntity<UserCenterEntity> data) {
						dismissLoadingView();
						// The account is saved only when the request is a sign-in or social action
						// and the response body is non-null; otherwise only the loading view is
						// hidden.
						if ((netParams instanceof NetConfigs.RequestSignin
								|| netParams instanceof NetConfigs.RequestSocialAction)
								&& data.getResponseMeta().getResponse() != null){
							UserInformation userInformation = new UserInformation().translation(data.getResponseMeta());
							// The Set-Cookie header value is attached to the user data before it
							// is serialized to JSON and stored.
							String cookie = data.getHttpResponseMeta().headers.get("Set-Cookie");
							userInformation.setCookie(cookie);
							String userInformationJson = QDJsonUtil.getJsonString(userInformation);
							boolean isSaveCompleted = getUserInformationManager().updateUserInformation
									(userInformationJson);
							// Only a successful save posts the login event, calls
							// MManagerCenter.callReloadData and closes the screen; a failed save
							// leaves the screen open with no message.
							if (isSaveCompleted){
								BusProvider.getInstance().post( new EventLoginOperation().setLogin(true));
								MManagerCenter.callReloadData();
								finish();
							}
						}
					}

					@Override
					public void onFail(ReqEntity<UserCenterEntity> netParams, RespError failData) {
						ToastUtil.showRequestErrorToast(failData);
						dismissLoadingView();
					}
				}).setRequestInvoker(this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// Reported through thirdParty, whose handleMessage hides the loading view and shows the
		// error toast.
		thirdParty.sendEmptyMessage(MSG_AUTH_ERROR);
		throwable.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		thirdParty.sendEmptyMessage(MSG_AUTH_CANCEL);

	}
	@Override
	protected String getPageTag() {
		return "注册";
	}
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	/**
	 * Built during activity construction with no Looper argument, so messages are handled on the
	 * constructing thread's looper. Every message first dismisses the loading view, and only the
	 * cancel and error codes show a toast.
	 */
	private Handler thirdParty = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoadingView();
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_AUTH_CANCEL: {
				// 取消
				displayToast(R.string.auth_cancel);
			}
				break;
			case MSG_AUTH_ERROR: {
				// 失败
				displayToast(R.string.auth_error);
			}
				break;
			}
		}
	};
}
