/*
 * Opens an in-app web page from a URL and replays the JSON messages its script would send, each
 * named by handlerName: share settings, image preview, a jump to an article, a login request and
 * user-info queries. Screens the app asks for are read with started(), which waits for them.
 * Replies to the script are read from the last URL loaded into the page. The user-info query is
 * sent three times: logged out, logged in on the app's own host, and logged in on another host.
 */
package com.evvitia.ui.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.evvitia.controller.ActivityController;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.TestQDApplication;
import com.evvitia.ui.article.ArticleActivity;
import com.evvitia.ui.article.ArticleRun;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.ui.showwebimg.ShowWebImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A web page inside the app, and what its script asks of the app: share, images, page jumps, login, user info. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * Gives the class name of the next screen asked for, failing the test if none comes.
     */
    private static String next() {
        return started().getComponent().getClassName();
    }

    /** Waits for the next screen the app asks for. */
    private static Intent started() {
        // A one-element array lets the lambda hand the intent out. waitFor's result is asserted,
        // so a timeout fails with "no screen started".
        final Intent[] next = new Intent[1];
        assertTrue("no screen started", AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null));
        return next[0];
    }

    @Test
    public void webPageAndItsScriptCalls() throws Exception {
        Activity home = ArticleRun.home();
        String url = TestQDApplication.server.baseUrl() + "app3/homes/aboutus";
        MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(home, url);
        Activity page = AppRun.start(started());
        assertTrue(page instanceof WebViewActivity);
        // The page counts as loaded once its last loaded URL is the one that was opened.
        AppRun.waitFor(() -> url.equals(ArticleRun.web(page).getLastLoadedUrl()));
        assertEquals(url, ArticleRun.web(page).getLastLoadedUrl());

        // The page hands over what to share; the toolbar's share then offers it.
        ArticleRun.pageSends(page, "{\"handlerName\":\"evvitia::toNative::shareConfig\",\"data\":{\"title\":\"About\",\"description\":\"Who we are\",\"url\":\"" + url + "\"}}");
        // The dialog present before the tap is kept, so the wait below only ends when a new dialog
        // appears.
        final Dialog before = ShadowDialog.getLatestDialog();
        AppRun.touch(page.findViewById(R.id.webview_sharebtn));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        final android.view.View more = share.findViewById(R.id.imageViewShareDialogMore);
        AppRun.waitFor(() -> more.getTranslationY() == 0);   // the share buttons slide in from below
        AppRun.touch(more);
        // The started intent wraps the real send intent in EXTRA_INTENT. Its text is the title, a
        // newline, then the url, e.g. "About\n" + url.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("About\n" + url, send.getStringExtra(Intent.EXTRA_TEXT));

        // Each script message below starts exactly one screen, checked by class name in the order
        // the messages are sent.
        ArticleRun.pageSends(page, "{\"handlerName\":\"evvitia::picsPreview\",\"data\":{\"cur\":0,\"pics\":[{\"url\":\"img/a1.png\",\"text\":\"\"}]}}");
        assertEquals(ShowWebImageActivity.class.getName(), next());
        ArticleRun.pageSends(page, "{\"handlerName\":\"evvitia::gotoPage\",\"data\":{\"type\":\"article\",\"params\":{\"id\":102}}}");
        assertEquals(ArticleActivity.class.getName(), next());
        ArticleRun.pageSends(page, "{\"handlerName\":\"evvitia::toNative::login\"}");
        assertEquals(RegisterActivity.class.getName(), next());

        // The page asks who is logged in; the answer goes back to its callback.
        ArticleRun.pageSends(page, "{\"handlerName\":\"evvitia::toNative::getUserInfo\",\"callbackId\":\"cb1\"}");
        // The reply goes back as a loaded script URL calling _handleMessageFromNative.
        // responseData is JSON carried as a string inside that message, so its quotes are escaped
        // twice on top of the Java escapes.
        assertTrue(ArticleRun.web(page).getLastLoadedUrl().contains("_handleMessageFromNative(\"{\\\"responseId\\\":\\\"cb1\\\",\\\"responseData\\\":\\\"{\\\\\\\"isLogin\\\\\\\":false}\\\"}\")"));

        // Logged in, a page of the app's own site is told who reads it; a page of another site is not.
        ArticleRun.login(page, "13800000000", "123456");
        MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(home, url);
        Activity own = AppRun.start(started());
        AppRun.waitFor(() -> url.equals(ArticleRun.web(own).getLastLoadedUrl()));
        ArticleRun.pageSends(own, "{\"handlerName\":\"evvitia::toNative::getUserInfo\",\"callbackId\":\"cb2\"}");
        assertTrue(ArticleRun.web(own).getLastLoadedUrl().contains("\\\"responseId\\\":\\\"cb2\\\""));
        assertTrue(ArticleRun.web(own).getLastLoadedUrl().contains("\\\\\\\"isLogin\\\\\\\":true"));
        // This is the same server under another host name, so the page counts as another site and
        // gets isLogin false even though a user is logged in.
        String other = url.replace("127.0.0.1", "localhost");
        MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(home, other);
        Activity outside = AppRun.start(started());
        AppRun.waitFor(() -> other.equals(ArticleRun.web(outside).getLastLoadedUrl()));
        ArticleRun.pageSends(outside, "{\"handlerName\":\"evvitia::toNative::getUserInfo\",\"callbackId\":\"cb3\"}");
        assertTrue(ArticleRun.web(outside).getLastLoadedUrl().contains("_handleMessageFromNative(\"{\\\"responseId\\\":\\\"cb3\\\",\\\"responseData\\\":\\\"{\\\\\\\"isLogin\\\\\\\":false}\\\"}\")"));
    }
}
