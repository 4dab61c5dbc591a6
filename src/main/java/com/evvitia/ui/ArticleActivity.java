/*
 * Shows one article whose id comes from the launching intent's URI. The article renders in a
 * JavaScript-bridged web view, while its metadata is requested from the network in parallel.
 * onCreate parses the id, then builds the views, shows the loading view, wires the bridge, and
 * starts both the page load and the info request, in that order. The info response chooses between
 * two layouts: a series layout with a title bar and share button, or the default layout with a
 * bottom tool bar that slides away on scroll. Page callbacks drive font, night mode, read
 * statistics, subscriptions and the back/close button, and the loading view stays up at least 1.5
 * seconds.
 */
package com.evvitia.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.JSNative.Model.NativePageConfig;
import com.evvitia.JSNative.QDWebChromeClient;
import com.evvitia.JSNative.WebView.ArticleWebView;
import com.evvitia.JSNative.WebView.ArticleWebViewClient;
import com.evvitia.JSNative.WebView.ArticleWebViewJSImpl;
import com.evvitia.JSNative.WebView.OnArticleWebViewJsEvent;
import com.evvitia.controller.QDSubscribeManager;
import com.evvitia.data.DataBase.ReadDAO;
import com.evvitia.data.Event.EventSubscribeStatus;
import com.evvitia.data.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.ArticleInfoEntity;
import com.evvitia.net.model.ArticleInfo;
import com.evvitia.net.model.ArticleShare;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.ui.views.InputBar;
import com.evvitia.ui.views.PenLoadingView;
import com.evvitia.ui.views.ShareDialog;
import com.evvitia.ui.views.TitleBar;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 文章详情
 */
public class ArticleActivity extends QDBaseActivity implements OnArticleWebViewJsEvent {

    @Bind(R.id.articleWebview)
    ArticleWebView mArticleWebView;

    @Bind(R.id.includeArticleBottomTools)
    View mIncludeArticleBottomTools;

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;

    @Bind(R.id.ivArticleBottomToolsBack)
    ImageView mIvArticleBottomToolsBack;

    /**
     * Holds -1 until a valid id is parsed; -1 makes onCreate finish the activity.
     */
    private int mArticleId;
    private InputBar mInputBar;
    private PenLoadingView mPenLoadingView;
    /**
     * Time in milliseconds when the loading view was shown; 0 means it was never shown, which
     * skips the minimum display wait in dismissLoading.
     */
    private long mPenLoadingViewShowTime = 0;

    /**
     * Refers to the same object as mArticleWebView, assigned in configWebviewBridge; it is used
     * for every call into the page's scripts.
     */
    private ArticleWebViewJSImpl mWebViewJSImpl;

    private ShareDialog mShareDialog;

