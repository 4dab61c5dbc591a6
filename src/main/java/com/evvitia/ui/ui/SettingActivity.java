/*
 * A settings screen for font size, push notifications, a comment-push switch shown only to
 * logged-in users, feedback, a rating page and cache clearing. The font choice is saved through
 * the config manager and shown through the selected state of three buttons, which changeBtnStatus
 * keeps so that only one is on at a time. The push-message switch starts or stops JPush and saves
 * the flag. The comment-push switch sends a personal-information update, and onResponse saves the
 * returned user data, refreshes the cookie and posts the new data on the event bus.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.request.RequestCacheManager;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.QDArticleWebViewFileCache.QDArticleWebViewFileCacheMgr;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.data.UserInformation;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.UserCenterEntity;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.AnalyticsHelper;
import com.evvitia.ui.util.QDJsonUtil;

import java.util.HashMap;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class SettingActivity extends QDBaseActivity implements View.OnClickListener {

	private TextView textViewSettingClearData;
	/**
	 * Last size picked on this screen; MIDDLE is only a starting value, since the buttons shown
	 * come from the stored size in initViewRes.
	 */
	private QDEnum.EFontSize eFontSize = QDEnum.EFontSize.MIDDLE;
	private TextView textViewSettingFontBig;
	private TextView textViewSettingFontMiddle;
	private TextView textViewSettingFontSmall;
	private ImageView imageViewSettingPushMessage;
	private ImageView imageViewSettingPushComment;
	private TextView textViewSettingFeedBack;
	private TextView textViewSettingRate;
	private TitleBar viewTitleHeaderBar;
	/**
	 * Local copy of the config flag, loaded in initViewRes and flipped on each tap.
	 */
	private boolean isPushMessageEnabled;
	/**
	 * The true default matters only before login data is read; for logged-out users the switch is
	 * never shown.
	 */
	private boolean isPushCommentEnabled=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViewRes();
	}

	private void initViewRes() {
		textViewSettingClearData = (TextView) findViewById(R.id.textViewSettingClearData);
		textViewSettingFontBig = (TextView) findViewById(R.id.textViewSettingFontBig);
		textViewSettingFontMiddle = (TextView) findViewById(R.id.textViewSettingFontMiddle);
		textViewSettingFontSmall = (TextView) findViewById(R.id.textViewSettingFontSmall);
		imageViewSettingPushMessage = (ImageView) findViewById(R.id.imageViewSettingPushMessage);
		textViewSettingFeedBack = (TextView) findViewById(R.id.textViewSettingFeedBack);
		textViewSettingRate = (TextView) findViewById(R.id.textViewSettingRate);
		textViewSettingClearData.setOnClickListener(this);
		textViewSettingFontBig.setOnClickListener(this);
		textViewSettingFontMiddle.setOnClickListener(this);
		textViewSettingFontSmall.setOnClickListener(this);
		imageViewSettingPushMessage.setOnClickListener(this);
		textViewSettingFeedBack.setOnClickListener(this);
		textViewSettingRate.setOnClickListener(this);
		// Only logged-in users get the comment-push row, its divider and its listener; otherwise
		// imageViewSettingPushComment stays null and its click case cannot fire.
		if(getUserInformationManager().isLogin()){
			View divider = findViewById(R.id.divider);
			divider.setVisibility(View.VISIBLE);
			LinearLayout pushcomment = (LinearLayout) findViewById(R.id.push_comment);
			pushcomment.setVisibility(View.VISIBLE);
			imageViewSettingPushComment = (ImageView) findViewById(R.id.imageViewSettingPushComment);
			imageViewSettingPushComment.setOnClickListener(this);
			isPushCommentEnabled=getUserInformationManager().getUserInformation().isComments_push_switch();
			imageViewSettingPushComment.setSelected(isPushCommentEnabled);
		}
		viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
		viewTitleHeaderBar.setTitle(R.string.settings);
		viewTitleHeaderBar.setRightText(R.string.close);
		viewTitleHeaderBar.setRightTextViewOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// INVISIBLE keeps the left icon's space in the title bar; the screen is closed through the
		// right text instead.
		viewTitleHeaderBar.getImageViewTitleBarLeft().setVisibility(View.INVISIBLE);
		isPushMessageEnabled = getQDConfigManager().isPushMsg();
		imageViewSettingPushMessage.setSelected(isPushMessageEnabled);
		// Restores the button selection from the stored size, not from eFontSize.
		changeBtnStatus(getQDConfigManager().getFontSize());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// One intent is built for every click, but only the rate and feedback cases use it;
		// feedback reuses it by switching its class to NextstepActivity.
		Intent intent = new Intent(this, WebViewActivity.class);
		switch (id) {
		case R.id.textViewSettingRate:
			intent.putExtra(Intent.ACTION_VIEW, "http://www.wandoujia.com/apps/com.evvitia.ui");
			startActivity(intent);
			break;
		case R.id.textViewSettingFeedBack:
			MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Settings_Feedback_Sent);
			intent.setClass(this, NextstepActivity.class);
			intent.putExtra("DISPLAY_TYPE", "VALUE_FEEDBACKS");
			startActivity(intent);
			break;
		// Each font case follows the same steps: log the size name to analytics, store the enum
		// value, then refresh the three buttons.
		case R.id.textViewSettingFontSmall:
			HashMap<String, String> params1 = new HashMap<String, String>();
			params1.put("FontSize", "FontSmall");
			MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Settings_FontSize_Changed, params1);
			eFontSize = QDEnum.EFontSize.SMALL;
			getQDConfigManager().setFontSize(eFontSize.value);
			changeBtnStatus(eFontSize.value);
			break;
		case R.id.textViewSettingFontMiddle:
			HashMap<String, String> params2 = new HashMap<String, String>();
			params2.put("FontSize", "FontMiddle");
			MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Settings_FontSize_Changed, params2);
			eFontSize = QDEnum.EFontSize.MIDDLE;
			getQDConfigManager().setFontSize(eFontSize.value);
			changeBtnStatus(eFontSize.value);
			break;
		case R.id.textViewSettingFontBig:
			HashMap<String, String> params3 = new HashMap<String, String>();
			params3.put("FontSize", "FontBig");
			MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Settings_FontSize_Changed, params3);
			eFontSize = QDEnum.EFontSize.LARGE;
			getQDConfigManager().setFontSize(eFontSize.value);
			changeBtnStatus(eFontSize.value);
			break;
		// Flips the switch, updates its look, resumes or stops JPush, then saves the flag so the
		// next visit reads the same state.
		case R.id.imageViewSettingPushMessage:
			MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Settings_Notification_Tapped);
			isPushMessageEnabled = !isPushMessageEnabled;
			imageViewSettingPushMessage.setSelected(isPushMessageEnabled);
			if (isPushMessageEnabled) {
				JPushInterface.resumePush(this);
			} else {
				JPushInterface.stopPush(this);
			}
			getQDConfigManager().setIsPushMsg(isPushMessageEnabled);
			break;
		// The switch flips locally before the server answers; the request carries the current
		// praise and letter switches unchanged along with the new comment value.
		case R.id.imageViewSettingPushComment:
			isPushCommentEnabled =  !isPushCommentEnabled;
			imageViewSettingPushComment.setSelected(isPushCommentEnabled);
			boolean praise=getUserInformationManager().getUserInformation().isPraises_push_switch();
			boolean	letter=getUserInformationManager().getUserInformation().isLetter_push_switch();
			getRequestManager().requestUpdatePersonalInformation(null,"","","", isPushCommentEnabled,praise,letter);
			break;
		// The caches are cleared right here on the main thread, so the runnable posted for 1500 ms
		// later always runs after clearing finishes, closing the loading view and showing the
		// toast.
		case R.id.textViewSettingClearData:
			MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Settings_ClearCache);
			showLoadingView();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissLoadingView();
					displayToast(getText(R.string.clear_data_toast).toString());
				}
			}, 1500);
			RequestCacheManager.getInstance().clearDiskCache();
			RequestCacheManager.getInstance().clearMemoryCache();
			ImageUtil.getInstance().clearAllCache();
			QDArticleWebViewFileCacheMgr.getInstance().clearCurCache();
			break;
		default:
			break;
		}

	}

	/**
	 * Selects exactly one of the three buttons by comparing against the enum values; for example,
	 * a stored SMALL.value selects only the small button. A value matching none leaves all three
	 * as they were.
	 */
	private void changeBtnStatus(int eFontSize) {
		if (eFontSize == QDEnum.EFontSize.SMALL.value) {
			textViewSettingFontSmall.setSelected(true);
			textViewSettingFontMiddle.setSelected(false);
			textViewSettingFontBig.setSelected(false);
		} else if (eFontSize == QDEnum.EFontSize.MIDDLE.value) {
			textViewSettingFontSmall.setSelected(false);
			textViewSettingFontMiddle.setSelected(true);
			textViewSettingFontBig.setSelected(false);
		} else if (eFontSize == QDEnum.EFontSize.LARGE.value) {
			textViewSettingFontSmall.setSelected(false);
			textViewSettingFontMiddle.setSelected(false);
			textViewSettingFontBig.setSelected(true);
		}
	}

	@Override
	protected String getPageTag() {
		return "设置";
	}

	@Override
	public void onResponse(QDRequestParamsInterface qDRequestParamsInterface, JsonData result) {
		// Only personal-information updates are handled. A status-200 reply is turned into
		// UserInformation and saved as JSON, and only if saving succeeds is the cookie refreshed
		// from the stored data and the new object posted for other listeners.
		if (qDRequestParamsInterface instanceof NetConfigs.RequestUpdatePersonalInformation) {
			UserCenterEntity userCenterEntity = QDJsonUtil.Json2Object(result.toString(), UserCenterEntity.class);
			if (userCenterEntity != null&&userCenterEntity.getResponse()!=null&&userCenterEntity.getMeta().getStatus()==200) {
				UserInformation userInformation = new UserInformation().translation(userCenterEntity);
				String jsonString = QDJsonUtil.getJsonString(userInformation);
				boolean save = getUserInformationManager().updateUserInformation(jsonString);
				if(save){
					NetConfigs.getCookie(getUserInformationManager().getUserInformation().getCookie());
					BusProvider.getInstance().post(userInformation);
				}
			}
		}

	}

	@Override
	public void onResponseError(QDRequestParamsInterface params, Object response) {}

}
