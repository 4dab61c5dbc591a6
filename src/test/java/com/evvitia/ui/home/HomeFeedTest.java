/*
 * Exercises the home screen's pager pages, the news feed and the labs feed, by following the
 * launcher to the main activity and reaching fragments through the pager's FragPagerAdapter. Tests
 * scroll the feeds' recycler views, send raw touch sequences to the pull-to-refresh view and to
 * the window, and read shown texts to see what loaded or what a tap started. pages() stores the
 * main activity in the field, so each test calls it before using main for the tab strip, sidebar
 * or router. The night-mode test measures text against its background with WCAG contrast and
 * luminance formulas at the end of the file.
 */
package com.evvitia.ui.home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The home screen: news feed (banners, headline, columns, reader card, more, top, refresh) and the labs feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Set by pages(); the tab strip, sidebar and router calls read it afterwards.
     */
    private Activity main;

    /**
     * Each call starts the launcher again and follows it to a new main activity, replacing main.
     */
    private FragPagerAdapter pages() throws Exception {
        main = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        return (FragPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter();
    }

    @Test
    public void newsFeedShowsLoadsMoreGoesToTopAndRefreshes() throws Exception {
        // Item 0 of the pager is the news feed fragment, already loaded once the launcher has been
        // followed.
        final HomeFeedFragment home = (HomeFeedFragment) pages().getItem(0);
        View feed = home.getView();
        assertTrue(AppRun.texts(feed).containsAll(java.util.Arrays.asList(
                "A comet returns after 80 years", "A lamp made of paper", "The phone that folds twice")));
        final RecyclerView list = ((SingleColumnRefreshView) feed.findViewById(R.id.feedRefreshView)).getLinearRecyclerView();

        // The reader card asks a logged-out reader to log in.
        int card = 0;
        // Counts up to the first item whose normal bean's post has genre 0x12178, the card this
        // test treats as the reader card; with no such item the index runs past the list and the
        // lookup throws.
        while (home.getDataResources().get(card).getNormalBean() == null
                || home.getDataResources().get(card).getNormalBean().getPost().getGenre() != 0x12178) card++;
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(card + 1, 0);
        // The card sits one row after the found index, scrolled to the top, then given time to
        // bind.
        AppRun.settle(500);
        assertTrue(AppRun.texts(feed).toString().contains("log in to see your reading radar"));
        // Takes any intent already queued, so the call after the tap returns the one the title
        // starts.
        AppRun.nextStarted();
        View title = feed.findViewById(R.id.tvFeedsStylePersonalCenterTitle);
        AppRun.touch(title);
        assertEquals(RegisterActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        // A column's carousel shows its own articles.
        int column = 0;
        while (home.getDataResources().get(column).getColumnBean() == null) column++;
        // The first item with a column bean is the column carousel; scrolling to it binds its own
        // articles.
        list.scrollToPosition(column);
        AppRun.settle(800);
        assertTrue(AppRun.texts(feed).containsAll(java.util.Arrays.asList("Morning Brief", "The phone that folds twice")));

        // Reaching the end loads the next page.
        final int firstPage = home.getDataResources().size();
        // Scrolling to the adapter's last item triggers the next page, and the list only grows
        // once it arrives.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return home.getDataResources().size() > firstPage; }
        }));

        // Two taps on the news tab go back to the top.
        View newsTab = ((ViewGroup) main.findViewById(R.id.tab_strip)).getChildAt(0);
        // One tap on the already selected news tab is not enough; the second brings the list back
        // to position 0.
        AppRun.touch(newsTab);
        AppRun.touch(newsTab);
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0; }
        }));

        // Pulling down from the top reloads the first page only.
        View refresh = feed.findViewById(R.id.feedRefreshView);
        // A drag from y 100 down to 900 in 40-pixel steps over one second pulls the refresh
        // header; after the reload the item count returns to the first page's size.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 140; y <= 900; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return home.getDataResources().size() == firstPage; }
        }));

        // Logged in, the reader card names the interest read least: the radar's last one here.
        AppRun.logIn(main, "13800000000", "123456");
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return MManagerCenter.getManager(UserInformationManager.class).isLogin(); }
        }));
        // A new fragment from a new main activity; the earlier one still holds the logged-out
        // data.
        final HomeFeedFragment again = (HomeFeedFragment) pages().getItem(0);
        int reader = 0;
        while (again.getDataResources().get(reader).getNormalBean() == null
                || again.getDataResources().get(reader).getNormalBean().getPost().getGenre() != 0x12178) reader++;
        ((LinearLayoutManager) ((SingleColumnRefreshView) again.getView().findViewById(R.id.feedRefreshView))
                .getLinearRecyclerView().getLayoutManager()).scrollToPositionWithOffset(reader + 1, 0);
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return AppRun.texts(again.getView()).contains("Sleep, food and moving about."); }
        }));
    }

    @Test
    public void aSlowPullFromTheTopRefreshesTheFeed() throws Exception {
        // The refresh view of the news fragment, reached right after the launcher has been
        // followed.
        SingleColumnRefreshView refresh = (SingleColumnRefreshView) pages().getItem(0).getView().findViewById(R.id.feedRefreshView);
        // A slow finger: one pixel a move, less than the header's step of 1.7 px.
        long t = SystemClock.uptimeMillis();
        // Four hundred moves one pixel apart, 5 ms each, so the last is at 2500 ms and the lift at
        // 2600 ms.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 101; y <= 500; y++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y * 5, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 2600, MotionEvent.ACTION_UP, 100, 500, 0));
        // Checked at once after the lift: the header must already be refreshing, not just bounce
        // back.
        assertTrue(refresh.isRefreshing());
    }

    @Test
    public void labsTabAndLabsRouteShowTheLabFeed() throws Exception {
        // The pager is reached through the fragment's activity, which pages() has just stored in
        // main as well.
        final ViewPager pager = (ViewPager) pages().getItem(0).getActivity().findViewById(R.id.viewPager);
        // Tab 1 is labs; the current item changes at once, but the slide ends later, so the wait
        // checks that the pager rests.
        AppRun.touch(((ViewGroup) main.findViewById(R.id.tab_strip)).getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {   // the pager has slid to labs
            public Boolean call() { return AppRun.rests(pager); }
        }));
        View labs = ((FragPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView list = ((SingleColumnRefreshView) labs.findViewById(R.id.feedRefreshView)).getLinearRecyclerView();
        assertTrue(AppRun.texts(labs).contains("Would you fold your phone?"));
        // The labs page keeps its action bar hidden.
        assertFalse(labs.findViewById(R.id.qdActionBar).isShown());   // lab cards ask for no column bar
        // Row 3 of the labs list is scrolled in so the carousel with the Sky week card is bound.
        list.scrollToPosition(3);
        AppRun.settle(800);
        assertTrue(AppRun.texts(labs).contains("Sky week"));

        // A person scrolls on to the carousel, which slides the app bar away, and touches a topic card's title.
        // (With the bar still out, AppRun.touch's bring-on-screen request makes the support library's
        // ScrollingViewBehavior take the pager's second page for off-screen: it collapses the bar mid-tap.)
        drag(labs, 1000, 800);
        // The title view is found by its exact text among the labs page's views and touched there.
        AppRun.touch(textView(labs, "Sky week"));
        final Intent[] topic = new Intent[1];
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return (topic[0] = AppRun.nextStarted()) != null; }
        }));
        // The topic card routes to a feed of type paperTopic with id 1.
        assertEquals("paperTopic", topic[0].getExtras().getString("type"));
        assertEquals(1, topic[0].getExtras().getInt("id"));

        // The labs route with an empty bundle must start LabFeedActivity showing the same lab
        // cards.
        RouterManager.open(main, "labs", new android.os.Bundle());
        Activity labFeed = AppRun.start(AppRun.nextStarted());
        AppRun.settle(1000);
        assertTrue(labFeed instanceof LabFeedActivity);
        assertTrue(AppRun.texts(labFeed.getWindow().getDecorView()).contains("Would you fold your phone?"));
    }

    @Test
    public void feedStaysReadableAfterNightModeIsSwitchedOnAndOff() throws Exception {
        pages();
        // Two rounds: the first switches night mode on, the second switches it off again.
        for (int i = 0; i < 2; i++) {
            // The switch rebuilds the pager view, so a different instance from this one shows the
            // rebuild has happened.
            final View before = main.findViewById(R.id.viewPager);
            AppRun.touch(main.findViewById(R.id.ivMainSlideMenu));
            AppRun.settle(300);
            AppRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvSidebarMenuNightMode));
            assertTrue(AppRun.waitFor(new Callable<Boolean>() {   // the rebuilt feed has loaded
                public Boolean call() {
                    View pager = main.findViewById(R.id.viewPager);
                    return pager != before && textView(pager, "A comet returns after 80 years") != null;
                }
            }));
            TextView title = textView(main.findViewById(R.id.viewPager), "A comet returns after 80 years");
            // 4.5 to 1 is the WCAG minimum for normal text; the message names the round that fell
            // short.
            double contrast = contrast(title.getCurrentTextColor(), behind(title));
            assertTrue("contrast " + contrast + " after switch " + (i + 1), contrast >= 4.5);
        }
    }

    /** A finger drag up or down the window at the view's centre line, held still before it lifts (no fling). */
    private static void drag(View view, int fromY, int toY) {
        // Events go to the window's root at x 360, so whichever view holds that point handles the
        // drag.
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        // Ten moves 50 ms apart; from 1000 to 800 they step 20 pixels each, 980, 960 and on to
        // 800.
        int steps = 10;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, fromY, 0));
        for (int i = 1; i <= steps; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 360, fromY + (toY - fromY) * i / steps, 0));
        }
        // A last move at the same point 300 ms later brings the velocity to nothing, so the lift
        // does not fling.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 50 + 300, MotionEvent.ACTION_MOVE, 360, toY, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 50 + 310, MotionEvent.ACTION_UP, 360, toY, 0));
        AppRun.settle(300);
    }

    /** The first TextView under root that shows the text, or null. */
    private static TextView textView(View root, String text) {
        // contentEquals compares the shown characters whatever CharSequence type holds them;
        // unlike a shown check, hidden views match too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The colour drawn behind a view: the nearest opaque colour background, up to the window's. */
    private static int behind(View view) {
        // Walks up through parents while they are views, stopping at the window's root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Only a fully opaque ColorDrawable counts; translucent or image backgrounds are
            // passed over for the next parent.
            if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        throw new AssertionError("nothing opaque behind " + view);
    }

    /** The WCAG contrast ratio of a text colour, laid over its opaque background, to that background. */
    private static double contrast(int text, int background) {
        // Blends the text colour over the background by its alpha: white at alpha 128 over black
        // gives a about 0.502 and red round(255 × 0.502) = 128.
        float a = Color.alpha(text) / 255f;
        int shown = Color.rgb(Math.round(Color.red(text) * a + Color.red(background) * (1 - a)),
                Math.round(Color.green(text) * a + Color.green(background) * (1 - a)),
                Math.round(Color.blue(text) * a + Color.blue(background) * (1 - a)));
        double la = luminance(shown), lb = luminance(background);
        // Lighter luminance plus 0.05 over darker plus 0.05: white on black gives 1.05 / 0.05 =
        // 21, the highest ratio.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int c) {
        double[] rgb = {Color.red(c) / 255.0, Color.green(c) / 255.0, Color.blue(c) / 255.0};
        // Turns each sRGB channel linear: at or below 0.03928 it is divided by 12.92, above it
        // 128/255 ≈ 0.502 becomes ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.216.
        for (int i = 0; i < 3; i++) rgb[i] = rgb[i] <= 0.03928 ? rgb[i] / 12.92 : Math.pow((rgb[i] + 0.055) / 1.055, 2.4);
        // Weights the linear channels by the eye's sensitivity, green most and blue least.
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }
}
