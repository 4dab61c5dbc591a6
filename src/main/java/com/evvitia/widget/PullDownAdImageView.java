/*
 * Shows a full-screen pull-down ad: a locally stored ad image sits in a mask layer over a web
 * view, and after a delay the web view loads the ad's jump page. setSourceData stores the
 * PullDownAdInfo that canShow, show, the toolbar share action and the delayed load all read. show
 * reports the impression and schedules the page load. The mask fades out when the user taps the
 * image or the page reaches full progress. hide cancels a pending load, blanks the page, restores
 * the mask for the next show and notifies the dismiss listener.
 */
package com.evvitia.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.AdController;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.event.EventApkDownload;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.frame.mmbus.aidl.BusProvider;
import com.evvitia.jsnative.QDWebChromeClient;
import com.evvitia.jsnative.QDWebView;
import com.evvitia.jsnative.QDWebViewClient;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.webpage.WebToolbarView;
import com.evvitia.ui.webpage.WebViewContract;
import com.evvitia.widget.dialog.QDCustomDialog;
import com.ixdaro.util.DeviceIdGenerator;
import com.tencent.smtt.sdk.DownloadListener;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import xyz.velsato.webview.WebSettings;
import xyz.velsato.webview.WebView;

public class PullDownAdImageView extends FrameLayout {
    /**
     * Length in milliseconds of the fade that takes the mask layer from opaque to transparent.
     */
    private static final long MASK_ANIMATION_DURATION = 500L;
    /**
     * Milliseconds between a call to show and the start of the jump page load.
     */
    private static final long WEBVIEW_START_DELAY = 2000L;

    @Bind(R.id.webview_toolbar)
    WebToolbarView mToolbarView;

    @Bind(R.id.webview_ad)
    QDWebView mWebView;

    @Bind(R.id.img_content)
    ImageView mAdImg;

    @Bind(R.id.img_icon)
    ImageView mIconImg;

    @Bind(R.id.layout_mask_img)
    ViewGroup mMaskImgLayout;

    /**
     * Kept from the constructor. The web view setup casts it to NativeBaseActivity, so this view
     * can only be created from such an activity.
     */
    private Context mContext;

    /**
     * Stays null until setSourceData accepts an ad whose file exists. canShow answers false while
     * it is null.
     */
    private PullDownAdInfo mAdInfo;

    private Animation mMaskImgAnimation;

    private OnDismissListener mListener;

    private QDWebChromeClient mWebChromeClient;

    /**
     * The pending jump page load. show removes any earlier one before posting a new one, and hide
     * removes it, so at most one load waits on the web view's queue.
     */
    private Runnable mLoadJumpPageRunnable;

    public PullDownAdImageView(Context context) {
        this(context, null);
    }

