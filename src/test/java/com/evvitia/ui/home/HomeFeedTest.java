package com.evvitia.ui.home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.widget.FragPagerAdapter;
import com.evvitia.widget.refresh.SingleColumnRefreshView;
import com.ixdaro.router.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The home screen: news feed (banners, headline, columns, reader card, more, top, refresh) and the labs feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private Activity main;

    private FragPagerAdapter pages() throws Exception {
        main = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        return (FragPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter();
    }

    @Test
    public void newsFeedShowsLoadsMoreGoesToTopAndRefreshes() throws Exception {
        final HomeFeedFragment home = (HomeFeedFragment) pages().getItem(0);
        View feed = home.getView();
        assertTrue(AppRun.texts(feed).containsAll(java.util.Arrays.asList(
                "A comet returns after 80 years", "A lamp made of paper", "The phone that folds twice")));
        final RecyclerView list = ((SingleColumnRefreshView) feed.findViewById(R.id.feedRefreshView)).getLinearRecyclerView();

        // The reader card asks a logged-out reader to log in.
        int card = 0;
        while (home.getDataResources().get(card).getNormalBean() == null
                || home.getDataResources().get(card).getNormalBean().getPost().getGenre() != 0x12178) card++;
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(card + 1, 0);
        AppRun.settle(500);
        assertTrue(AppRun.texts(feed).toString().contains("log in to see your reading radar"));
        AppRun.nextStarted();
        View title = feed.findViewById(R.id.tvFeedsStylePersonalCenterTitle);
        title.performClick();
        assertEquals(RegisterActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        // A column's carousel shows its own articles.
        int column = 0;
        while (home.getDataResources().get(column).getColumnBean() == null) column++;
        list.scrollToPosition(column);
        AppRun.settle(800);
        assertTrue(AppRun.texts(feed).containsAll(java.util.Arrays.asList("Morning Brief", "The phone that folds twice")));

        // Reaching the end loads the next page.
        final int firstPage = home.getDataResources().size();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return home.getDataResources().size() > firstPage; }
        }));

        // Two taps on the news tab go back to the top.
        View newsTab = ((ViewGroup) main.findViewById(R.id.tab_strip)).getChildAt(0);
        newsTab.performClick();
        newsTab.performClick();
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0; }
        }));

        // Pulling down from the top reloads the first page only.
        View refresh = feed.findViewById(R.id.feedRefreshView);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 140; y <= 900; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return home.getDataResources().size() == firstPage; }
        }));
    }

    @Test
    public void labsTabAndLabsRouteShowTheLabFeed() throws Exception {
        ViewPager pager = (ViewPager) pages().getItem(0).getActivity().findViewById(R.id.viewPager);
        ((ViewGroup) main.findViewById(R.id.tab_strip)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        View labs = ((FragPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView list = ((SingleColumnRefreshView) labs.findViewById(R.id.feedRefreshView)).getLinearRecyclerView();
        assertTrue(AppRun.texts(labs).contains("Would you fold your phone?"));
        list.scrollToPosition(3);
        AppRun.settle(800);
        assertTrue(AppRun.texts(labs).contains("Sky week"));

        RouterManager.open(main, "labs", new android.os.Bundle());
        Activity labFeed = AppRun.start(AppRun.nextStarted());
        AppRun.settle(1000);
        assertTrue(labFeed instanceof LabFeedActivity);
        assertTrue(AppRun.texts(labFeed.getWindow().getDecorView()).contains("Would you fold your phone?"));
    }
}
