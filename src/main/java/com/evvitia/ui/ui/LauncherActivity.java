/*
 * Splash screen that starts the network proxy, refreshes analytics online config and then either
 * plays a splash ad or waits a fixed time before opening the next screen. displayAdLayout chooses
 * a single-image, multi-image or web ad view, and that view's finish callback calls
 * immediatelyShowHome. Without an ad, a 2000 ms timer calls it instead. immediatelyShowHome opens
 * WhatsNewActivity on first entry and MainActivity otherwise, and a flag makes sure it navigates
 * only once. The first non-empty layout also records the screen's short and long sides in
 * LocalDisplay.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.mato.sdk.proxy.Proxy;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.AdController;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.model.AdFullScreen;
import com.evvitia.ui.ui.views.AdMultiLayout;
import com.evvitia.ui.ui.views.AdSingleLayout;
import com.evvitia.ui.ui.views.AdWebView;
import com.evvitia.ui.util.AnalyticsHelper;

import java.io.File;
import java.util.List;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class LauncherActivity extends QDBaseActivity {

    /**
     * Both delays are in milliseconds: 2000 before going home with no ad, 1000 before hiding the
     * splash when an ad is shown.
     */
    public final int delayTime = 2000;
    public final int delayTimeOnAd = 1000;
    public View mainView;
    public View splashView;

    @Override
    protected boolean nightWindowNeedFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        Proxy.supportWebview(getApplication());
        Proxy.start(getApplication());

        splashView = findViewById(R.id.splash_view);
        MMServiceCenter.getService(AnalyticsHelper.class).updateOnlineConfig(this);
        // mainView starts as the splash view and is replaced by whichever ad view displayAdLayout
        // shows.
        mainView = splashView;

        // With an ad, only the splash is hidden on a timer and the ad's callback navigates;
        // without one, the timer navigates.
        if(displayAdLayout()) {
            autoDisplayHomeOnAd();
        }else {
            autoDisplayHome();
        }

        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                int height = v.getMeasuredHeight();
                int width = v.getMeasuredWidth();
                // Early layout passes can report zero size, so the listener stays registered until
                // a real measurement arrives.
                if(height == 0 || width == 0) return;
                v.removeOnLayoutChangeListener(this);
                // Short side becomes width and long side height whatever the orientation; a
                // 1920x1080 decor view stores width 1080 and height 1920.
                LocalDisplay.SCREEN_WIDTH_PIXELS = Math.min(width,height);
                LocalDisplay.SCREEN_HEIGHT_PIXELS = Math.max(width,height);
                QLog.w(QDTAG, "width: "+width+", height: "+height);
            }
        });
    }

    private void autoDisplayHome() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                immediatelyShowHome();
            }

        }, delayTime);
    }

    private void autoDisplayHomeOnAd() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                splashView.setVisibility(View.GONE);
            }

        }, delayTimeOnAd);
    }

    /**
     * Set on the first navigation and in onDestroy, so late timer or ad callbacks do nothing.
     */
    private boolean isInterMainActivity;

    /**
     * 立即显示主界面
     */
    private void immediatelyShowHome() {
        // The timer and an ad callback can both reach this point, so the flag lets only the first
        // one start an activity.
        if (!isInterMainActivity) {
            isInterMainActivity = true;
            Intent intent = new Intent();

            if (getQDConfigManager().isFirstEnter()) {
                intent.setClass(this, WhatsNewActivity.class);
            } else {
                intent.setClass(this, MainActivity.class);
            }


            startActivity(intent);
            finish();
        }
    }

    private boolean displayAdLayout() {
        // With no valid splash ad, the method returns false and nothing is shown or reported.
        final AdFullScreen ad = MMServiceCenter.getService(AdController.class).getValidSplashAd();
        boolean result = false;
        if(ad!=null) {
            // Image ads use local files: exactly one file goes to the single-image layout and more
            // than one to the multi-image layout. A null or empty list shows nothing and leaves
            // the result false.
            if(ad.getGenre()== QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value){
                final List<File> datas = MMServiceCenter.getService(AdController.class).getSplashAdLocalAdFile(ad);
                if(datas!=null&&datas.size()==1) {
                    final AdSingleLayout adSingleLayout = (AdSingleLayout) findViewById(R.id.adLayout);
                    mainView = adSingleLayout;
                    adSingleLayout.setVisibility(View.VISIBLE);
                    // Display time is totalseconds * 1000 plus the 1000 ms splash delay; a
                    // 3-second ad gets 4000 ms.
                    adSingleLayout.updateImageRes(datas.get(0), (int) ((ad.getTotalseconds() * 1000 ) + delayTimeOnAd), new IAdlayoutCallBack(){
                        @Override
                        public void onFinish(View view) {
                            immediatelyShowHome();
                        }
                    });
                    result = true;
                }else if(datas!=null&&datas.size() > 1){
                    final AdMultiLayout adMultiLayout = (AdMultiLayout) findViewById(R.id.adMultiLayout);
                    mainView = adMultiLayout;
                    // The multi-image layout appears only after the same 1000 ms that hides the
                    // splash.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adMultiLayout.setVisibility(View.VISIBLE);
                            // The duration here is 1000 * totalseconds with no extra second added;
                            // a 3-second ad gets 3000 ms.
                            adMultiLayout.beginPlay(datas, (int)(delayTimeOnAd * ad.getTotalseconds()), new IAdlayoutCallBack() {
                                @Override
                                public void onFinish(View view) {
                                    immediatelyShowHome();
                                }
                            });
                        }
                    }, delayTimeOnAd);
                    result = true;
                }
            }else {
                // Other genres are shown as a web page, and only when the ad has a URL.
                if(!TextUtils.isEmpty(ad.getUrl())) {
                    final AdWebView adWebView1 = (AdWebView) findViewById(R.id.adWebView);
                    adWebView1.setVisibility(View.VISIBLE);
                    mainView = adWebView1;
                    adWebView1.loadUrl(ad.getUrl(), (int) ((ad.getTotalseconds() * 1000) + delayTimeOnAd), new IAdlayoutCallBack() {
                        @Override
                        public void onFinish(View view) {
                            immediatelyShowHome();
                        }
                    });
                    result = true;
                }
            }
            // Feedback goes to the ad's feedback URL for any valid ad, even when none of the
            // branches above displayed it.
            MMServiceCenter.getService(AdController.class).adFeedBack(ad.getFeedback_url());
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        isInterMainActivity = true;
        super.onDestroy();
    }

    @Override
    protected String getPageTag() {
        return "闪屏";
    }
    /**
     * Callback the ad views use to report that playback has ended; each one here sends the user
     * home.
     */
    public interface IAdlayoutCallBack{
        public void onFinish(View view);
    }
}
