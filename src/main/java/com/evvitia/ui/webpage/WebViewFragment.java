/*
 * Hosts a QDWebView as the fragment's root view and wires its chrome client, page client, scroll
 * listener and download listener before handing control to the presenter through start(). The
 * presenter then drives the page through the WebViewContract.View methods (loadUrl, reload,
 * goBack, goForward, share, close), while the fragment reports page titles and scroll positions
 * back through receiveTitle and onScroll. setPresenter must run before setupViews, or a toast is
 * shown and no URL is loaded. File uploads make a round trip: tryChooseFile launches a chooser,
 * and onActivityResult turns the result into a file Uri for the chrome client's pending upload
 * callback, then clears that callback.
 */
package com.evvitia.ui.webpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.controller.ActivityController;
import com.evvitia.data.event.EventApkDownload;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.frame.mmbus.aidl.BusProvider;
import com.evvitia.jsnative.QDWebChromeClient;
import com.evvitia.jsnative.QDWebView;
import com.evvitia.jsnative.QDWebViewClient;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.widget.dialog.QDCustomDialog;
import com.ixdaro.disk.FileUtils;
import com.ixdaro.log.QLog;
import com.ixdaro.util.ToastUtil;
import com.tencent.smtt.sdk.DownloadListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import xyz.velsato.webview.WebSettings;
import xyz.velsato.webview.WebView;

public class WebViewFragment extends QDBaseFragment implements WebViewContract.View {

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    private WebViewContract.Presenter mPresenter;
    private QDWebView mWebView;

    private QDWebChromeClient mWebChromeClient;
    /**
     * Request code for the file chooser; onActivityResult handles only results that carry this
     * code.
     */
    private final static int FILECHOOSER_RESULTCODE = 4393;

    /**
     * Last title reported by the page, returned by getTitle(); stays empty until the first
     * onReceivedTitle.
     */
    private String mWebViewTitle = "";

    @Override
    protected void setupViews(View mRootView) {
        // The cast needs fg_webview's root element to be a QDWebView, or it throws
        // ClassCastException.
        mWebView = (QDWebView) mRootView;
        mWebView.init(getActivity());
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setInitialScale(1);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(true);

        mWebChromeClient = new QDWebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Full progress and onPageFinished both hide the loading view, so whichever comes
                // first hides it.
                if (newProgress > 99) {
                    dismissLoadingView();
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                mWebViewTitle = title;
                if (mPresenter != null) {
                    mPresenter.receiveTitle(title);
                }
            }

            @Override
            public void tryChooseFile(Intent intent) {
                // The chooser result returns to this fragment's onActivityResult under
                // FILECHOOSER_RESULTCODE.
                WebViewFragment.this.startActivityForResult(Intent.createChooser(intent, "选择文件"), FILECHOOSER_RESULTCODE);
            }
        };

