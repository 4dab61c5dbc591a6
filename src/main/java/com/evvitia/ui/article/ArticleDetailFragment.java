/*
 * Shows an article in an ArticleWebView with a NavBarView title bar, acting as the view side of
 * the article contract. setupViews wires the web view to the presenter, applies status bar, night
 * mask and padding setup, then starts the presenter. configArticle later installs a scroll
 * listener and title bar behaviour chosen by article type. Lifecycle callbacks pause or resume the
 * page and its video, and onDestroy reports the last scroll position before tearing the web view
 * down; the loading indicator stays up for at least 800 ms.
 */
package com.evvitia.ui.article;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.jsnative.QDWebView;
import com.evvitia.jsnative.webview.ArticleDetailInterface;
import com.evvitia.jsnative.webview.ArticleWebView;
import com.evvitia.ui.R;
import com.evvitia.ui.article.ArticleDetailContract.ArticleType;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.webpage.WebViewActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.evvitia.util.StatusBarUtil;
import com.ixdaro.util.ToastUtil;

import xyz.velsato.webview.WebView;

public class ArticleDetailFragment extends QDBaseFragment implements ArticleDetailContract.View{

    @Bind(R.id.articleWebview)
    ArticleWebView mArticleWebView;
    @Bind(R.id.titleBar)
    NavBarView mTitleBar;

    private ArticleDetailContract.Presenter presenter;
    /**
     * Time the pen loading view was last shown; 0 means never, which lets dismissLoading close at
     * once.
     */
    private long mPenLoadingViewShowTime = 0l;

    public ArticleDetailFragment(){}


