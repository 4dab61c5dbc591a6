/*
 * Presenter that links the web view fragment to one of two frames: a nav bar with a title, a right
 * share button and fading, or a web toolbar with back, forward, reload, share and close. The
 * factory used decides which view field is set, and the other stays null. configUrl must be called
 * before start(), which loads that URL. For the nav bar, needShare false fixes the title at once
 * and hides the right button; otherwise the title shows only after scrolling.
 */
package com.evvitia.ui.webpage;

import android.text.TextUtils;

import com.evvitia.ui.navbar.NavBarContract;
import com.ixdaro.util.LocalDisplay;

public class WebViewPresenter implements WebViewContract.Presenter {

    WebToolbarContract.View mWebToolbarView;
    NavBarContract.View mNavBarView;
    WebViewContract.View mView;

    private boolean mNavBarTitleFixed;
    private String mUrl, mTitle;

    public static WebViewPresenter newInstance(WebViewContract.View webViewView, NavBarContract.View navBarView, String title,
                                               boolean needShare) {
        WebViewPresenter presenter = new WebViewPresenter();
        presenter.mView = webViewView;
        presenter.mNavBarView = navBarView;
        navBarView.setPresenter(presenter);
        webViewView.setPresenter(presenter);
        // For example, needShare false sets the fixed flag, hides the right button and sets the
        // given title right away.
        presenter.mNavBarTitleFixed = !needShare;
        presenter.mTitle = title;
        navBarView.setRightHide(presenter.mNavBarTitleFixed);
        if (presenter.mNavBarTitleFixed) {
            navBarView.setTitle(title);
        }
        return presenter;
    }

    public static WebViewPresenter newInstance(WebViewContract.View webViewView, WebToolbarContract.View webToolbarView) {
        WebViewPresenter presenter = new WebViewPresenter();
        presenter.mView = webViewView;
        presenter.mWebToolbarView = webToolbarView;
        webToolbarView.setPresenter(presenter);
        webViewView.setPresenter(presenter);
        return presenter;
    }

    public WebViewContract.Presenter configUrl(String url) {
        mUrl = url;
        return this;
    }

    @Override
    public void start() {
        mView.loadUrl(mUrl);
    }

    @Override
    public void receiveTitle(String title) {
        // A page title replaces the nav bar title only in fixed mode when no title was passed in.
        if (mNavBarTitleFixed && mTitle == null) {
            mNavBarView.setTitle(convertWebTitle(title));
        }
    }

    @Override
    public void onClickLeft() {
        mView.close();
    }

    @Override
    public void onClickRight() {
        mView.share();
    }

    @Override
    public void onScroll(float webViewVerticalScrollRange, float webViewVerticalScrollExtent, float oldScrollY, float scrollY) {
        // The nav bar is null when the presenter was built with the toolbar factory, so scrolling
        // is ignored.
        if (mNavBarView != null) {
            // Past 200dp the bar is fully opaque and, when not fixed, shows the title; at 150dp or
            // less the title is cleared and alpha follows the scroll; between the two, nothing
            // changes, so the bar keeps its last state.
            if (scrollY > LocalDisplay.dp2px(200)) {
                if (!mNavBarTitleFixed) {
                    mNavBarView.setTitle(TextUtils.isEmpty(mTitle) ? convertWebTitle(mView.getTitle()) :
                            mTitle);
                }
                mNavBarView.changeAlpha(1);
            } else if (scrollY <= LocalDisplay.dp2px(150)) {
                if (!mNavBarTitleFixed) {
                    mNavBarView.setTitle(null);
                }
                // Fades in linearly, e.g. scrollY of 75dp in pixels gives alpha 0.5.
                float alpha = scrollY / LocalDisplay.dp2px(150);
                mNavBarView.changeAlpha(alpha);
            }
        }
    }

    @Override
    public void onClose() {
        mView.close();
    }

    @Override
    public void onGoBack() {
        mView.goBack();
    }

    @Override
    public void onGoForward() {
        mView.goForward();
    }

    @Override
    public void onReload() {
        mView.reload();
    }

    @Override
    public void onShare() {
        mView.share();
    }

    /**
     * Keeps the text before the first underscore; for example, "News_Portal" becomes "News" and
     * "_x" becomes "", while null or empty becomes "".
     */
    private String convertWebTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        int index = title.indexOf("_");
        if (index != -1) {
            return title.substring(0, index);
        }
        return title;
    }
}