        mWebView.setWebViewClient(new QDWebViewClient(getActivity()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                QLog.w(QDTAG, "shouldOverrideUrlLoading: " + url);
                // Read before any navigation starts; a non-null result later decides whether the
                // hosting activity finishes after a native screen opens.
                WebView.HitTestResult testResult = webView.getHitTestResult();
                // mailto, geo and tel links go to the system through ACTION_VIEW; if no app can
                // handle one, the exception is only logged, and true is still returned so the web
                // view never loads the link itself.
                if ((url != null && url.startsWith("mailto:")) || url.startsWith("geo:")
                        || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        WebViewFragment.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("http")) {
                    // Any http or https URL is offered to ActivityController first, which may open
                    // a native detail screen for it.
                    boolean success = MManagerCenter.getManager(ActivityController.class)
                            .displayDetailFromInnerUrl(WebViewFragment.this.getActivity(), url);

                    if (success) {
                        if (testResult != null) {
                            WebViewFragment.this.getActivity().finish();
                        }
                    } else {
                        // Otherwise the URL loads in this web view, with the current page URL sent
                        // as Referer when there is one; for example, moving from page A to page B
                        // sends Referer A.
                        String referer = webView.getUrl();
                        if (TextUtils.isEmpty(referer)) {
                            webView.loadUrl(url);
                        } else {
                            Map<String, String> extraHeaders = new HashMap<>();
                            extraHeaders.put("Referer", referer);
                            webView.loadUrl(url, extraHeaders);
                        }
                    }
                    return true;
                }
                // Other schemes fall through to QDWebViewClient's default handling.
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                dismissLoadingView();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                QLog.w(QDTAG, "onPageStarted: " + url);
                super.onPageStarted(webView, url, favicon);
                showLoadingView();
            }
        });
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setOnWebViewScrollChangeListener(new WebView.WebViewScrollChangeListener() {
            @Override
            public void onScrollChange(WebView view, int x, int y, int oldX, int oldY) {
                // Content height is scaled by zoom to pixels, and the visible bottom edge is view
                // height plus scroll offset; for example, 1000 at scale 2 gives 2000, and an 800
                // view scrolled by 1200 also gives 2000, which means the bottom is reached.
                float contentHeight = view.getContentHeight() * view.getScale();
                float webViewHeight = view.getHeight() + view.getWebScrollY();
                mPresenter.onScroll(contentHeight, webViewHeight, oldY, y);
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, final String fileName,
                                        String mimeType, long length) {
                // A null context means there is nothing to show the dialog on, so the download is
                // dropped.
                Context context = mWebView.getContext();
                if (context == null) {
                    return;
                }
                final QDCustomDialog dialog = new QDCustomDialog(context);
                // The page title is captured when the dialog is built and is used as the download
                // name only when the server supplies no file name.
                final String title = mWebView.getTitle();
                dialog.setTitle("即将开始下载")
                        .setPositiveButton("下载", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (TextUtils.isEmpty(fileName)) {
                                    BusProvider.getBus().getReceiver(EventApkDownload.class)
                                            .downloadApk(title, url);
                                } else {
                                    BusProvider.getBus().getReceiver(EventApkDownload.class)
                                            .downloadApk(fileName, url);
                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });

        // The presenter's start() loads its configured URL, which is why all clients must be
        // attached first.
        if (mPresenter != null) {
            mPresenter.start();
        } else {
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_webview;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Teardown blanks the page, detaches the view from its parent and drops the reference;
            // later calls to reload, goBack, goForward or share would then fail on the null field.
            mWebView.loadBlank();
            if (mWebView.getParent() != null && mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected String getPageTag() {
        // Uses the live page title as the page tag and falls back to a fixed label while no title
        // is known.
        if (mWebView != null) {
            String title = mWebView.getTitle();
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return "外链网页浏览";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With no pending upload callback there is no one to answer, so the result is ignored.
            if (mWebChromeClient.getUploadMessage() == null) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            // A cancelled or empty pick answers null and clears the callback, so the page's file
            // input is released and the next pick starts fresh.
            if (result == null) {
                mWebChromeClient.getUploadMessage().onReceiveValue(null);
                mWebChromeClient.setUploadMessage(null);
                return;
            }
            QLog.i("WebViewActivity", "onActivityResult" + result.toString());
            // The content Uri is resolved to a filesystem path and re-wrapped as a file Uri; an
            // unresolved path is treated like a cancelled pick.
            String path = FileUtils.getPath(getActivity(), result);
            if (TextUtils.isEmpty(path)) {
                mWebChromeClient.getUploadMessage().onReceiveValue(null);
                mWebChromeClient.setUploadMessage(null);
                return;
            }
            Uri uri = Uri.fromFile(new File(path));
            QLog.i("WebViewActivity", "onActivityResult after parser uri:" + uri.toString());
            // On API 21 and up the callback receives a one-element Uri array, while older versions
            // receive a single Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebChromeClient.getUploadMessage().onReceiveValue(new Uri[]{uri});
            } else {
                mWebChromeClient.getUploadMessage().onReceiveValue(uri);
            }
            mWebChromeClient.setUploadMessage(null);
        }
    }

    @Override
    public void setPresenter(WebViewContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public boolean isViewDestroyed() {
        // The view counts as destroyed once the fragment has no context, which loadUrl checks
        // before touching the web view.
        return (getContext() == null);
    }

    @Override
    public void loadUrl(String url) {
        if (!isViewDestroyed()) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public String getTitle() {
        return mWebViewTitle;
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public void goForward() {
        mWebView.goForward();
    }

    @Override
    public void share() {
        mWebView.tryShowShareDialog();
    }

    @Override
    public void close() {
        getActivity().finish();
    }
}
