/*
 * Background service that periodically prefetches the home feed and banners. Each start command
 * replaces the timer with a daemon timer that begins after a random delay and then repeats every
 * timerPeriod minutes. Each tick, and each reconnect reported on the event bus, runs the same
 * gate: hour window, Wi-Fi only, and at most one request per period tracked in the static
 * lastRequest. Fresh successful responses are passed to QDPrefetcher.
 */
package com.evvitia.jsnative.cache;

import android.app.Service;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.text.format.Time;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.InformationFlowEntity;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class QDAutoCacheService extends Service implements NetworkStatusManager.EventNetChange {

    /**
     * Measured in minutes: 20 * 24 = 480 minutes, that is 8 hours. Both the timer period and the
     * request throttle use this value.
     */
    public int timerPeriod = 20 * 24;    //定时周期 8小时（分钟计）
    /**
     * Hours of the day, compared as startTime <= hour < endTime, so with 6 and 24 requests run
     * from 06:00 until midnight.
     */
    public int startTime = 6;            //只在某个时间段会缓存
    public int endTime = 24;
    /**
     * Static, so the throttle persists across service instances within the same process. The
     * initial 0 lets the first gated call through.
     */
    public static long lastRequest = 0;  //上次缓存的时间
    private static final String TAG = "QDAutoCacheService";
    private Timer timer;
    private TimerTask timerTask;


    public class LocalBinder extends Binder {
        QDAutoCacheService getService() {
            return QDAutoCacheService.this;
        }
    }

    private IBinder binder = new LocalBinder();

    public QDAutoCacheService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BusProvider.getBus().register(NetworkStatusManager.EventNetChange.class, this);
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QLog.w(TAG, "onStartCommand");

        if (timer != null) {
            timer.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                startCacheHomeAndPaperList();
            }
        };
        timer = new Timer(true);

        int MIN2MILLIS = 60 * 1000;
        // Random start in the range 0 to 480 * 60000 = 28,800,000 ms, so devices do not all
        // request at once. The value fits within an int.
        int delay = new Random().nextInt(timerPeriod * MIN2MILLIS);

        //随机一定的延时后再开始，防止集中请求
        timer.schedule(timerTask, delay, timerPeriod * MIN2MILLIS);

        // START_STICKY asks the system to recreate the service after it is killed. On restart this
        // method runs again and reschedules the timer.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        QLog.w(TAG, "onDestroy");
        BusProvider.getBus().unregister(QDAutoCacheService.this);
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 开始缓存首页banner 和 papers
     */
    private void startCacheHomeAndPaperList() {

        QLog.w(TAG, "startCacheHomeAndPaperList");

        Time time = new Time();
        time.setToNow();

        //过滤在某个时间段之外的
        if (!(time.hour >= startTime && time.hour < endTime)) {
            return;
        }

        //只在wifi下缓存
        NetworkStatusManager networkStatusManager = MManagerCenter.getManager(NetworkStatusManager.class);
        if (!networkStatusManager.isWifi()) {
            return;
        }

        //在设定的定时器的周期内只缓存一次
        long currentTime = System.currentTimeMillis();
        // A timer tick and a reconnect can both arrive within one period; this check lets only the
        // first one through.
        if (currentTime - lastRequest < timerPeriod * 60 * 1000) {
            return;
        }

        QLog.w(TAG, "startCacheHomeAndPaperList: beginRequest");
        // lastRequest is updated before the request is made, so a failed request still blocks
        // retries until the period has passed.
        lastRequest = currentTime;

        EvvitiaCGI.defaultCGI().requestHomes("0", InformationFlowEntity.class, callBack);
    }

    @Override
    public void onNetChange(NetworkInfo networkInfo, NetworkInfo otherNetworkInfo, NetworkStatusManager.State state) {
        if(state== NetworkStatusManager.State.CONNECTED){
             startCacheHomeAndPaperList();
        }
    }

    private QDNetWorkCallBack<InformationFlowEntity> callBack = new QDNetWorkCallBack<InformationFlowEntity>() {
        @Override
        public boolean onStart() {
            return true;
        }

        @Override
        public void onSuccess(ReqEntity<InformationFlowEntity> request, RespEntity<InformationFlowEntity> response) {
            // Cached responses are ignored. Only a fresh response with meta status 200 is
            // prefetched: banners only for NetConfigs.RequestHomesDada requests, and feeds for
            // every qualifying response.
            if (!response.isCache()) {

                InformationFlowEntity homes = response.getResponseMeta();
                if (homes != null && homes.getMeta().getStatus() == 200) {
                    //banner 图片缓存一次
                    if (request instanceof NetConfigs.RequestHomesDada) {
                        QDPrefetcher.defaultInstance.add(homes.getResponse().getBanners());
                    }
                    //Feeds 文章预缓存
                    QDPrefetcher.defaultInstance.add(homes.getResponse().getFeeds());
                }
            }
        }

        @Override
        public void onFail(ReqEntity<InformationFlowEntity> request, RespError error) {

        }

        @Override
        public void onFinish() {

        }
    };
}
