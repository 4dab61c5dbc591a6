/*
 * Shows a full-screen splash ad described by a serialized SplashResource passed in the intent.
 * Depending on the ad's genre, it either plays local image files in a sliding banner, loads the ad
 * URL in a web view added over the banner, or finishes at once. The close button's text, colours,
 * size and position come from the resource's config. In the image case, a CompleteHandler message
 * finishes the activity after each page's share of the total seconds, and page listeners cancel or
 * reschedule it. Tapping an image below a configured fraction of the screen height opens the ad
 * URL and finishes, and any feedback URL is reported through AdController.
 */
package com.evvitia.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvitia.JSNative.QDWebView;
import com.evvitia.controller.ActivityController;
import com.evvitia.controller.AdController;
import com.evvitia.data.QDEnum;
import com.evvitia.ui.views.CircleTextView;
import com.evvitia.ui.views.banner.BannerAdapter;
import com.evvitia.ui.views.banner.SliderBanner;
import com.ixdaro.image.ImageManager;
import com.ixdaro.log.QLog;
import com.ixdaro.util.LocalDisplay;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import xyz.velsato.mmanagercenter.MManagerCenter;

@Instrumented
public class AdSplashActivity extends QDBaseActivity
{
    /**
     * Key under which the caller puts the SplashResource into the intent extras; onCreate reads it
     * back with getSerializable.
     */
    public static final String SplashResourceKey = "SplashResourceKey";
    
    /**
     * Starts empty, so the adapter reports zero pages until beginPlay replaces it with the
     * resource's image files.
     */
    private List<File> mDatas = new ArrayList<File>();
    @Bind(R.id.textViewClose) CircleTextView closeTextView;
    @Bind(R.id.sliderBanner) SliderBanner sliderBanner;
    @Bind(R.id.dotViewWhatsNewIndicator) View dotViewWhatsNewIndicator;
    /**
     * Created in initViewRes only for the image genre, so only that path schedules delayed
     * finishes.
     */
    private CompleteHandler mHandler;
    /**
     * Per-page display time in milliseconds, set in beginPlay and reused when the last page is
     * selected.
     */
    private int timemills;
    private AdController.SplashResource splashResource;
    
