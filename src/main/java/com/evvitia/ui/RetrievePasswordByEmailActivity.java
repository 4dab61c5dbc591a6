/*
 * Lets the user ask for password recovery by email. The single button validates the address typed
 * in, sends it through requestfindPassword, and closes the screen when the server returns a
 * response meta; if the request fails, the request error is shown instead.
 */
package com.evvitia.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitia.net.EvvitiaCGI;
import com.evvitia.ui.views.TitleBar;
import com.evvitia.util.QDUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

/**
 * 用户输入邮箱找回密码
 */
public class RetrievePasswordByEmailActivity extends QDBaseActivity implements View.OnClickListener {
	private EditText editTextResetPwdEmail;
	private TextView textViewRetrievePasswordDone;
	private TitleBar viewTitleHeaderBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrive_password_email);
		initViewRes();
	}

	private void initViewRes() {
		viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
		viewTitleHeaderBar.setTitle(R.string.retrieve_password);
		viewTitleHeaderBar.onBack();
		editTextResetPwdEmail = (EditText) findViewById(R.id.editTextResetPwdEmail);
		textViewRetrievePasswordDone = (TextView) findViewById(R.id.textViewRetrievePasswordDone);
		textViewRetrievePasswordDone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textViewRetrievePasswordDone:
			// The address is not trimmed, so any surrounding spaces reach QDUtil.isEmail as typed;
			// an empty field is reported before the format is checked.
			String email = editTextResetPwdEmail.getText().toString();
			if (TextUtils.isEmpty(email)) {
				displayToast(R.string.please_entry_email);
			} else if (!QDUtil.isEmail(email)) {
				displayToast(R.string.entry_email_is_wrong);
			} else {
				// Unlike the phone screens, this request has no loading view or in-flight flag, so
				// each tap with a valid address sends a new request.
				EvvitiaCGI.defaultCGI()
						.requestfindPassword(email, RespBaseMeta.class, new QDNetWorkCallBack<RespBaseMeta>() {

							@Override
							public void onSuccess(ReqEntity<RespBaseMeta> netParams, RespEntity<RespBaseMeta> data) {
								// With a null meta the screen stays open and no message is shown.
								if (data.getResponseMeta() != null) {
									finish();
								}
							}

							@Override
							public void onFail(ReqEntity<RespBaseMeta> netParams, RespError failData) {
								ToastUtil.showRequestErrorToast(failData);
							}
						}).setRequestInvoker(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected String getPageTag() {
		return "找回密码-邮箱";
	}

}
