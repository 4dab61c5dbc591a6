/*
 * Drives the full-screen image viewer from an article. The article page's script reports a tap on
 * its second image, and the viewer opens at that image. The pager then moves back to the first
 * image, and a long press saves it. Each step is checked through the visible texts, the latest
 * dialog and toast, and the broadcast that announces the saved file.
 */
package com.evvitia.ui.showwebimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.TestQDApplication;
import com.evvitia.ui.article.ArticleRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** An article's images full screen: open on the tapped one, page through, save one by a long press. */
@RunWith(RobolectricTestRunner.class)
public class ShowWebImageTest {

    @Test
    public void viewPageAndSaveArticleImages() throws Exception {
        Activity article = ArticleRun.openFromFeed(ArticleRun.home(), "The phone that folds twice");
        String base = TestQDApplication.server.baseUrl();
        // The page's script reports a tap on the second image.
        ArticleRun.pageSends(article, "{\"handlerName\":\"evvitia::picsPreview\",\"data\":{\"cur\":1,\"pics\":["
                + "{\"url\":\"" + base + "img/a1.png\",\"text\":\"Three panels\"},{\"url\":\"/img/a2.png\",\"text\":\"The spine\"}]}}");
        // The viewer's intent is taken as the next started screen and launched here, then given
        // time to load its images.
        Activity viewer = AppRun.start(AppRun.nextStarted());
        AppRun.settle(1500);
        View root = viewer.getWindow().getDecorView();
        // "cur" is zero-based, so 1 selects the second picture, shown as "2/2" with its caption.
        // The second url is site-relative while the first is absolute.
        assertEquals("[2/2, The spine]", AppRun.texts(root).toString());

        ViewPagerFixed pager = (ViewPagerFixed) viewer.findViewById(R.id.pager_fix);
        pager.setCurrentItem(0);
        assertEquals("[1/2, Three panels]", AppRun.texts(root).toString());

        // A long press on the loaded image offers to save it to the gallery.
        View image = pager.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent. With no up event, idling the main looper for a second lets
        // the long-press timeout fire.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AppRun.settle(500);
        AppRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button1));
        AppRun.waitFor(() -> "Image saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        // Saving is announced with a media scan broadcast. The first broadcast is taken as that
        // one, and its path must point at a non-empty file.
        Intent scan = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new java.io.File(scan.getData().getPath()).length() > 0);
    }
}
