/*
 * Hosts a web page fragment and shows either a top nav bar or the bottom web toolbar, chosen by
 * intent extras. The static builders fill those extras. initDatas reads them before initViews,
 * which builds a presenter around the chosen bar, hides the other bar and starts the fragment.
 */
package com.evvitia.ui.webpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.View;

import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;
import com.ixdaro.log.QLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebViewActivity extends NativeBaseActivity {
    /**
     * Intent extra keys shared by the builders and initDatas.
     */
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TOPBAR = "KEY_TOPBAR";
    private static final String KEY_NEEDSHARE = "KEY_NEEDSHARE";
    private static final String KEY_TITLE = "KEY_TITLE";

    /**
     * Prefix for keyword searches; the encoded keyword is appended to it.
     */
    private static final String SELECT_TEXT_SEARCH_URL = "https://www.baidu.com/s?wd=";

    private String mWebUrl;
    private String mTitle;
    private boolean mTopBar;
    private boolean mNeedShare;

    /**
     * Set once the loading view has been shown; left public.
     */
    public boolean isStartLoading = false;

    /**
     * A null or empty keyword gives the bare prefix.
     */
    public static Intent getSearchIntent(Context context, String keyword) {
        return new Intent(context, WebViewActivity.class).putExtra(KEY_URL, SELECT_TEXT_SEARCH_URL + encodeKeyWord(keyword));
    }

    public static Intent getDefaultIntent(Context context, String url) {
        return new Intent(context, WebViewActivity.class).putExtra(KEY_URL, url);
    }

    public static Intent getTopBarIntent(Context context, String url) {
        return new Intent(context, WebViewActivity.class).putExtra(KEY_URL, url).putExtra(KEY_TOPBAR, true);
    }

    /**
     * Adds a title and a share flag, which are read only when the top bar is enabled.
     */
    public static Intent buildTopBarIntent(Intent intent, String title, boolean needShare) {
        return intent.putExtra(KEY_TITLE, title).putExtra(KEY_NEEDSHARE, needShare);
    }

    @Override
    protected int getQDThemeStyle() {
        return this.getQDConfigManager().isNightMode() ? R.style.BlankNightTheme : R.style.BlankTheme;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mWebUrl = getIntent().getStringExtra(KEY_URL);
        // Sharing defaults to on and the top bar to off when the extras are absent.
        mNeedShare = getIntent().getBooleanExtra(KEY_NEEDSHARE, true);
        mTopBar = getIntent().getBooleanExtra(KEY_TOPBAR, false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        NavBarView navBar = (NavBarView) findViewById(R.id.webview_navbar);
        // The nav bar starts fully transparent.
        navBar.changeAlpha(0f);
        WebToolbarView toolbar = (WebToolbarView) findViewById(R.id.webview_toolbar);

        // Sets the window pixel format to translucent.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        WebViewFragment fragment = WebViewFragment.newInstance();
        // Top bar mode gives the presenter the nav bar, title and share flag; otherwise it gets
        // the bottom toolbar.
        if (mTopBar) {
            toolbar.setVisibility(View.GONE);
            WebViewPresenter.newInstance(fragment, navBar, mTitle, mNeedShare).configUrl(mWebUrl);
        } else {
            navBar.setVisibility(View.GONE);
            WebViewPresenter.newInstance(fragment, toolbar).configUrl(mWebUrl);
        }

        startFirstFragment(fragment);
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        isStartLoading = true;
    }

    @Override
    protected String getPageTag() {
        // Uses the title extra as the page tag when present, otherwise a fixed fallback string.
        if(mTitle != null){
            return mTitle;
        }else {
            return "外链网页浏览";
        }
    }

    @Override
    protected UIData initUIData() {
        return null;
    }

    private static String encodeKeyWord(String keyWord) {
        // Null or empty input returns an empty string. UTF-8 is always supported, so the catch only logs.
        if (!TextUtils.isEmpty(keyWord)) {
            try {
                return URLEncoder.encode(keyWord, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                QLog.e("WebViewActivity", "encodeKeyWord", e);
            }
        }
        return "";
    }
}
