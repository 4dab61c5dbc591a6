/*
 * Drives the share flows under Robolectric with native graphics, so views and images really
 * render. The flows are: the article toolbar, a column page, a web page's script message, the app
 * share from the sidebar, an article image shared as a card with a QR code, and a lab result card.
 * Each share ends either at a social button, which shows a not-installed toast, or at "more",
 * which asks the system to start a chooser. sentText unwraps that chooser. The test server counts
 * reported shares per type and id, so each test can check exactly how many reports a flow made.
 */
package com.evvitia.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.evvitia.controller.ActivityController;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.TestQDApplication;
import com.evvitia.ui.article.ArticleRun;
import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.ui.lab.choice.result.LabChoiceResultActivity;
import com.ixdaro.util.QDJsonUtil;
import com.evvitia.util.QDUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Share an article from its toolbar, a column from its page, the app from the sidebar, and an article image as a card with a QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /**
     * Unwraps the chooser to its inner send intent and returns the text. In these tests the text
     * is the title, a newline, then the URL.
     */
    private static String sentText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareArticleFromToolbar() throws Exception {
        Activity article = ArticleRun.openFromFeed(ArticleRun.home(), "The phone that folds twice");
        AppRun.touch(article.findViewById(R.id.ivArticleBottomToolsShare));
        AppRun.settle(500);
        // The toolbar asks the page for the article's body, then opens the share dialog with it.
        ArticleRun.pageCalls(article, "local_obj", "showBody", "<p>Two hinges</p>");
        // The dialog fragment is registered under its class name as the tag.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) article).getSupportFragmentManager()
                .findFragmentByTag(ShareDialogFragment.class.getName());
        Dialog shown = dialog.getDialog();
        // For an article, the copy slot shows this icon. The lab result card below shows the
        // download icon in the same slot instead.
        assertEquals(R.drawable.icon_share_evernote, Shadows.shadowOf(((android.widget.ImageView)
                shown.findViewById(R.id.imageViewShareDialogCopy)).getDrawable()).getCreatedFromResId());

        // WeChat is not on this phone: the share stand-in says so; the share is still reported.
        AppRun.touch(shown.findViewById(R.id.imageViewShareDialogWeChat));
        // Reporting is asynchronous, so the count for article 101 is awaited before the toast is
        // read.
        AppRun.waitFor(() -> TestQDApplication.server.shareCount("article", 101) == 1);
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestQDApplication.server.shareCount("article", 101));

        AppRun.touch(article.findViewById(R.id.ivArticleBottomToolsShare));
        AppRun.settle(500);
        // Each share from the toolbar needs the body again before the dialog opens.
        ArticleRun.pageCalls(article, "local_obj", "showBody", "<p>Two hinges</p>");
        AppRun.touch(dialog.getDialog().findViewById(R.id.imageViewShareDialogMore));
        AppRun.waitFor(() -> TestQDApplication.server.shareCount("article", 101) == 2);
        // The shared URL is the server base plus app3/articles/101.html. The count rises to 2, one
        // report per share.
        assertEquals("The phone that folds twice\n" + TestQDApplication.server.baseUrl() + "app3/articles/101.html",
                sentText(AppRun.nextStarted()));
        assertEquals(2, TestQDApplication.server.shareCount("article", 101));
    }

    @Test
    public void shareColumnFromItsPage() throws Exception {
        // Opens the column list for column 1. The page's right nav button opens the share dialog
        // as a plain Dialog, so it is found with ShadowDialog.
        Activity column = AppRun.start(com.evvitia.ui.columnlist.ColumnListActivity.normalInstance(ArticleRun.home(), 1));
        AppRun.settle(1000);
        AppRun.touch(column.findViewById(R.id.nav_right));
        AppRun.settle(500);
        AppRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.imageViewShareDialogMore));
        AppRun.settle(500);
        assertEquals("Morning Brief\n" + TestQDApplication.server.baseUrl() + "app3/columns/1.html", sentText(AppRun.nextStarted()));
    }

    @Test
    public void cancelOnAPageShareReportsNothing() throws Exception {
        Activity home = ArticleRun.home();
        String url = TestQDApplication.server.baseUrl() + "app3/homes/aboutus";
        // Asks the activity controller to show this URL. The screen it requests is started on the
        // next line.
        MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(home, url);
        Activity page = AppRun.start(AppRun.nextStarted());
        // Waits until the web view has loaded the URL, so the script messages below reach the
        // loaded page.
        AppRun.waitFor(() -> url.equals(ArticleRun.web(page).getLastLoadedUrl()));
        // The page's script opens the share dialog for article 102; the reader cancels it, then shares.
        String share = "{\"handlerName\":\"evvitia::toNative::share\",\"data\":{\"title\":\"About\",\"url\":\"" + url
                + "\",\"reportId\":102,\"reportType\":\"article\"}}";
        // Counts are compared with this starting value, so any earlier shares of article 102 do
        // not matter.
        int before = TestQDApplication.server.shareCount("article", 102);
        ArticleRun.pageSends(page, share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's panel slides in. Touches wait until the more button's translation is 0,
        // when the panel is in place.
        AppRun.waitFor(() -> dialog.findViewById(R.id.imageViewShareDialogMore).getTranslationY() == 0);
        AppRun.touch(dialog.findViewById(R.id.imageViewShareDialogCancel));
        AppRun.settle(500);
        assertTrue(!dialog.isShowing());

        // The same dialog object is shown again for the second message, so the saved reference
        // still works.
        ArticleRun.pageSends(page, share);
        AppRun.waitFor(() -> dialog.findViewById(R.id.imageViewShareDialogMore).getTranslationY() == 0);
        AppRun.touch(dialog.findViewById(R.id.imageViewShareDialogMore));
        assertEquals("About\n" + url, sentText(AppRun.nextStarted()));
        AppRun.waitFor(() -> TestQDApplication.server.shareCount("article", 102) > before);
        // The extra pause lets any late report arrive. Exactly one more report shows that the
        // cancel reported nothing.
        AppRun.settle(1000);
        assertEquals(before + 1, TestQDApplication.server.shareCount("article", 102));
    }

    @Test
    public void shareAppAndArticleImageCard() throws Exception {
        Activity home = ArticleRun.home();
        AppRun.touch(home.findViewById(R.id.ivMainSlideMenu));
        AppRun.settle(300);
        AppRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvSidebarMenuRecommand));
        AppRun.settle(500);
        AppRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.imageViewShareDialogMore));
        AppRun.settle(500);
        // The app share text starts with the app's name, a newline, then an http link.
        assertTrue(sentText(AppRun.nextStarted()).startsWith("每日资讯\nhttp://"));

        // Mounts external storage so the card and QR images can be written.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // An image of the article, full screen: its share builds a card with a QR code of the article.
        Activity article = ArticleRun.openFromFeed(home, "The phone that folds twice");
        // A picsPreview message with one picture, index 0, opens the full-screen image viewer.
        ArticleRun.pageSends(article, "{\"handlerName\":\"evvitia::picsPreview\",\"data\":{\"cur\":0,\"pics\":[{\"url\":\"/img/a1.png\",\"text\":\"Three panels\"}]}}");
        Activity viewer = AppRun.start(AppRun.nextStarted());
        AppRun.settle(1500);
        AppRun.touch(viewer.findViewById(R.id.img_share));
        AppRun.settle(500);
        File qr = new File(viewer.getCacheDir(), "qr.png");
        // The QR image of the article is written to the viewer's cache directory and is not empty.
        assertTrue(qr.length() > 0);
        AppRun.settle(500);
        AppRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.imageViewShareDialogWeChat));
        AppRun.waitFor(() -> "WeChat is not installed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        String[] cards = QDUtil.getShareImageCache().list();
        // The social button still builds the card. The share image cache holds exactly one file
        // with the shareImage- prefix.
        assertTrue(cards != null && cards.length == 1 && cards[0].startsWith("shareImage-"));
    }

    @Test
    public void shareLabResultCard() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Activity home = ArticleRun.home();
        // A finished "which planet" quiz, as the lab's last step gets it from the server.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(TestQDApplication.server.baseUrl()
                + "app3/paper/choices").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("id=204&options=%5B%7B%22id%22%3A411%7D%5D".getBytes("UTF-8"));
        // The \A delimiter makes the scanner read the whole reply as one token.
        String reply = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Only the reply's response object is turned into the result info that the result screen
        // takes.
        LabChoiceResultInfo info = QDJsonUtil.Json2Object(new org.json.JSONObject(reply).getJSONObject("response").toString(),
                LabChoiceResultInfo.class);
        FragmentActivity result = (FragmentActivity) AppRun.start(LabChoiceResultActivity.newInstance(home, info, true));
        AppRun.settle(1000);
        AppRun.touch(result.findViewById(R.id.iv_lab_choice_result_share));
        // The share dialog fragment appears later, once the card is drawn, so it is awaited.
        AppRun.waitFor(() -> result.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName()) != null);
        AppRun.settle(500);
        // The result card is drawn to an image, and the dialog offers to download it.
        Dialog shown = ((DialogFragment) result.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName())).getDialog();
        assertEquals(R.drawable.icon_share_download, Shadows.shadowOf(((android.widget.ImageView)
                shown.findViewById(R.id.imageViewShareDialogCopy)).getDrawable()).getCreatedFromResId());
        AppRun.touch(shown.findViewById(R.id.imageViewShareDialogMore));
        AppRun.waitFor(() -> TestQDApplication.server.shareCount("paper", 204) == 1);
        // A paper share carries the title and the server base plus app3/papers/204.html. It is
        // reported once, under type paper and id 204.
        assertEquals("Which planet suits you?\n" + TestQDApplication.server.baseUrl() + "app3/papers/204.html", sentText(AppRun.nextStarted()));
        assertEquals(1, TestQDApplication.server.shareCount("paper", 204));
    }
}
