/*
 * Runs the app's launch sequence: it probes once whether the WebView can render WebP, records the
 * screen size from the first measured layout, sets a launch theme and network settings, and then
 * routes to the home screen. When buildViewRes finds a usable splash ad, home is started at once
 * and the ad activity is started right after it. Without one, home follows after delayTime
 * milliseconds. The isInterMainActivity flag makes repeat calls to immediatelyShowHome return
 * early, because buildViewRes can be reached from onCreate and from the push-client callbacks.
 */
package com.evvitia.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.evvitia.controller.AdController;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.NetConfigs;
import com.evvitia.ui.home.MainActivity;
import com.evvitia.ui.splashad.AdSplashActivity;
import com.evvitia.util.OSUtils;
import com.evvitia.util.PackageUtil;
import com.ixdaro.disk.DiskFileUtils;
import com.ixdaro.disk.FileUtils;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetUtil;
import com.ixdaro.util.LocalDisplay;

import java.io.IOException;

public class LauncherActivity extends Activity {
    private final String TAG = this.getClass().getSimpleName();
    private final static String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";
    /**
     * Request code handed to resolveError and matched again in onActivityResult.
     */
    private final static int REQUEST_HMS_RESOLVE_ERROR = 1000;
    /**
     * Milliseconds to wait before opening home when there is no usable splash ad.
     */
    public final int delayTime = 1000;

    /**
     * Set by initSplashResource and passed on to the ad activity by displayAd.
     */
    private AdController.SplashResource splashResource;
    /**
     * Kept in a field so that onDestroy can destroy the probe view.
     */
    private WebView webView;