    /**
     * Stays null until an info request succeeds with a non-null entity.
     */
    private ArticleInfo mArticleInfo;
    //卡片展开状态
    private boolean cardOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);
        mArticleId = -1;
        //从type获取 ID
        Uri mData = getIntent().getData();
        // Only URIs whose host matches the article or card type string are parsed; any other URI,
        // or none at all, leaves the id at -1.
        if (mData != null && mData.getHost() != null &&
                (mData.getHost().equals(getString(R.string.ias_type_article)) || mData.getHost().equals(getString(R.string.ias_type_card)))) {
            try {
                // All slashes are stripped before parsing, so "/123" gives 123. A non-numeric path
                // throws and falls back to -1.
                mArticleId = Integer.valueOf(mData.getPath().replace("/", ""));
            } catch (NumberFormatException e) {
                mArticleId = -1;
            }
        }

        if (-1 == mArticleId) {
            displayToast("数据解析错误");
            finish();
        } else {
            // buildViewRes must run first because it creates the loading view and mInputBar, which
            // showLoading and the info callbacks use.
            buildViewRes();
            showLoading();
            configWebviewBridge();
            configArticleInfo();
        }

    }

    /**
     * 是否为专栏文章
     */
    private boolean isSeriesArticle(FeedMeta feedMeta) {
        // page_style 2 marks a series article; any other value, or a null meta, selects the
        // default layout.
        return feedMeta != null && feedMeta.getPage_style() == 2;
    }

    /**
     * 根据下发数据的类型设置样式
     */
    private void configByInformationFlowMeta(final FeedMeta feedMeta) {
        if (isSeriesArticle(feedMeta)) {
            mTitleBar.setVisibility(View.VISIBLE);
            mIncludeArticleBottomTools.setVisibility(View.GONE);
            // In the series layout the web view fills its parent but starts below the title bar,
            // offset by the action bar height, and the bottom tools are hidden.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.action_bar_height), 0, 0);
            mArticleWebView.setLayoutParams(lp);
            mArticleWebView.setVerticalScrollBarEnabled(false);
            mTitleBar.onBack();
            //设置标题
            if (!TextUtils.isEmpty(feedMeta.getTitle())) {
                mTitleBar.setTitle(feedMeta.getTitle());
            }

            // Clears the scroll listener so scrolling cannot move the hidden bottom tools.
            mArticleWebView.setOnWebViewScrollChangeListener(null);
        } else {
            //自定义WebView监听
            mArticleWebView.setOnWebViewScrollChangeListener(new ArticleWebView.OnWebViewScrollChangeListener() {
                @Override
                public void onScrollChange(WebView view, int l, int t, int oldl, int oldt) {
                    //向上滚动
                    if (oldt - t > 5) {
                        hideToolBar(false);
                    } else if (t - oldt > 10) { //向下滚动
                        hideToolBar(true);
                    }

                    // Content height is scaled to view pixels and compared with the visible bottom
                    // edge, which is height plus scrollY. A gap under 1 px means the bottom was
                    // reached, and the bar is shown even if this same event just hid it.
                    float webViewContentHeight = view.getContentHeight() * view.getScale();
                    float webViewCurrentHeight = (view.getHeight() + view.getScrollY());

                    //滚动到底部则显示底部栏
                    if ((webViewContentHeight - webViewCurrentHeight) < 1) {
                        hideToolBar(false);
                    }

                }


            });
        }

    }

    //分享数据
    private void configTitleBarShare(final ArticleShare share) {
        mTitleBar.setRightImageResource(R.drawable.icon_toolbar_share);
        // The dialog is created once and reused on later calls.
        if (null == mShareDialog) {
            mShareDialog = new ShareDialog(this);
        }
        // Each click toggles the dialog. Share data is refreshed on each open when share is
        // non-null; otherwise the dialog opens with whatever data it already had.
        mTitleBar.getTitleBarRightContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mShareDialog.isShowing()) {
                    if (share != null) {

                        ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();

                        shareDataEntity.setImageUrl(share.getImage());

                        shareDataEntity.setText(share.getText());
                        shareDataEntity.setTitle(share.getTitle());
                        shareDataEntity.setUrl(share.getUrl());

                        mShareDialog.setShareDataEntity(shareDataEntity);
                    }
                    mShareDialog.show();
                } else {
                    mShareDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onResume() {
        // The null check is needed because onDestroy clears this field.
        if (mArticleWebView != null) {
            mArticleWebView.onResume();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (mArticleWebView != null) {
            mArticleWebView.onPause();
        }
        super.onPause();

        //若有赞的操作，退出当前页面时，有赞的接口将数据传给服务器
        if (mInputBar.isPraiseStateChanged()) {
            mInputBar.requestPraise();
        }
    }

    @Override
    public void onDestroy() {
        if (mArticleWebView != null) {
            // The page is blanked and the view is detached from its parent before destroy is
            // called; the field is then nulled so the lifecycle methods skip it.
            mArticleWebView.loadBlank();
            if (mArticleWebView.getParent() != null && mArticleWebView.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) mArticleWebView.getParent();
                viewGroup.removeView(mArticleWebView);
            }
            mArticleWebView.destroy();
            mArticleWebView = null;
        }
        dismissLoading();
        super.onDestroy();
    }

    private void buildViewRes() {
        if (mPenLoadingView == null) {
            mPenLoadingView = new PenLoadingView(this);
        }
        mArticleWebView.setWebChromeClient(new QDWebChromeClient());

        ArticleWebViewClient webViewClient = new ArticleWebViewClient(this);
        webViewClient.setQDWebView(mArticleWebView);
        mArticleWebView.setWebViewClient(webViewClient);

        // mInputBar is created whatever the info response turns out to be, and onPause relies on
        // it being set.
        mInputBar = new InputBar(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configWebviewBridge() {
        mArticleWebView.configJavascriptBidge(this);
        WebSettings webSettings = mArticleWebView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        mArticleWebView.setOnQDWebViewJsEvent(this);
        // The web view itself implements the script call interface.
        mWebViewJSImpl = mArticleWebView; // self for js impl.
    }

    /**
     * Holds the last requested state; hideToolBar ignores a request that matches it.
     */
    private boolean toolBarHide = false;

    private TranslateAnimation translateAnimation;

    private void hideToolBar(boolean hide) {
        if (toolBarHide != hide) {
            toolBarHide = hide;
            if (null != translateAnimation && translateAnimation.hasStarted() && !translateAnimation.hasEnded()) {
                QLog.w(QDTAG, "translateAnimation is animating");
                translateAnimation.cancel();
                mIncludeArticleBottomTools.clearAnimation();
            }

            // Showing is immediate: setY puts the bar's top at web view height minus bar height,
            // flush with the bottom. For example, 1920 - 120 gives 1800. Only hiding is animated.
            if (!toolBarHide) {
                mIncludeArticleBottomTools.setY(mArticleWebView.getHeight() - getToolBarDefaultHeight());
            } else {
                // Only the hide case reaches here, so each ternary takes its first branch and the
                // Y delta runs from web view height minus bar height to web view height over 1000
                // ms.
                translateAnimation = new TranslateAnimation(0, 0,
                        hide ? mArticleWebView.getHeight() - getToolBarDefaultHeight() : mArticleWebView.getHeight(),
                        hide ? mArticleWebView.getHeight() : mArticleWebView.getHeight() - getToolBarDefaultHeight()
                );
                translateAnimation.setDuration(1000);
                translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The view animation does not move the view's position, so the end
                        // callback sets Y to match toolBarHide as it stands when the animation
                        // ends.
                        if (toolBarHide)
                            mIncludeArticleBottomTools.setY(mArticleWebView.getHeight());
                        else
                            mIncludeArticleBottomTools.setY(mArticleWebView.getHeight() - getToolBarDefaultHeight());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mIncludeArticleBottomTools.startAnimation(translateAnimation);
            }
        }
    }

    private int getToolBarDefaultHeight() {
        // Returns the measured height, which is 0 before layout.
        return mIncludeArticleBottomTools.getHeight();
    }

    private void configArticleInfo() {
        // The page load and the info request start together, and either may finish first.
        mArticleWebView.loadArticle(mArticleId);
        EvvitiaCGI.defaultCGI().requestArticleInfo(mArticleId, ArticleInfoEntity.class, new QDNetWorkCallBack<ArticleInfoEntity>() {

            @Override
            public void onSuccess(ReqEntity<ArticleInfoEntity> netParams, RespEntity<ArticleInfoEntity> data) {
                ArticleInfoEntity articleInfoEntity = data.getResponseMeta();
                FeedMeta flowMeta = null;

                // If the entity is null, flowMeta stays null and no layout or bottom bar is
                // configured.
                if (null != articleInfoEntity) {
                    mArticleInfo = articleInfoEntity.getResponse();
                    flowMeta = mArticleInfo.getPost();
                }

                if (null != flowMeta) {
                    configByInformationFlowMeta(flowMeta);
                    //根据样式加载不同的标题栏
                    if (isSeriesArticle(flowMeta)) {
                        configTitleBarShare(mArticleInfo.getShare());
                    } else {
                        mInputBar.buildShareInfo(mArticleInfo.getShare());
                        mInputBar.buildInputBarStyle(QDEnum.DetailEnum.ARTICLE, mIncludeArticleBottomTools, flowMeta);
                    }
                }
            }

            @Override
            public void onFail(ReqEntity<ArticleInfoEntity> netParams, RespError failData) {
                // On failure the bottom tools get the error style with no meta.
                mInputBar.buildInputBarStyle(QDEnum.DetailEnum.ERROR, mIncludeArticleBottomTools, null);
            }

        }).setRequestInvoker(this);
    }

    /**
     * 页面加载完毕后，回调js设置方法
     */
    private void pageReady() {
        // The font call is skipped when the configured size equals MIDDLE, and the page config is
        // sent only when night mode is on.
        int fontSize = MManagerCenter.getManager(QDConfigManager.class).getFontSize();
        if (fontSize != QDEnum.EFontSize.MIDDLE.value) {
            mWebViewJSImpl.callSetFont(fontSize);
        }

        // 夜间模式
        boolean isNightMode = MManagerCenter.getManager(QDConfigManager.class).isNightMode();
        if (isNightMode) {
            NativePageConfig pageConfig = new NativePageConfig();
            pageConfig.isNightMode = isNightMode;
            mWebViewJSImpl.callPageConfig(pageConfig);
        }

        // User info and column subscription state are pushed to the page every time it becomes
        // ready.
        mWebViewJSImpl.callUserInfoChange();
        mWebViewJSImpl.callColumnSubscribeChange();

        // 线上统计, 文章阅读量等
        EvvitiaCGI.defaultCGI().requestReadStatistics("articles", mArticleId, RespBaseMeta.class, null);
        //本地设置已读
        ReadDAO.getInstance().read(mArticleId, QDEnum.DetailEnum.ARTICLE);
    }

    @Subscribe
    public void isSubscribed(EventSubscribeStatus e) {
        // A subscription result with an error message shows a toast; otherwise the page is told to
        // refresh its column subscription state.
        if (!TextUtils.isEmpty(e.getErrorMsg())) {
            displayToast(e.getErrorMsg());
        } else {
            mWebViewJSImpl.callColumnSubscribeChange();
        }
    }

    private void showLoading() {
        // Shows the view at most once while it is not showing, and records the time it appeared.
        if (null != mPenLoadingView && !mPenLoadingView.isShowing()) {
            mPenLoadingView.isNightModeChange(getQDConfigManager().isNightMode());
            mPenLoadingView.show();
            mPenLoadingViewShowTime = System.currentTimeMillis();
        }
    }

    private void dismissLoading() {
        long curTime = System.currentTimeMillis();
        // Example: shown at 1000 and dismissed at 1600, so 600 ms have elapsed, which is under
        // 1500. A retry is posted after 1500 - 1600 + 1000 = 900 ms and checks the time again when
        // it runs. Once the activity is finishing, this method leaves the view as it is.
        if (0 != mPenLoadingViewShowTime && curTime - mPenLoadingViewShowTime < 1500) { // 最少显示 1.5 秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 1500 - curTime + mPenLoadingViewShowTime);
        } else {
            if (!isFinishing() && null != mPenLoadingView && mPenLoadingView.isShowing()) {
                mPenLoadingView.dismiss();
                mPenLoadingView.clear();
                // The field is nulled after dismissal, so later calls to this method and to
                // showLoading do nothing.
                mPenLoadingView = null;
            }
        }

    }

    @Override
    protected String getPageTag() {
        return "文章详情";
    }

    @Override
    public void onJsCardExpand() {
        // While a card is open, the back icon becomes a close icon.
        cardOpen = true;
        mIvArticleBottomToolsBack.setImageResource(R.drawable.icon_webview_card_close);
        mIvArticleBottomToolsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap collapses the card and restores the back icon; a later tap with no
                // card open finishes the activity.
                if (cardOpen) {
                    mWebViewJSImpl.callCollapseCard();
                    mIvArticleBottomToolsBack.setImageResource(R.drawable.icon_back_button_toolbar);
                    cardOpen = false;
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onJsPageReady() {
        // Both this method and onPageLoadFinish call dismissLoading, whichever comes first. A
        // second call finds the field null, or posts another retry that finds it null.
        pageReady();
        dismissLoading();
    }

    @Override
    public void onJsSubscribeColumn(int genre, int id) {
        //取消订阅
        if (QDEnum.SubscribeColumnToNative.UN_SUBSCRIBE.value == genre) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("details", "详情页取消订阅icon点击");
            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Column_Subscribe_ArticleDetail, map);
            MManagerCenter.getManager(QDSubscribeManager.class).unSubscribe(id);
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("details", "详情页订阅icon点击");
            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Column_Subscribe_ArticleDetail, map);
            MManagerCenter.getManager(QDSubscribeManager.class).onSubscribe(id);
        }
    }

    @Override
    public void onPageLoadFinish() {
        dismissLoading();
    }
}
