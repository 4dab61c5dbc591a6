/*
 * Loads an article's HTML into the web view through an event-bus round trip. loadArticle registers
 * the view on the bus, records the requested id and asks the QDArticleCacheMgr service to fetch
 * the article. The download-complete subscriber later drops events for other ids. On success it
 * loads the content as HTML, with the test server address as both base URL and history URL. On
 * failure it posts a load-complete event for this view instead. loadBlank unregisters from the
 * bus, so events reach the view again only after another loadArticle.
 */
package com.evvitia.ui.ui.views.QDWebView;

import android.content.Context;
import android.util.AttributeSet;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvitia.JSNative.QDWebView;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.ui.QDArticleWebViewFileCache.QDArticleCacheMgr;
import com.evvitia.ui.data.EventModel.EventArticleDownComplete;
import com.evvitia.ui.data.EventModel.EventQDWebViewLoadComplete;
import com.evvitia.ui.util.QDTestServerSetHelper;
import com.squareup.otto.Subscribe;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

@Instrumented
public class QDArticleWebView extends QDWebView {
    public QDArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QDArticleWebView(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public static final String HandlerKey_ChildComment = "evvitia::comment";
    public static final String HandlerKey_ChildPraise = "evvitia::commentPraise";

    public static final String CallBackKey_ChildCommentResult = "evvitia::commentSuccess";
    public static final String CallBackKey_ChildPraiseResult = "evvitia::commentPraiseSuccess";

    public static final String CallBackKey_PageConfig = "evvitia::toJS::pageConfig";
    public static final String CallBackKey_SetFont = "evvitia::setFontSize";

    private int mArticleId;

    /**
     * Keeps bus register and unregister paired, so repeated loadArticle calls register only once
     * and loadBlank unregisters only when registered.
     */
    private boolean registerBus;

    /**
     * Becomes true once a successful download event for the current id has been loaded into the
     * view.
     */
    boolean complete = false;

    public void loadArticle(int articleId) {
        if (!registerBus) {
            registerBus = true;
            BusProvider.getInstance().register(this);
        }
        // Reset before the request is made, so the event answering this request is not dropped by
        // the guard in the subscriber.
        complete = false;
        // The id is stored before the cache request, because the subscriber matches incoming
        // events against it.
        mArticleId = articleId;
        MMServiceCenter.getService(QDArticleCacheMgr.class).loadArticle(mArticleId);
    }

    @Override
    public void loadBlank() {
        if (registerBus) {
            registerBus = false;
            BusProvider.getInstance().unregister(this);
        }
        super.loadBlank();
    }

    private void requestError() {
    }

    @Subscribe
    public void receiveArticleDownCompleteEvent(EventArticleDownComplete mEventArticleDownComplete) {
        // complete is set only on success and is reset by loadArticle, so after one successful load
        // later events are ignored until a new article is requested.
        if (complete) {
            return;
        }
        if (mEventArticleDownComplete.getArticleId() != mArticleId) {
            return;
        }
        if (mEventArticleDownComplete.isSuccess()) {
            complete = true;
            // The server address is used as the base URL, so relative resource URLs in the article
            // resolve under it; QDArticleWebViewClient.loadFromCache serves from local caches only
            // URLs that start with that same address.
            WebviewInstrumentation.loadDataWithBaseURL(this, QDTestServerSetHelper.getServerIp(), mEventArticleDownComplete.getContent(), "text/html", "UTF-8", QDTestServerSetHelper.getServerIp());
        } else {
            // The failure path only signals that loading ended without content and leaves complete
            // false, so a later successful event for the same id is still accepted.
            BusProvider.getInstance().post(new EventQDWebViewLoadComplete(this));
        }
    }
}