    private HuaweiApiClient mHuaweiApiClient;
    /**
     * Becomes true once home has been started or this activity is destroyed, so home opens at most
     * once per instance.
     */
    private boolean isInterMainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the probe throws, both WebP formats are recorded as unsupported so later code does
        // not rely on them.
        try {
            checkWebpSupport();
        } catch (Exception e) {
            MManagerCenter.getManager(QDConfigManager.class).setWebViewSupportWebp(false);
            MManagerCenter.getManager(QDConfigManager.class).setWebViewSupportWebpAnimation(false);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Reads the decor view's size on the first layout where both dimensions are non-zero, then
        // removes itself so the values are written only once.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left,int top,int right,int bottom,int oldLeft,
                                       int oldTop,int oldRight,int oldBottom) {
                int height = v.getMeasuredHeight();
                int width = v.getMeasuredWidth();
                if (height != 0 && width != 0) {
                    v.removeOnLayoutChangeListener(this);
                    // Width always gets the shorter side, whatever the orientation: a 2340x1080
                    // landscape layout stores width 1080 and height 2340.
                    LocalDisplay.SCREEN_WIDTH_PIXELS = Math.min(width, height);
                    LocalDisplay.SCREEN_HEIGHT_PIXELS = Math.max(width, height);
                }
            }
        });

        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so the call is limited to MIUI
        // devices at that level or above.
        if(OSUtils.isMIUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        int themeID = com.evvitia.ui.R.style.LaunchDefaultTheme;

        if("default".contains("xiaomi") && PackageUtil.getInstance(this).getAppChannel().contains("小米")) {
            themeID = com.evvitia.ui.R.style.LaunchXiaomiTheme;
        }

        if("default".contains("huawei") && PackageUtil.getInstance(this).getAppChannel().contains("华为")) {
            themeID = com.evvitia.ui.R.style.LaunchHuaweiTheme;
        }

        if("default".contains("360") && PackageUtil.getInstance(this).getAppChannel().contains("360")) {
            themeID = com.evvitia.ui.R.style.Launch360Theme;
        }

        if("default".contains("meizu") && PackageUtil.getInstance(this).getAppChannel().contains("魅族")) {
            themeID = com.evvitia.ui.R.style.LaunchMeizuTheme;
        }

        // Applied after every channel check, so the last matching branch decides the theme.
        setTheme(themeID);

        NetConfigs.init();
        buildViewRes();

    }

    private void connectToHuawei() {
        // HuaweiApiClient 是开发者访问华为移动服务能力的类，包括登录、支付能力的实现类。
        // 通过华为推送的getToken接口进行Token的获取。
        mHuaweiApiClient = new HuaweiApiClient.Builder(this).addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        Log.e(TAG, "onConnected");

                        getHuaweiToken();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Log.e(TAG, "onConnectionSuspended");
                        buildViewRes();
                    }
                })
                .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Log.e(TAG, "onConnectionFailed" + connectionResult.getErrorCode());
                        // 此时，HuaweiApiClient 不可用
                        HuaweiApiAvailability.getInstance().resolveError(LauncherActivity.this, connectionResult.getErrorCode(),
                                REQUEST_HMS_RESOLVE_ERROR);
                    }
                }).build();
        mHuaweiApiClient.connect();
    }

    /**
     * 异步接口获取Token
     */
    private void getHuaweiToken() {
        // Returns without routing when no client was built.
        if (mHuaweiApiClient == null) {
            return;
        }
        // When not connected, it starts a reconnect but still routes on at once, so launch does
        // not wait for the push client.
        if (!mHuaweiApiClient.isConnected()) {
            Log.i(TAG, "获取token失败，原因：HuaweiApiClient未连接");
            mHuaweiApiClient.connect();
            buildViewRes();
            return;
        }
        HuaweiPush.HuaweiPushApi.getToken(mHuaweiApiClient).setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult tokenResult) {

                // Routing happens as soon as any token result arrives; the token's value is not
                // read here.
                buildViewRes();
                Log.e(TAG, "token received");

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void buildViewRes() {
        // Home is started before the ad, so that home already exists underneath when the ad screen
        // closes.
        if (initSplashResource()) {
            immediatelyShowHome();
            displayAd();
        } else {
            autoDisplayHome();
        }
    }

    private void displayAd(){
        startActivity(AdSplashActivity.newInstance(this, splashResource));
        // A zero animation pair turns off the transition into the ad screen.
        overridePendingTransition(0,0);
    }

    private void autoDisplayHome() {
        // The Handler is created on the main thread during onCreate, so the delayed run also
        // happens on the main thread, 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                immediatelyShowHome();
            }
        }, delayTime);
    }

    private void immediatelyShowHome(){
        if(isInterMainActivity){
            return;
        }

        isInterMainActivity = true;

        Intent intent = new Intent();

        // On first open, both cache folders are wiped and the user goes to WhatsNewActivity
        // instead of MainActivity.
        if(MManagerCenter.getManager(QDConfigManager.class).isFirstOpen()) {
            try {
                // An IOException during deletion is ignored so that navigation still goes ahead.
                FileUtils.deleteDirectoryQuickly(this.getCacheDir());
                FileUtils.deleteDirectoryQuickly(DiskFileUtils.getExternalCacheDir(this));
            }catch (IOException e){}
            // The request cache, opened at application start, lives in a cleared folder: make it again.
            QDNetUtil.getInstance().getRequestQueue().getCache().initialize();

            intent.setClass(this, WhatsNewActivity.class);
            intent.putExtra("QDKEYActivityAnim", QDEnum.EActivityAnim.Fade);
        }else {
            Intent activityIntent = getIntent();
            // Only an ACTION_VIEW launch forwards its data URI to MainActivity, for example a link
            // that opened the app; other launches carry no data.
            if (Intent.ACTION_VIEW.equals(activityIntent.getAction())) {
                Uri uri = activityIntent.getData();
                if(uri != null){
                    intent.setData(uri);
                }
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing removes the launcher, so Back from home does not return to it.
        finish();
    }

    private boolean initSplashResource() {
        // A null result means no ad is available, and the method returns false.
        splashResource = MManagerCenter.getManager(AdController.class).getValidSplashAd();
        if(null != splashResource){
            // A full-screen ad takes precedence: if it is present but invalid, the result is false
            // even when a video ad also exists.
            if(splashResource.adFullScreen != null) {
                //zip_image
                if(splashResource.adFullScreen.getGenre() == QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value){
                    // A zip-image ad needs at least one image file; a null or empty list means it
                    // is unusable.
                    return null != splashResource.imageFiles && splashResource.imageFiles.size() > 0;
                }
                //html5_url
                if(splashResource.adFullScreen.getGenre() == QDEnum.ADConfigSpalshGenre.HTML5_URL.value){
                    // An HTML5 ad needs a non-empty URL.
                    return !TextUtils.isEmpty(splashResource.adFullScreen.getUrl());
                }
                return false;
            }else if(splashResource.adSplashVideo != null || splashResource.adFullscreenSplashVideo != null){
                return true;
            }
        }
        return false;
    }

    private void checkWebpSupport() {
        // Once a previous launch has stored a result, the probe is skipped.
        if(MManagerCenter.getManager(QDConfigManager.class).isInitWebViewCheckSupportWebp()) {
            return;
        }
        webView = new WebView(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String msg = consoleMessage.message();
                // Any "EvviTia:" message marks the check as done, even if it does not match one of
                // the four values. Other messages are only logged.
                if(!TextUtils.isEmpty(msg) && msg.contains("EvviTia:")) {
                    if(msg.equals("EvviTia:supportWebp=true")) {
                        MManagerCenter.getManager(QDConfigManager.class).setWebViewSupportWebp(true);
                    }else if(msg.equals("EvviTia:supportWebp=false")) {
                        MManagerCenter.getManager(QDConfigManager.class).setWebViewSupportWebp(false);
                    }else if(msg.equals("EvviTia:supportWebpAnimation=true")) {
                        MManagerCenter.getManager(QDConfigManager.class).setWebViewSupportWebpAnimation(true);
                    }else if(msg.equals("EvviTia:supportWebpAnimation=false")) {
                        MManagerCenter.getManager(QDConfigManager.class).setWebViewSupportWebpAnimation(false);
                    }
                    MManagerCenter.getManager(QDConfigManager.class).setInitWebViewCheckSupportWebp(true);
                }
                QLog.i("WebpSupportCheck", consoleMessage.message());
                // Returning true marks the console message as handled by this client.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation stays inside the hidden probe view.
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The asset page reports its results through console messages, so JavaScript must be
        // enabled. LOAD_NO_CACHE makes each probe load the page fresh.
        webView.getSettings().setJavaScriptEnabled(true);
        // Loading is asynchronous: checkWebpSupport returns before any result arrives, and the
        // flags are set later from onConsoleMessage.
        webView.loadUrl("file:///android_asset/webp.html");

    }

    @Override
    protected void onDestroy() {
        if(webView != null) {
            // If the view is destroyed before the page reports, the check stays unmarked and runs
            // again on the next launch.
            webView.destroy();
            webView = null;
        }
        // Makes a pending delayed immediatelyShowHome do nothing after this activity is gone.
        isInterMainActivity = true;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the result of the push-client error resolution started in
        // onConnectionFailed.
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            if (resultCode == RESULT_OK) {
                int errorCode = data.getIntExtra("intent.extra.RESULT", 0);
                // Code 0 means the error was resolved, so it reconnects unless a connection is
                // already in progress or established; every other code is only logged.
                if (errorCode == 0) {
                    Log.i(TAG, "错误成功解决");
                    if (!mHuaweiApiClient.isConnecting() && !mHuaweiApiClient.isConnected()) {
                        mHuaweiApiClient.connect();
                    }
                } else if (errorCode == 13) {
                    Log.i(TAG, "解决错误过程被用户取消");
                } else if (errorCode == 8) {
                    Log.i(TAG, "发生内部错误，重试可以解决");
                } else {
                    Log.i(TAG, "未知返回码");
                }
            } else {
                Log.i(TAG, "调用解决方案发生错误");
            }
        }
    }
}