    public PullDownAdImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains into this one, so each instance inflates its layout and sets up the
     * web view during construction.
     */
    public PullDownAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With attachToRoot true, the layout becomes a child of this FrameLayout and inflate
        // returns this view, which is then used as the binding source.
        View view = inflater.inflate(R.layout.view_pull_down_layout, this, true);
        ButterKnife.bind(this, view);
        // initWebView uses mWebView, so it has to run after binding.
        initWebView();
        initMaskImgAnimation();
        // Tapping the ad image fades the mask away early, without waiting for the page to finish
        // loading.
        mAdImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMaskImage();
            }
        });
        // The toolbar's back, forward, reload and share buttons act on the ad web view. Close
        // hides the whole view, and the methods with empty bodies do nothing here.
        mToolbarView.setPresenter(new WebViewContract.Presenter() {
            @Override
            public void start() {

            }

            @Override
            public void onGoBack() {
                if (mWebView != null) {
                    mWebView.goBack();
                }
            }

            @Override
            public void onGoForward() {
                if (mWebView != null) {
                    mWebView.goForward();
                }
            }

            @Override
            public void onReload() {
                if (mWebView != null) {
                    mWebView.reload();
                }
            }

            @Override
            public void onScroll(float distanceX, float distance, float y, float currentY) {

            }

            //toolbar关闭按钮
            @Override
            public void onClose() {
                hide();
            }

            @Override
            public void onShare() {
                if (mWebView != null) {
                    // Shares the URL from the current ad info, not the URL of the page on screen.
                    mWebView.tryShowShareDialog(mAdInfo.getShareUrl());
                }
            }

            @Override
            public void onClickLeft() {

            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void receiveTitle(String title) {
            }
        });
    }

    private void initWebView() {
        mWebView.init((NativeBaseActivity) mContext);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setInitialScale(1);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(true);
        mWebChromeClient = new QDWebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Progress runs to 100, so a value above 99 catches only a finished load. The mask
                // fades only while this view is on screen and the mask is still visible, which
                // keeps the fade from starting twice.
                if (newProgress > 99 && isShown() && mMaskImgLayout.getVisibility() == VISIBLE) {
                    hideMaskImage();
                }
            }

            @Override
            public void tryChooseFile(Intent intent) {

            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

        };

        mWebView.setWebViewClient(new QDWebViewClient((NativeBaseActivity) mContext) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String href) {
                // Captured before any navigation, so the http branch can check whether the page
                // reported a hit test result. Only then does it hide this view after the app opens
                // the link itself.
                WebView.HitTestResult hit = view.getHitTestResult();
                // mailto:, geo: and tel: links go to whichever activity handles ACTION_VIEW for
                // that URI. If none exists, the error is only printed. The URL is still reported
                // as handled, so the web view does not load it.
                if ((href != null && href.startsWith("mailto:"))
                        || (href != null && href.startsWith("geo:")) || (href != null && href.startsWith("tel:"))) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(href));
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // http and https links always return true here and never reach the default
                    // client. The app opens them itself if displayDetailFromInnerUrl accepts them;
                    // otherwise this web view loads them.
                    if (href.startsWith("http")) {
                        if (MManagerCenter.getManager(ActivityController.class).displayDetailFromInnerUrl(mContext, href)) {
                            if (hit != null) {
                                hide();
                            }
                        } else {
                            // The current page URL is sent as the Referer header. With no current
                            // URL, the link loads without extra headers.
                            String referer = view.getUrl();
                            if (TextUtils.isEmpty(referer)) {
                                view.loadUrl(href);
                            } else {
                                Map<String, String> extraHeaders = new HashMap<>();
                                extraHeaders.put("Referer", referer);
                                view.loadUrl(href, extraHeaders);
                            }
                        }
                        return true;
                    } else {
                        // Every other scheme is left to QDWebViewClient.
                        return super.shouldOverrideUrlLoading(view, href);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

        });
        mWebView.setWebChromeClient(mWebChromeClient);
        // Downloads wait for the user to confirm in a dialog before the request goes out on the
        // bus. Cancelling only closes the dialog.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, String mimetype, final long contentLength) {
                Context context = mWebView.getContext();
                // Without a context no dialog can be shown, so the download is dropped.
                if (context == null) {
                    return;
                }
                final String title = mWebView.getTitle();
                final QDCustomDialog dialog = new QDCustomDialog(context);
                dialog
                        .setTitle("即将开始下载")
                        .setPositiveButton("下载", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The first argument is the Content-Disposition value when
                                // present, otherwise the page title read when the download
                                // started. The URL is always the second argument.
                                if (TextUtils.isEmpty(contentDisposition)) {
                                    BusProvider.getBus().getReceiver(EventApkDownload.class).downloadApk(title, url);
                                } else {
                                    BusProvider.getBus().getReceiver(EventApkDownload.class).downloadApk(contentDisposition, url);
                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                dialog.show();
            }
        });
    }

    private void initMaskImgAnimation() {
        mMaskImgAnimation = new AlphaAnimation(1.0f, 0.0f);
        mMaskImgAnimation.setDuration(MASK_ANIMATION_DURATION);
    }

    /**
     * Attaches and starts the fade, then sets the mask GONE at once. A parent still draws a child
     * that has an animation attached, so the fade plays even though the visibility has already
     * changed.
     */
    private void hideMaskImage() {
        // Returns quietly if called before the animation exists or before the mask is bound.
        if (mMaskImgAnimation == null || mMaskImgLayout == null) {
            return;
        }
        mMaskImgLayout.setAnimation(mMaskImgAnimation);
        mMaskImgAnimation.start();
        mMaskImgLayout.setVisibility(GONE);
    }

    /**
     * An ad whose local file is missing hides this whole view and returns before storing the ad.
     * Any earlier ad info stays, and canShow keeps answering for it.
     */
    public void setSourceData(PullDownAdInfo adInfo) {
        if (adInfo == null || adInfo.getAdFile() == null || !adInfo.getAdFile().exists()) {
            setVisibility(GONE);
            return;
        }
        this.mAdInfo = adInfo;
        ImageManager.displayLocalFileImageNoPlaceholder(mContext, mAdInfo.getAdFile(), mAdImg, true);
        // A null or empty icon URL hides the icon. Otherwise the icon is made visible and loaded
        // from the URL.
        if (TextUtils.isEmpty(adInfo.getIconUrl())) {
            mIconImg.setVisibility(GONE);
        } else {
            mIconImg.setVisibility(VISIBLE);
            ImageManager.displayImage(mContext, mAdInfo.getIconUrl(), mIconImg);
        }
    }

    /**
     * Checks the file again at show time, because it may have been removed after setSourceData
     * accepted it.
     */
    public boolean canShow() {
        if (mAdInfo == null || mAdInfo.getAdFile() == null || !mAdInfo.getAdFile().exists()) {
            return false;
        }
        return true;
    }

    /**
     * When canShow is false, nothing happens and the view keeps its current visibility.
     */
    public void show() {
        if (!canShow()) {
            return;
        }
        setVisibility(VISIBLE);
        // Feedback is sent on every call that passes canShow. It carries the ad's isShowIMEI flag,
        // the device IMEI read here, and both feedback URLs.
        MManagerCenter.getManager(AdController.class).adFeedBack(mAdInfo.isShowIMEI(), DeviceIdGenerator.readIMEI(mContext), mAdInfo.getFeedbackUrl(), mAdInfo.getOwnFeedbackUrl());
        // Removing the earlier runnable first means repeated show calls restart the 2000 ms delay
        // instead of queueing several loads.
        mWebView.removeCallbacks(mLoadJumpPageRunnable);
        mLoadJumpPageRunnable = new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mAdInfo.getJumpUrl());
            }
        };
        mWebView.postDelayed(mLoadJumpPageRunnable, WEBVIEW_START_DELAY);
    }

    /**
     * Resets state for the next show. A pending load is cancelled, the page is blanked, and the
     * mask is made visible again with any running fade cleared.
     */
    public void hide() {
        setVisibility(GONE);
        mWebView.removeCallbacks(mLoadJumpPageRunnable);
        mWebView.loadBlank();
        mMaskImgLayout.clearAnimation();
        mMaskImgLayout.setVisibility(VISIBLE);
        // The listener is optional. It is called after the view has been reset.
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.mListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Holds one ad's data. setSourceData accepts it only when getAdFile names a file that exists.
     */
    public static class PullDownAdInfo implements Serializable {
        private String mIconUrl;

        private String mJumpUrl;

        private File mAdFile;

        private boolean isShowIMEI;

        private String mFeedbackUrl;

        private String mShareUrl;

        private String mOwnFeedbackUrl;

        public File getAdFile() {
            return mAdFile;
        }

        public void setAdFile(File mAdFile) {
            this.mAdFile = mAdFile;
        }

        public String getJumpUrl() {
            return "file://" + mJumpUrl;
        }

        public void setJumpUrl(String mJumpUrl) {
            this.mJumpUrl = mJumpUrl;
        }

        public String getIconUrl() {
            return mIconUrl;
        }

        public void setIconUrl(String mIconUrl) {
            this.mIconUrl = mIconUrl;
        }

        public boolean isShowIMEI() {
            return isShowIMEI;
        }

        public void setShowIMEI(boolean showIMEI) {
            isShowIMEI = showIMEI;
        }

        public String getFeedbackUrl() {
            return mFeedbackUrl;
        }

        public void setFeedbackUrl(String mFeedbackUrl) {
            this.mFeedbackUrl = mFeedbackUrl;
        }

        public String getOwnFeedbackUrl() {
            return mOwnFeedbackUrl;
        }

        public void setOwnFeedbackUrl(String mOwnFeedbackUrl) {
            this.mOwnFeedbackUrl = mOwnFeedbackUrl;
        }

        public String getShareUrl() {
            return mShareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.mShareUrl = shareUrl;
        }

    }


}
