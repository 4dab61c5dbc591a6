/*
 * Registers the app with the WeChat SDK each time a broadcast arrives, using a fresh API instance
 * per receipt.
 */
package com.evvitia.ui.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver{
	private final String APP_ID = "YOUR_WECHAT_APP_ID";
	@Override
	public void onReceive(Context context, Intent intent) {
		// No app id at creation; registerApp below supplies it.
		IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
		wxapi.registerApp(APP_ID);
	}
}
