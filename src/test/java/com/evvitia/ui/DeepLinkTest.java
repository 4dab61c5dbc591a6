package com.evvitia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evvitia.ui.article.ArticleActivity;
import com.evvitia.ui.columncenter.ColumnCenterActivity;
import com.evvitia.ui.feed.FeedActivity;
import com.evvitia.ui.home.MainActivity;
import com.evvitia.ui.lab.who.LabWhoActivity;
import com.evvitia.ui.webpage.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep links and the app's own web links reach their screens through the launcher and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /** Opens the URL as a browser or another app does, after a first run, and returns what the home screen starts. */
    private static Intent open(String url) throws Exception {
        Activity launcher = AppRun.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        final Intent[] started = new Intent[1];
        // the splash ad the first run cached opens over the home screen
        assertTrue(AppRun.waitFor(() -> (started[0] = AppRun.nextStarted()) != null
                && started[0].getComponent().getClassName().equals(MainActivity.class.getName())));
        Intent main = started[0];
        assertEquals(Uri.parse(url), main.getData());
        AppRun.start(main);
        AppRun.settle(300);
        return AppRun.nextStarted();
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        AppRun.settle(500);

        Intent article = open("evvitia://app?type=article&id=101");
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(101, article.getExtras().getInt("id"));

        assertEquals(ColumnCenterActivity.class.getName(),
                open("evvitia://native?type=columnCenter").getComponent().getClassName());

        Intent who = open("evvitia://app?type=who&id=205");
        assertEquals(LabWhoActivity.class.getName(), who.getComponent().getClassName());
        assertEquals(205, who.getExtras().getInt("id"));

        Intent site = open(TestQDApplication.server.baseUrl() + "app3/articles/103.html");
        assertEquals(ArticleActivity.class.getName(), site.getComponent().getClassName());
        assertEquals(103, site.getExtras().getInt("id"));

        assertNull(open("evvitia://app?type=home"));   // no such page: the home screen stays
        assertNull(open("evvitia://app?type=category&id=design&title=Design"));   // a name, not an id: ignored, no crash

        Intent web = open("https://example.org/some/page");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void siteLinkWithAPercentSignInItsTitleOpensItsScreen() throws Exception {
        AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        AppRun.settle(500);

        // A title after '#' that can't be URL-decoded is left out; the link still opens its page.
        Intent feed = open(TestQDApplication.server.baseUrl() + "app3/categories/1#Deals 50%");
        assertEquals(FeedActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals(1, feed.getExtras().getInt("id"));
    }
}
