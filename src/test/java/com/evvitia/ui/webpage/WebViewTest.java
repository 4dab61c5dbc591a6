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

    private static String next() {
        return AppRun.nextStarted().getComponent().getClassName();
    }

    @Test
    public void webPageAndItsScriptCalls() throws Exception {
        Activity home = ArticleRun.home();
        String url = TestQDApplication.server.baseUrl() + "app3/homes/aboutus";
        MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(home, url);
        Activity page = AppRun.start(AppRun.nextStarted());
        assertTrue(page instanceof WebViewActivity);
        AppRun.settle(500);
        assertEquals(url, ArticleRun.web(page).getLastLoadedUrl());

        // The page hands over what to share; the toolbar's share then offers it.
        ArticleRun.pageSends(page, "{\"handlerName\":\"evvitia::toNative::shareConfig\",\"data\":{\"title\":\"About\",\"description\":\"Who we are\",\"url\":\"" + url + "\"}}");
        page.findViewById(R.id.webview_sharebtn).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.imageViewShareDialogMore).performClick();
        Intent send = AppRun.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("About\n" + url, send.getStringExtra(Intent.EXTRA_TEXT));

        ArticleRun.pageSends(page, "{\"handlerName\":\"evvitia::picsPreview\",\"data\":{\"cur\":0,\"pics\":[{\"url\":\"img/a1.png\",\"text\":\"\"}]}}");
        assertEquals(ShowWebImageActivity.class.getName(), next());
        ArticleRun.pageSends(page, "{\"handlerName\":\"evvitia::gotoPage\",\"data\":{\"type\":\"article\",\"params\":{\"id\":102}}}");
        assertEquals(ArticleActivity.class.getName(), next());
        ArticleRun.pageSends(page, "{\"handlerName\":\"evvitia::toNative::login\"}");
        assertEquals(RegisterActivity.class.getName(), next());

        // The page asks who is logged in; the answer goes back to its callback.
        ArticleRun.pageSends(page, "{\"handlerName\":\"evvitia::toNative::getUserInfo\",\"callbackId\":\"cb1\"}");
        assertTrue(ArticleRun.web(page).getLastLoadedUrl().contains("_handleMessageFromNative(\"{\\\"responseId\\\":\\\"cb1\\\",\\\"responseData\\\":\\\"{\\\\\\\"isLogin\\\\\\\":false}\\\"}\")"));
    }
}
