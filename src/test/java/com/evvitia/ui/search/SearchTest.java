package com.evvitia.ui.search;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.widget.FragPagerAdapter;
import com.evvitia.widget.refresh.SingleColumnRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Search from the sidebar, and the recently read list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Waits for the next activity the app asks to start. */
    private static Intent started() {
        final Intent[] next = new Intent[1];
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return (next[0] = AppRun.nextStarted()) != null; }
        }));
        return next[0];
    }

    /** Waits until the screen shows the text. */
    private static boolean waitShown(final View screen, final String text) {
        return AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return AppRun.texts(screen).contains(text); }
        });
    }

    @Test
    public void searchFindsArticlesAndRecentlyReadListsWhatWasOpened() throws Exception {
        Activity main = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        // Open a lab post from the home feed: it is recorded as read.
        View feed = ((FragPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(0).getView();
        RecyclerView list = ((SingleColumnRefreshView) feed.findViewById(R.id.feedRefreshView)).getLinearRecyclerView();
        View post = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains("Would you fold your phone?")) post = list.getChildAt(i);
        }
        // Scrolled into sight first, as a person would; a touch while the list still slides only stops it.
        post.requestRectangleOnScreen(new android.graphics.Rect(0, 0, post.getWidth(), post.getHeight()), true);
        AppRun.settle(500);
        AppRun.touch(post);
        assertNotNull(started());
        // Back on home, a scroll up brings back the sidebar button that the scroll down hid.
        list.scrollBy(0, -300);
        AppRun.settle(500);

        AppRun.touch(main.findViewById(R.id.ivMainSlideMenu));
        AppRun.settle(300);
        AppRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvSidebarMenuSearch));
        Intent toSearch = AppRun.nextStarted();
        assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());
        Activity search = AppRun.start(toSearch);
        final View screen = search.getWindow().getDecorView();
        assertTrue(waitShown(screen, "Science"));
        ((EditText) search.findViewById(R.id.edSearchKeyWord)).setText("comet");
        AppRun.touch(search.findViewById(R.id.tvSearchSend));
        assertTrue(waitShown(screen, "A comet returns after 80 years"));
        assertFalse(AppRun.texts(screen).contains("The phone that folds twice"));

        Activity again = AppRun.start(toSearch);
        AppRun.settle(500);
        AppRun.touch(again.findViewById(R.id.layout_recently_read));
        assertTrue(waitShown(again.getWindow().getDecorView(), "Would you fold your phone?"));
    }
}
