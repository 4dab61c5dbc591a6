/*
 * Shows a full-screen splash ad, either as a timed slideshow of local image files or as a web
 * page, under a configurable countdown close button. setupData takes splashResource from mUIData,
 * and setupViews reads it throughout, so setupData has to have run first. In image mode, beginPlay
 * splits the ad's total seconds evenly across the images. CompleteHandler then finishes the
 * activity once the last image has had its share, and a user drag cancels that pending finish.
 * Tapping an image opens the ad URL, reports click tracking and closes. Impression tracking URLs
 * are reported during each setupViews call.
 */
package com.evvitia.ui.splashad;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.AdController;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.jsnative.QDWebView;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.widget.CircleCountDownView;
import com.evvitia.widget.banner.BannerAdapter;
import com.evvitia.widget.banner.SliderBanner;
import com.ixdaro.util.DeviceIdGenerator;
import com.ixdaro.util.LocalDisplay;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SplashImageandH5Fragment extends QDBaseFragment {
    /**
     * Takes no arguments; the ad data arrives later through mUIData in setupData.
     */
    public static SplashImageandH5Fragment newInstance() {
        return new SplashImageandH5Fragment();
    }

    @Bind(R.id.textViewClose)
    CircleCountDownView closeTextView;
    @Bind(R.id.sliderBanner)
    SliderBanner sliderBanner;
    @Bind(R.id.dotViewWhatsNewIndicator)
    View dotViewWhatsNewIndicator;
    @Bind(R.id.img_ad)
    ImageView mAdImg;
    /**
     * Starts empty so the adapter reports zero pages until beginPlay points it at
     * splashResource.imageFiles.
     */
    private List<File> mDatas = new ArrayList<>();

    /**
     * Milliseconds each image stays on screen, computed in beginPlay.
     */
    private int timemills;

    /**
     * Only created in the image branch of setupViews; the web branch never touches it.
     */
    private CompleteHandler mHandler;

    /**
     * Picks the image scaling in AdMultiAdapter.getView; as an uninitialized int field it starts
     * at 0, the stretch-to-fit case.
     */
    private int cropType;

    private AdSplashData mData;
    private AdController.SplashResource splashResource;
    private AdMultiAdapter adMultiAdapter;

    @Override
    protected void setupViews(View rootView) {
        // Must run before anything below, since every bound field is null until then.
        ButterKnife.bind(this, rootView);
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the host activity at once, whatever the countdown shows.
                getContext().finish();
            }
        });


        // Returns early on a null config, leaving the layout's own button size, colors and
        // placement.
        configCloseTextView(splashResource.config);

        // TextUtils.isEmpty covers both null and "", so either hides the icon.
        if (TextUtils.isEmpty(splashResource.adFullScreen.getAd_icon_url())) {
            mAdImg.setVisibility(View.GONE);
        } else {
            ImageManager.displayImage(getContext(), splashResource.adFullScreen.getAd_icon_url(), mAdImg, 0);
        }
        if (splashResource.adFullScreen.getGenre() == QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value) {
            List<File> imageFiles = splashResource.imageFiles;
            if (imageFiles != null && imageFiles.size() > 0) {
                // Posted rather than called directly so beginPlay runs after setupViews returns,
                // when adMultiAdapter and mHandler, assigned further down, already exist.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        SplashImageandH5Fragment.this.beginPlay();
                    }
                });
            }

            adMultiAdapter = new AdMultiAdapter();
            sliderBanner.setAdapter(adMultiAdapter);

            // Created from mActivity; the handler only holds it weakly.
            mHandler = new CompleteHandler(mActivity);
            sliderBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // finish after the last page has been shown for its share of the time
                    if (mDatas != null && mDatas.size() > 1 && mDatas.size() - 1 == position) {
                        // Example: 6 total seconds over 3 images gives timemills 2000, so
                        // selecting page 2 schedules the finish 2000 ms later.
                        mHandler.sendEmptyMessageDelayed(CompleteHandler.CompleteMsg, timemills);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING && mDatas != null && mDatas.size() > 1) {
                        // A user drag cancels the pending finish, so swiping back from the last
                        // page keeps the ad open; selecting the last page again reschedules it.
                        mHandler.removeMessages(CompleteHandler.CompleteMsg);
                    }
                }
            });

            // Whatever the banner reports as the end of its sliding also closes the activity.
            sliderBanner.setOnSlidingEndListener(new SliderBanner.OnSlidingEndListener() {
                @Override
                public void onSlidingFinish() {

                    getContext().finish();
                }
            });

        } else if (splashResource.adFullScreen.getGenre() == QDEnum.ADConfigSpalshGenre.HTML5_URL.value) {
            // The web view is added to the banner's parent, which must be a FrameLayout or the
            // cast throws; it covers the banner, which gets no adapter here.
            QDWebView webView = new QDWebView(getContext());
            webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((FrameLayout) sliderBanner.getParent()).addView(webView);
            String htmlUrl = splashResource.adFullScreen.getUrl();
            webView.loadUrl(htmlUrl);
            // Needed because the web view was added after the close button and would otherwise be
            // drawn over it.
            closeTextView.bringToFront();

        } else {
            // Any other genre closes right away; setupViews still continues, so impression
            // tracking below runs anyway.
            getContext().finish();
        }

        // Sends one adFeedBack per impression URL, passing the device IMEI alongside the ad's
        // isShowIMEI flag; a null or empty list sends nothing.
        if (splashResource.adFullScreen.getImpressionTrackingUrl() != null && splashResource.adFullScreen.getImpressionTrackingUrl().size() > 0) {
            for (String url : splashResource.adFullScreen.getImpressionTrackingUrl()) {
                MManagerCenter.getManager(AdController.class).adFeedBack(splashResource.adFullScreen.isShowIMEI(), DeviceIdGenerator.readIMEI(getContext()), url, "");
            }
        }

    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_splash_ad_image_h5;
    }

    @Override
    protected void setupData() {

        // Throws ClassCastException if mUIData holds any other type.
        mData = (AdSplashData) mUIData;

        splashResource = mData.splashResource;
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    private void beginPlay() {
        // Shares the resource's list rather than copying it, and the notify makes the pager build
        // pages for it.
        mDatas = splashResource.imageFiles;
        adMultiAdapter.notifyDataSetChanged();
        // The cast drops any fractional seconds before scaling, and the division is integer: 5
        // seconds over 2 images gives 5000 / 2 = 2500 ms.
        timemills = ((int) splashResource.adFullScreen.getTotalseconds()) * 1000 / mDatas.size();

        closeTextView.startCountDown(splashResource.adFullScreen.getTotalseconds());
        // Replaces any text size that configCloseTextView applied from closeBtnFont.
        closeTextView.setTextSize(mActivity.getResources().getDimensionPixelSize(R.dimen.scaled_px_12));
        // With one image no page change reaches the last-page check, which needs more than one, so
        // the finish is scheduled here and the dots are hidden.
        if (mDatas.size() == 1) {
            mHandler.sendEmptyMessageDelayed(CompleteHandler.CompleteMsg, timemills);
            dotViewWhatsNewIndicator.setVisibility(View.GONE);
        } else {
            dotViewWhatsNewIndicator.setVisibility(View.VISIBLE);
            sliderBanner.setDotNum(adMultiAdapter.getCount());
        }
        sliderBanner.beginPlay();
    }

    /**
     * Each option uses only the first entry of its list; a non-numeric size or width makes
     * Integer.valueOf throw NumberFormatException, and a bad color string makes Color.parseColor
     * throw IllegalArgumentException.
     */
    private void configCloseTextView(AdController.SplashConfig config) {
        if (config == null) return;

        if (config.closeBtnFont != null && config.closeBtnFont.size() > 0) {
            closeTextView.setTextSize(Integer.valueOf(config.closeBtnFont.get(0)));
        }

        if (config.closeBtnBg != null && config.closeBtnBg.size() > 0) {
            closeTextView.setBackgroundColor(Color.parseColor(config.closeBtnBg.get(0)));
        }

        if (config.closeBtnTitleColor != null && config.closeBtnTitleColor.size() > 0) {
            closeTextView.setTextColor(Color.parseColor(config.closeBtnTitleColor.get(0)));
        }


        // Square button, 40 dp a side unless closeBtnWidth overrides it.
        int size = LocalDisplay.dp2px(40);
        if (config.closeBtnWidth != null && config.closeBtnWidth.size() > 0) {
            size = LocalDisplay.dp2px(Integer.valueOf(config.closeBtnWidth.get(0)));
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        // The four entries act as top, left, bottom and right margins, with -1 in top meaning
        // anchor to the bottom and -1 in left meaning anchor to the right. Example: [-1, -1, 20,
        // 30] gives bottom-right with a 20 bottom margin and a 30 right margin.
        if (config.closeBtnMargin != null && config.closeBtnMargin.size() == 4) {
            int top = Integer.valueOf(config.closeBtnMargin.get(0));
            int left = Integer.valueOf(config.closeBtnMargin.get(1));
            int right = Integer.valueOf(config.closeBtnMargin.get(2));
            int bottom = Integer.valueOf(config.closeBtnMargin.get(3));
            if (top == -1) {
                if (left == -1) {//右下

                    lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    lp.bottomMargin = LocalDisplay.designedDP2px(right);
                    lp.rightMargin = LocalDisplay.designedDP2px(bottom);
                } else {//左下
                    // BOTTOM alone leaves the horizontal placement at FrameLayout's default start
                    // edge.
                    lp.gravity = Gravity.BOTTOM;
                    lp.leftMargin = LocalDisplay.designedDP2px(left);
                    lp.bottomMargin = LocalDisplay.designedDP2px(right);

                }
            } else {
                if (left == -1) {//右上
                    lp.gravity = Gravity.RIGHT;
                    lp.topMargin = LocalDisplay.designedDP2px(top);
                    lp.rightMargin = LocalDisplay.designedDP2px(bottom);
                } else {//左上
                    // No gravity is set, so FrameLayout places the button at its default top-start
                    // corner.
                    lp.topMargin = LocalDisplay.designedDP2px(top);
                    lp.leftMargin = LocalDisplay.designedDP2px(left);
                }
            }
        } else {
            // Without exactly four margin entries the button sits top-right, 10 from both edges.
            lp.gravity = Gravity.RIGHT;
            lp.topMargin = LocalDisplay.designedDP2px(10);
            lp.rightMargin = LocalDisplay.designedDP2px(10);
        }

        // Overrides the size and placement the layout XML gave the button.
        closeTextView.setLayoutParams(lp);
    }

    private class AdMultiAdapter extends BannerAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key object, as isViewFromObject checks, so it can be
            // removed directly.
            container.removeView((View) object);
        }

        @Override
        public View getView(LayoutInflater layoutInflater, int position) {
            ImageView imageView = new ImageView(layoutInflater.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // FIT_XY stretches only for cropType 0; every other value uses CENTER_CROP together
            // with the anchor argument passed below.
            imageView.setScaleType(cropType == 0 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);

            File imageFile = mDatas.get(position);

            if (cropType == 0) {
                ImageManager.displayLocalFileImageNoPlaceholder(getContext(), imageFile, imageView, true);

            } else if (cropType == 1) {
                ImageManager.displayLocalFileImageByCrop(getContext(), imageFile, imageView, 1);

            } else if (cropType == 2) {
                ImageManager.displayLocalFileImageByCrop(getContext(), imageFile, imageView, 0);

            } else {//center
                ImageManager.displayLocalFileImageByCrop(getContext(), imageFile, imageView, 0.5f);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no target URL a tap does nothing and the slideshow keeps running.
                    if (TextUtils.isEmpty(splashResource.adFullScreen.getUrl())) return;

                    // Opens the target, reports each click tracking URL and then closes the
                    // splash, in that order.
                    MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(getContext(), splashResource.adFullScreen.getUrl());

                    if (splashResource.adFullScreen.getClickTrackingUrl() != null && splashResource.adFullScreen.getClickTrackingUrl().size() > 0) {
                        for (String url : splashResource.adFullScreen.getClickTrackingUrl()) {
                            MManagerCenter.getManager(AdController.class).adFeedBack(splashResource.adFullScreen.isShowIMEI(), DeviceIdGenerator.readIMEI(getContext()), url, "");
                        }
                    }

                    getContext().finish();
                }
            });
            return imageView;
        }

        @Override
        public int getPositionForIndicator(int position) {
            // Wraps a pager position onto a dot index; for example, with 3 images position 4 maps
            // to dot 1.
            return position % getCount();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE marks every existing page stale, so the notify in beginPlay
            // rebuilds all pages from the new list.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Holds the activity through a WeakReference, so a pending delayed finish message does not
     * keep a destroyed activity reachable.
     */
    static class CompleteHandler extends Handler {
        static final int CompleteMsg = 291;
        private WeakReference<NativeBaseActivity> weakReference;

        public CompleteHandler(NativeBaseActivity activity) {
            super();
            weakReference = new WeakReference<NativeBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NativeBaseActivity activity = weakReference.get();
            // A collected activity means there is nothing left to close, so the message is
            // dropped.
            if (activity == null) return;

            // Only CompleteMsg is acted on; any other message code is ignored.
            switch (msg.what) {
                case CompleteMsg:
                    activity.finish();
                    break;
            }
        } // end handleMessage(Message msg)
    }
}