    // 0=拉伸铺满，1/2/其它=按不同位置裁剪
    private int cropType; // 只针对图片
    /**
     * Fraction of screen height; touches whose raw Y is at or above this line are consumed and
     * never reach the click listener.
     */
    private float clickPercent = 0.5f; // 点击位置
    /**
     * The touch state is shared by every page's image view because these are activity fields.
     */
    private float oldX = 0, newX = 0;
    private boolean isMove = false;
    /**
     * Written by onPageScrollStateChanged and read by onPageScrolled to tell user drags from
     * automatic scrolling.
     */
    private int pageScrollState = ViewPager.SCROLL_STATE_IDLE;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_splash);
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decorView
            .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
            {
                @Override
                public void onSystemUiVisibilityChange(int visibility)
                {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                    {
                        // 全屏标志未设置时重新隐藏导航栏
                        decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            });
        // Must run after setContentView, so the views exist, and before initViewRes, which uses
        // the bound fields.
        ButterKnife.bind(this);
        // The intent must carry extras holding this resource; initViewRes dereferences its config
        // and adFullScreen.
        splashResource = (AdController.SplashResource) getIntent().getExtras().getSerializable(
            SplashResourceKey);
        initViewRes();
    }
    
    private void initViewRes()
    {
        closeTextView.setBackgroundColor(Color.parseColor("#99ffffff"));
        closeTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // A null config leaves the close button with the default background set just above and its
        // layout-file size and position.
        configCloseTextView(splashResource.config);
        if (splashResource.adFullScreen.getGenre() == QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value)
        {
            List<File> datas = splashResource.imageFiles;
            if (datas != null && datas.size() > 0)
            {
                if (splashResource.config != null)
                {
                    List<String> clipImages = splashResource.config.clipImage;
                    if (clipImages != null && clipImages.size() > 0)
                    {
                        // Only the first entry of each config list is used, both here and for the
                        // close button settings.
                        cropType = Integer.valueOf(clipImages.get(0));
                    }
                    List<String> tapPercent = splashResource.config.tapPercent;
                    if (tapPercent != null && tapPercent.size() > 0)
                    {
                        clickPercent = Float.valueOf(tapPercent.get(0));
                    }
                }
                // Posting defers beginPlay until initViewRes has returned, by which time
                // adMultiAdapter and mHandler, created below, exist.
                Handler handler = new Handler();
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        beginPlay();
                    }
                });
            }
            // The adapter is created even when the image list is empty; no play is posted then, so
            // no finish is scheduled.
            adMultiAdapter = new AdMultiAdapter();
            sliderBanner.setAdapter(adMultiAdapter);
            mHandler = new CompleteHandler(this);
            sliderBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels)
                {
                    // With several pages, a user drag cancels a pending finish. It is rescheduled
                    // only when the last page is selected again.
                    if (mDatas != null && mDatas.size() > 1
                        && pageScrollState == ViewPager.SCROLL_STATE_DRAGGING)
                    {
                        mHandler.removeMessages(CompleteHandler.CompleteMsg);
                    }
                }
                
                @Override
                public void onPageSelected(int position)
                {
                    // Finish is only scheduled here for multi-page ads, once the last index is
                    // selected. With 3 pages and 6 total seconds, selecting index 2 schedules
                    // finish after 2000 ms.
                    if (mDatas != null && mDatas.size() > 1)
                    {
                        if (mDatas.size() - 1 == position)
                        {
                            mHandler.sendEmptyMessageDelayed(
                                CompleteHandler.CompleteMsg,
                                timemills);
                        }
                    }
                }
                
                @Override
                public void onPageScrollStateChanged(int state)
                {
                    pageScrollState = state;
                
                }
            });
            // Finishing here ends the activity when the banner reports that sliding has ended,
            // independent of the timed message.
            sliderBanner.setOnSlidingEndListener(new SliderBanner.OnSlidingEndListener()
            {
                @Override
                public void onSlidingEndListener()
                {
                    finish();
                }
            });
        }
        else if (splashResource.adFullScreen.getGenre() == QDEnum.ADConfigSpalshGenre.HTML5_URL.value)
        {
            // The web view is added to the banner's parent, which must be a FrameLayout for the
            // cast to succeed; it fills that frame.
            QDWebView webView = new QDWebView(this);
            webView.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            FrameLayout frameLayout = (FrameLayout) sliderBanner.getParent();
            frameLayout.addView(webView);
            String url = splashResource.adFullScreen.getUrl();
            // When QDWebView is a WebView, the load goes through WebviewInstrumentation.loadUrl;
            // otherwise the view loads the URL itself.
            if (!(webView instanceof WebView))
            {
                webView.loadUrl(url);
            }
            else
            {
                WebviewInstrumentation.loadUrl((WebView) webView, url);
            }
            // The web view was added after the close button and would cover it, so the button is
            // raised back on top.
            closeTextView.bringToFront();
        }
        else
        {
            // Any other genre closes immediately, but execution still continues to the feedback
            // report below.
            finish();
        }
        
        // Feedback is reported for every genre whenever the ad carries a non-empty feedback URL.
        if (!TextUtils.isEmpty(splashResource.adFullScreen.getFeedback_url()))
        {
            MManagerCenter.getManager(AdController.class)
                .adFeedBack(splashResource.adFullScreen.getFeedback_url());
        }
    }
    
    private void beginPlay()
    {
        mDatas = splashResource.imageFiles;
        adMultiAdapter.notifyDataSetChanged();
        // The cast applies to the seconds value before it is multiplied, then the total is split
        // evenly across pages. For example, 5 seconds and 2 images give 5 * 1000 / 2 = 2500 ms per
        // page.
        timemills = (int) splashResource.adFullScreen.getTotalseconds() * 1000 / mDatas.size();
        // A single page schedules its finish right away and hides the dots; with several pages,
        // finish waits until the listener sees the last page selected.
        if (mDatas.size() == 1)
        {
            mHandler.sendEmptyMessageDelayed(CompleteHandler.CompleteMsg, timemills);
            dotViewWhatsNewIndicator.setVisibility(View.GONE);
        }
        else
        {
            dotViewWhatsNewIndicator.setVisibility(View.VISIBLE);
            sliderBanner.setDotNum(adMultiAdapter.getCount());
        }
        sliderBanner.beginPlay();
    }
    
    private void configCloseTextView(AdController.SplashConfig config)
    {
        if (config != null)
        {
            // 文字大小
            if (config.closeBtnFont != null && config.closeBtnFont.size() > 0)
            {
                closeTextView.setTextSize(Integer.valueOf(config.closeBtnFont.get(0)));
            }
            // 背景
            if (config.closeBtnBg != null && config.closeBtnBg.size() > 0)
            {
                closeTextView.setBackgroundColor(Color.parseColor(config.closeBtnBg.get(0)));
            }
            // 文字颜色
            if (config.closeBtnTitleColor != null && config.closeBtnTitleColor.size() > 0)
            {
                closeTextView.setTextColor(Color.parseColor(config.closeBtnTitleColor.get(0)));
            }
            // 宽高
            int viewWH = LocalDisplay.dp2px(40);
            if (config.closeBtnWidth != null && config.closeBtnWidth.size() > 0)
            {
                viewWH = LocalDisplay.dp2px(Integer.valueOf(config.closeBtnWidth.get(0)));
            }
            FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(viewWH, viewWH);
            // 位置
            if (config.closeBtnMargin != null && config.closeBtnMargin.size() == 4)
            {
                int top = Integer.valueOf(config.closeBtnMargin.get(0));
                int left = Integer.valueOf(config.closeBtnMargin.get(1));
                int bottom = Integer.valueOf(config.closeBtnMargin.get(2));
                int right = Integer.valueOf(config.closeBtnMargin.get(3));
                if (top == -1)
                {
                    if (left == -1)
                    {
                        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                        layoutParams.bottomMargin = LocalDisplay.designedDP2px(bottom);
                        layoutParams.rightMargin = LocalDisplay.designedDP2px(right);
                    }
                    else
                    {
                        layoutParams.gravity = Gravity.BOTTOM;
                        layoutParams.leftMargin = LocalDisplay.designedDP2px(left);
                        layoutParams.bottomMargin = LocalDisplay.designedDP2px(bottom);
                    }
                }
                else
                {
                    if (left == -1)
                    {
                        layoutParams.gravity = Gravity.RIGHT;
                        layoutParams.topMargin = LocalDisplay.designedDP2px(top);
                        layoutParams.rightMargin = LocalDisplay.designedDP2px(right);
                    }
                    else
                    {
                        // Both values are set, so gravity stays at the layout default and the
                        // button sits at the top-left with these margins.
                        layoutParams.topMargin = LocalDisplay.designedDP2px(top);
                        layoutParams.leftMargin = LocalDisplay.designedDP2px(left);
                    }
                }
            }
            else
            {
                // Without exactly four margin values, the button goes top-right with 10 on both
                // margins.
                layoutParams.gravity = Gravity.RIGHT;
                layoutParams.topMargin = LocalDisplay.designedDP2px(10);
                layoutParams.rightMargin = LocalDisplay.designedDP2px(10);
            }
            closeTextView.setLayoutParams(layoutParams);
        }
    }
    
    @Override
    protected String getPageTag()
    {
        return "闪屏广告";
    }
    
    private AdMultiAdapter adMultiAdapter;
    
    /**
     * Holds the activity weakly, so a pending delayed message does not keep a closed activity
     * alive; if it has been collected, the message is ignored.
     */
    static class CompleteHandler extends Handler
    {
        private WeakReference<AdSplashActivity> weakReference;
        static final int CompleteMsg = 291;
        
        public CompleteHandler(AdSplashActivity adSplashActivity)
        {
            weakReference = new WeakReference<AdSplashActivity>(adSplashActivity);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (weakReference != null)
            {
                AdSplashActivity adSplashActivity = weakReference.get();
                if (adSplashActivity != null)
                {
                    switch (msg.what)
                    {
                        case CompleteMsg:
                        {
                            adSplashActivity.finish();
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * The inner class reads the activity's mDatas, cropType, clickPercent and touch fields
     * directly, so changing those fields changes every page.
     */
    private class AdMultiAdapter extends BannerAdapter
    {
        @Override
        public int getCount()
        {
            return mDatas == null ? 0 : mDatas.size();
        }
        
        @Override
        public boolean isViewFromObject(View view, Object o)
        {
            return view == o;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }
        
        @Override
        public View getView(LayoutInflater inflater, final int position)
        {
            // A fresh ImageView filling the page is built for each position; destroyItem removes
            // it from the container.
            ImageView imageView = new ImageView(inflater.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            // cropType 0 stretches the image with FIT_XY and loads the file URI directly. Other
            // values use CENTER_CROP and hand loading to ImageManager, passing 1 for type 1, 0 for
            // type 2 and 0.5 for any other value.
            imageView
                .setScaleType(cropType == 0 ? ImageView.ScaleType.FIT_XY
                    : ImageView.ScaleType.CENTER_CROP);
            File file = mDatas.get(position);
            if (cropType == 0)
            {
                imageView.setImageURI(Uri.fromFile(file));
            }
            else if (cropType == 1)
            {
                ImageManager.displayLocalFileImageByCrop(AdSplashActivity.this, file, imageView, 1);
            }
            else if (cropType == 2)
            {
                ImageManager.displayLocalFileImageByCrop(AdSplashActivity.this, file, imageView, 0);
            }
            else
            {
                ImageManager.displayLocalFileImageByCrop(AdSplashActivity.this, file, imageView,
                    0.5f);
            }
            imageView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                        {
                            oldX = event.getX();
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        {
                            newX = event.getX();
                            QLog.w("adsplash", "  oldX  " + oldX + "  newX  " + newX);
                            // Any horizontal difference between down and up, however small, counts
                            // as a move and suppresses the next click.
                            if (oldX != newX)
                            {
                                oldX = 0;
                                newX = 0;
                                isMove = true;
                            }
                            break;
                        }
                    }
                    // 点击位置之上或滑动过时消费事件，不触发点击
                    return event.getRawY() <= LocalDisplay.SCREEN_HEIGHT_PIXELS * clickPercent
                        || isMove ? !(isMove = false) : false;
                }
            });
            // Runs only for touches the listener above did not consume; it opens the ad URL and
            // then closes the splash.
            imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(
                        AdSplashActivity.this,
                        splashResource.adFullScreen.getUrl());
                    finish();
                }
            });
            return imageView;
        }
        
        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so the
            // list swap in beginPlay becomes visible.
            return POSITION_NONE;
        }
        
        @Override
        public int getPositionForIndicator(int position)
        {
            // Maps a position onto 0 to count - 1 for the dot indicator; for example, position 5
            // with 3 pages gives dot 2.
            return position % getCount();
        }
    }
}