    /**
     * Arguments carry night mode and the article type so a recreated fragment can read them back
     * in setupViews.
     */
    public static ArticleDetailFragment newInstance(boolean nightMode, ArticleType articleType) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNight", nightMode);
        bundle.putSerializable("ArticleType", articleType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(ArticleDetailContract.Presenter presenter) {
        this.presenter = presenter;

    }

    @Override
    protected void setupViews(android.view.View view) {
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        boolean fragmentIsNightMode = args.getBoolean("isNight", false);
        // Status bar styling failures are only logged so the page still loads.
        try {
            StatusBarUtil.setStatusBarDarkText(getContext().getWindow(), false);
            StatusBarUtil.setStatusBarColorNotOpaque(getContext().getWindow(), ContextCompat.getColor(getContext(), R.color.article_status_bar_color));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The web view is initialised before the presenter is attached as its JavaScript event
        // handler.
        mArticleWebView.init(mActivity);
        mArticleWebView.setOnQDWebViewJsEvent(presenter);
            if (!StatusBarUtil.isTransfer){
                // A null, card or series type counts as not long.
                ArticleType articleType = (ArticleType) args.getSerializable("ArticleType");
                boolean isLongArticle = articleType == ArticleType.NormalArticle
                        || articleType == ArticleType.LongArticle;
                mArticleWebView.setUiVisibility(getActivity(), isLongArticle);
            }

        // In night mode a full-size mask view is added to the web view's parent after it, instead
        // of restyling the page content.
        if (fragmentIsNightMode) {
            android.view.View mask = new android.view.View(view.getContext());
            ViewGroup.LayoutParams maskParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mask.setBackgroundResource(R.color.night_mask);
            ((ViewGroup) mArticleWebView.getParent()).addView(mask, maskParams);
        }

        // When StatusBarUtil.isTransfer is set, the title bar gets top padding equal to the status
        // bar height; otherwise the web view's UI visibility was set above instead.
        if (StatusBarUtil.isTransfer){
            mTitleBar.setPadding(0, QDUtil.getStatusBarHeight(), 0, 0);
        }

        // The presenter must have been passed in through setPresenter before the view is set up.
        // If it was not, only an error toast is shown and start is never called.
        if (presenter != null) {
            presenter.start();
        } else {
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }
    }

    @Override
    public void onResume() {
        if (mArticleWebView != null) {
            mArticleWebView.onResume();
            NetworkStatusManager networkStatusManager = MManagerCenter.getManager(NetworkStatusManager.class);
            // callVideoPause(false) is sent only on Wi-Fi, while onPause always sends true.
            if (networkStatusManager.isWifi()) {
                mArticleWebView.callVideoPause(false);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mArticleWebView != null) {
            mArticleWebView.onPause();
            mArticleWebView.callVideoPause(true);
        }
        if (presenter != null) {
            // Leaving the page always turns immersive full screen off.
            presenter.setImmersiveFullScreen(false);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        super.onDestroy();
        if (mArticleWebView != null) {
            if (presenter != null) {
                // The scroll position is read and reported first, because the page is blanked and
                // the view released right after.
                presenter.articleDetailDestory(mArticleWebView.getWebScrollY());
            }
            mArticleWebView.loadBlank();
            ViewParent viewParent = mArticleWebView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(mArticleWebView);
            }
            mArticleWebView.removeAllViews();
            // With the field null, getArticleDetailView returns the simple fallback and
            // configArticle returns early.
            mArticleWebView = null;
        }
    }

    @Override
    public ArticleDetailInterface getArticleDetailView() {
        if (mArticleWebView == null){
            return ArticleWebView.getSimpleArticleDetailInterface();
        }
        return mArticleWebView;
    }

    @Override
    public boolean isViewDestroyed() {
        // True once the hosting activity is gone, destroyed or finishing; the UI methods below
        // return early on it.
        return mActivity == null
                || mActivity.isDestroyed()
                || mActivity.isFinishing();
    }

    @Override
    protected void setupData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected String getPageTag() {
        return "fragment-文章详情";
    }

    @Override
    public void showLoading() {
        if (isViewDestroyed()) return;
        mActivity.showPenLoadingView();
        mPenLoadingViewShowTime = System.currentTimeMillis();//show开始的时间
    }

    @Override
    public void dismissLoading() {
        if (isViewDestroyed()) return;
        long currentTime = System.currentTimeMillis();
        // A dismiss within 800 ms of showing is retried after the remainder. Example: shown at
        // 1000 and dismissed at 1300, it retries after 800 - 1300 + 1000 = 500 ms, at 1800, when
        // the gap is no longer below 800 and the view closes.
        if (mPenLoadingViewShowTime != 0 && (currentTime - mPenLoadingViewShowTime < 800l)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 800l - currentTime + mPenLoadingViewShowTime);
        } else {
            mActivity.dismissPenLoadingView();
        }
    }

    @Override
    public void configArticle(ArticleType articleType, final String title) {
        if (mArticleWebView == null)
            return;
        if (!StatusBarUtil.isTransfer){
            boolean isLongArticle = articleType == ArticleType.NormalArticle
                    || articleType == ArticleType.LongArticle;
            mArticleWebView.setUiVisibility(getActivity(), isLongArticle);
        }

        // Series and weekly pages show the title bar with a share button and report only newY to
        // serialScroll.
        if (articleType == ArticleType.SeriesOrWeeklyArticle) {//系列和周刊
            mTitleBar.setVisibility(android.view.View.VISIBLE);
            mArticleWebView.setVerticalScrollBarEnabled(false);
            if (!TextUtils.isEmpty(title)) {
                mTitleBar.setTitle(title);
            }
            mArticleWebView.setOnWebViewScrollChangeListener(null);

            mTitleBar.setRightImgResource(R.drawable.icon_toolbar_share);
            mTitleBar.setPresenter(new NavBarContract.Presenter() {
                @Override
                public void start() {

                }

                @Override
                public void onClickLeft() {
                    // getContext here returns the hosting activity type, so the left button closes
                    // the screen.
                    getContext().finish();
                }

                @Override
                public void onClickRight() {
                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Weekly_Share.toString(), "title", title);
                    presenter.onTitleBarShare();
                }
            });

            mArticleWebView.setOnWebViewScrollChangeListener(new WebView.WebViewScrollChangeListener() {
                @Override
                public void onScrollChange(WebView webView, int newX, int newY, int deltaX, int deltaY) {
                    presenter.serialScroll(newY);
                }
            });
        } else if (articleType == ArticleType.CardArticle) {//卡片
            // Card pages get no scroll callbacks at all.
            mArticleWebView.setOnWebViewScrollChangeListener(null);
        } else {
            mArticleWebView.setOnWebViewScrollChangeListener(new WebView.WebViewScrollChangeListener() {
                @Override
                public void onScrollChange(WebView webView, int newX, int newY, int deltaX, int deltaY) {
                    // Example: content height 2000 at scale 1.5 gives height 3000, and a 1000 px
                    // view scrolled to 1800 gives currentHeight 2800, which is 200 px short of the
                    // end. deltaY and newY are passed as the scroll start and end values.
                    float height = webView.getContentHeight() * webView.getScale();//内容高度
                    float currentHeight = webView.getHeight() + webView.getWebScrollY();//屏幕上view的底部到webView顶部的高度
                    presenter.onScroll(height, currentHeight, deltaY, newY);
                }
            });
        }

        // Tab hide requests from the page toggle immersive full screen through the presenter.
        mArticleWebView.setTabHideListener(new QDWebView.TabHideListener() {
            @Override
            public void hideTab(boolean open) {
                if (presenter != null){
                    presenter.setImmersiveFullScreen(open);
                }
            }
        });

        // The page can query the title captured here, which is the one passed to configArticle.
        mArticleWebView.setArticleTitleListener(new QDWebView.ArticleTitleListener() {
            @Override
            public String getArticleTitle() {
                return title;
            }
        });

    }

    @Override
    public void scrollTo(int yScroll) {
        mArticleWebView.scrollTo(0, yScroll);
    }

    @Override
    public void setImmersiveFullScreen(boolean open) {
        if (isViewDestroyed()) return;
        QDUtil.fullScreen(getActivity(), open);
    }

    @Override
    public void closeActivity() {
        getActivity().finish();
    }

    @Override
    public void showCopyToast() {
        if (isViewDestroyed()) return;
        // Selected text arrives asynchronously from the page; empty or null text copies nothing
        // and shows no toast.
        mArticleWebView.callHtmlSelectText(new ArticleDetailInterface.SelectTextCallBack() {
            @Override
            public void selectText(String text) {
                if (!TextUtils.isEmpty(text)) {
                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("simple text", text);
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtil.showToast(R.string.copy_succesed);
                }
            }
        });
    }

    @Override
    public void showSearchTextActivity() {
        if (isViewDestroyed()) return;
        // Same selection lookup as copy; a non-empty selection opens WebViewActivity's search
        // intent for it.
        mArticleWebView.callHtmlSelectText(new ArticleDetailInterface.SelectTextCallBack() {
            @Override
            public void selectText(String text) {
                if (!TextUtils.isEmpty(text)) {
                    getActivity().startActivity(WebViewActivity.getSearchIntent(getActivity(), text));
                }
            }
        });
    }

    @Override
    public void changeNavbarBg(float scrollLength) {
        // Hands the scroll length to the title bar so its opacity follows scrolling.
        mTitleBar.changeAlpha(scrollLength);
    }
}
