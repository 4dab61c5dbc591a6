/*
 * Pre-caches articles in the background: on a repeating timer, and whenever the bus reports a
 * network connection, it requests the home feed and the questionnaire list, then hands the
 * returned feed items (and, for the home request, the banners) to QDArticleCacheMgr.autoDownload.
 * A request is sent only when the current hour is inside the [startTime, endTime) window,
 * checkIsWifi returns true, and at least one timer period has passed since the last request.
 * onCreate loads the hour window and period from the app config, and onStartCommand starts the
 * timer. A broadcast carrying a new AppConfigEntity updates those values and reschedules the
 * timer.
 */
package com.evvitia.ui.QDArticleWebViewFileCache;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.format.Time;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.NetworkStatusManager;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.EvvitiaNetwork;
import com.evvitia.ui.net.entity.AppConfigEntity;
import com.evvitia.ui.net.entity.ArticleListEntity;
import com.evvitia.ui.util.AnalyticsHelper;
import com.evvitia.ui.util.QDJsonUtil;
import com.squareup.otto.Subscribe;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class QDAutoCacheService extends Service implements EvvitiaNetwork.OnRequestCallBackListener {

	private final static String TAG = "QDAutoCacheService";

	public static final String AppConfigIntentKey = "AppConfigEntity";
	public static final String AppConfigBroadCastAction = "android.intent.action.QDAppConfigBroadCast";
	private IBinder binder = new LocalBinder();
	private Timer timer;
	private TimerTask timerTask;
	private EvvitiaNetwork evvitiaNetwork;
	public static long lastRequest = 0;
	private AppConfigReceiver receiver;

	/**
	 * timerPeriod is in minutes and is multiplied by 60 * 1000 wherever it is used, so the default
	 * 180 becomes 10,800,000 ms. startTime and endTime are hours of the day compared against
	 * Time.hour.
	 */
	public int timerPeriod = 180, startTime = 6, endTime = 22; //默认是 3小时 6~22点

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class LocalBinder extends Binder {
		QDAutoCacheService getService() {
			return QDAutoCacheService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BusProvider.getInstance().register(this);
		// 接收广播
		receiver = new AppConfigReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConfigBroadCastAction);
		registerReceiver(receiver, filter);

		AppConfigEntity appConfigEntity = MMServiceCenter.getService(AnalyticsHelper.class).getAppConfigEntity(this);
		QLog.w(TAG, "onCreate - appConfigEntity:" + appConfigEntity.toString());

		// Hours are taken from config only when they fall in 1..23, so a config value of 0 or 24
		// and above keeps the default. The interval must be positive because it becomes the bound
		// for Random.nextInt and the period for Timer.schedule.
		if (appConfigEntity.getPrewifi_begin_time() > 0 && appConfigEntity.getPrewifi_begin_time() < 24) {
			startTime = appConfigEntity.getPrewifi_begin_time();
		}
		if (appConfigEntity.getPrewifi_end_time() > 0 && appConfigEntity.getPrewifi_end_time() < 24) {
			endTime = appConfigEntity.getPrewifi_end_time();
		}

		if (appConfigEntity.getPrewifi_interval() > 0) {
			timerPeriod = appConfigEntity.getPrewifi_interval();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		QLog.w(TAG, "onStartCommand");
		// Cancels any earlier timer first, so that repeated start commands replace the schedule
		// instead of stacking several timers.
		if (timer != null)
			timer.cancel();
		// 开启定时任务，首次执行随机延迟
		timerTask = new TimerTask() {
			@Override
			public void run() {
				startCacheHomeAndPaperList();
			}
		};
		timer = new Timer(true);
		java.util.Random random = new java.util.Random();// 定义随机类
		// The first run waits a random delay in [0, period), for example up to 10,799,999 ms with
		// the default 180 minutes, so that start-ups do not all request at the same moment. After
		// that the task repeats every full period.
		int s = random.nextInt(timerPeriod * 60 * 1000);

		timer.schedule(timerTask, s, timerPeriod * 60 * 1000);
		// START_STICKY asks the system to recreate the service if it is killed. onStartCommand
		// then runs again and rebuilds the timer.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		QLog.w(TAG, "onDestroy");
		BusProvider.getInstance().unregister(this);
		unregisterReceiver(receiver);
		super.onDestroy();
		// The timer is a daemon and is also cancelled here, so no further ticks call
		// startCacheHomeAndPaperList after the receivers are gone.
		if (timer != null)
			timer.cancel();
	}

	private void startCacheHomeAndPaperList() {
		QLog.w(TAG, "startCacheHomeAndPaperList");

		Time curTime = new Time();
		curTime.setToNow();
		// The end hour is exclusive. With 6 and 22, 21:59 qualifies and 22:00 does not. If
		// startTime is not below endTime, no hour passes.
		if (curTime.hour >= startTime && curTime.hour < endTime && NetworkStatusManager.checkIsWifi(this)) {
			long curStamp = System.currentTimeMillis();
			// lastRequest is static, so the throttle holds across timer ticks, network-change
			// events and re-created service instances. It is set before the requests are sent, so
			// a failed request still blocks retries until a period has passed.
			if (curStamp - lastRequest >= timerPeriod * 60 * 1000) {
				QLog.w(TAG, "startCacheHomeAndPaperList: beginRequest");
				lastRequest = curStamp;
				// Created lazily, with this service as both the context and the callback listener.
				if (evvitiaNetwork == null) {
					evvitiaNetwork = new EvvitiaNetwork(this, this);
				}
				evvitiaNetwork.requestHomes(0);
				evvitiaNetwork.requestRequestQuestionnaireLists(0);
			}
		}
	}

	@Override
	public void onResponse(QDRequestParamsInterface params, JsonData response) {
		// Both requests arrive here and both are parsed as ArticleListEntity. Only a status of 200
		// leads to downloads, and banners are only read for the home request.
		ArticleListEntity articleListEntity = QDJsonUtil.Json2Object(response.toString(), ArticleListEntity.class);
		if (articleListEntity != null && articleListEntity.getMeta().getStatus() == 200) {
			if (params instanceof NetConfigs.RequestHomesDada) {
				QDArticleCacheMgr.autoDownload(articleListEntity.getResponse().getBanners().getList());
			}
			QDArticleCacheMgr.autoDownload(articleListEntity.getResponse().getFeeds().getList());
		}
	}

	@Override
	public void onResponseCache(QDRequestParamsInterface params, JsonData response) {

	}

	@Override
	public void onResponseError(QDRequestParamsInterface params, Object response) {

	}

	/**
	 * A reconnect only tries a request. The hour window, the Wi-Fi check and the lastRequest
	 * throttle in startCacheHomeAndPaperList still apply.
	 */
	@Subscribe
	public void receiveNetWorkChange(NetworkStatusManager.EventNetChange event) {
		if (event != null && event.mState == NetworkStatusManager.State.CONNECTED) {
			startCacheHomeAndPaperList();
		}
	}

	/**
	 * Applies the same 1..23 hour and positive-interval rules as onCreate to a config sent by
	 * broadcast.
	 */
	class AppConfigReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			AppConfigEntity appConfigEntity = intent.getParcelableExtra(AppConfigIntentKey);
			if (appConfigEntity != null) {
				QLog.w(TAG, "Receiver AppConfigEntity:" + appConfigEntity.toString());
				if (appConfigEntity.getPrewifi_begin_time() > 0 && appConfigEntity.getPrewifi_begin_time() < 24) {
					startTime = appConfigEntity.getPrewifi_begin_time();
				}
				if (appConfigEntity.getPrewifi_end_time() > 0 && appConfigEntity.getPrewifi_end_time() < 24) {
					endTime = appConfigEntity.getPrewifi_end_time();
				}

				if (appConfigEntity.getPrewifi_interval() > 0) {
					timerPeriod = appConfigEntity.getPrewifi_interval();
				}

				// 重置定时器
				java.util.Random random = new java.util.Random();// 定义随机类
				int s = random.nextInt(timerPeriod * 60 * 1000);

				// The timer is rebuilt only if one already exists, that is, after onStartCommand
				// has run. Before that, the new values are simply stored and used when the timer
				// is first started.
				if (timer != null) {
					timer.cancel();
					timer = null;
					timer = new Timer(true);

					timerTask.cancel();
					timerTask = null;
					timerTask = new TimerTask() {
						@Override
						public void run() {
							startCacheHomeAndPaperList();
						}
					};

					timer.schedule(timerTask, s, timerPeriod * 60 * 1000);
				}
			}
		}
	}
}
