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

/** Search from the sidebar, and the recently read list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchFindsArticlesAndRecentlyReadListsWhatWasOpened() throws Exception {
        Activity main = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        // Open a lab post from the home feed: it is recorded as read.
        View feed = ((FragPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(0).getView();
        RecyclerView list = ((SingleColumnRefreshView) feed.findViewById(R.id.feedRefreshView)).getLinearRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains("Would you fold your phone?")) list.getChildAt(i).performClick();
        }
        assertNotNull(AppRun.nextStarted());
        AppRun.settle(300);

        main.findViewById(R.id.ivMainSlideMenu).performClick();
        AppRun.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSidebarMenuSearch).performClick();
        Intent toSearch = AppRun.nextStarted();
        assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());
        Activity search = AppRun.start(toSearch);
        AppRun.settle(500);
        View screen = search.getWindow().getDecorView();
        assertTrue(AppRun.texts(screen).contains("Science"));
        ((EditText) search.findViewById(R.id.edSearchKeyWord)).setText("comet");
        search.findViewById(R.id.tvSearchSend).performClick();
        AppRun.settle(1000);
        assertTrue(AppRun.texts(screen).contains("A comet returns after 80 years"));
        assertFalse(AppRun.texts(screen).contains("The phone that folds twice"));

        Activity again = AppRun.start(toSearch);
        AppRun.settle(500);
        again.findViewById(R.id.layout_recently_read).performClick();
        AppRun.settle(1000);
        assertTrue(AppRun.texts(again.getWindow().getDecorView()).contains("Would you fold your phone?"));
    }
}
