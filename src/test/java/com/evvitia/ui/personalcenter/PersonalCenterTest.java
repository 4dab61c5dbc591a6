/*
 * Drives the personal centre, opened from the sidebar, once logged in and once as a guest. For a
 * logged-in user it checks the favourites and labs tabs, then taps the interest radar chart to
 * open that interest's feed. The chart has no view of its own to tap, so tapRadarTitle touches it
 * point by point, as a finger would, until the app asks to start a screen. waitShown polls the
 * window's texts until an expected one appears.
 */
package com.evvitia.ui.personalcenter;

import static com.evvitia.ui.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.Callable;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.widget.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Personal centre from the sidebar: favourites, lab participation, the interest radar; as a guest and logged in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /** Taps the radar chart through the window where it drew its titles, as a finger would, until it opens a screen. */
    private static Intent tapRadarTitle(View chart) {
        // Draws the chart once into a throwaway bitmap of its own size, so its titles are drawn
        // before any touch arrives.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // Touches are sent to the root view in window coordinates. They therefore pass through
        // normal dispatch, like a real finger. getLocationInWindow supplies the chart's offset.
        View root = chart.getRootView();
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        // Scans an 8-pixel grid row by row and stops at the first tap that makes the app request a
        // start. For example, a 400×400 chart takes at most 50 × 50 = 2500 down/up pairs.
        for (int y = 0; y < chart.getHeight(); y += 8) {
            for (int x = 0; x < chart.getWidth(); x += 8) {
                // Down and up share one timestamp, so each pair reads as a quick tap, not a long
                // press.
                long t = SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
                Intent next = AppRun.nextStarted();
                if (next != null) {
                    return next;
                }
            }
        }
        // Reached only when no grid point opened anything.
        return null;
    }

    /** Waits until the screen shows the text. */
    private static boolean waitShown(final Activity screen, final String text) {
        // Reads all texts of the screen's window on each poll and returns waitFor's verdict.
        return AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return AppRun.texts(screen.getWindow().getDecorView()).contains(text); }
        });
    }

    @Test
    public void loggedInShowsFavouritesLabsAndRadarFeed() throws Exception {
        Activity home = AppRun.home();
        AppRun.logIn(home, "13800000000", "123456");

        Activity center = AppRun.fromSidebar(home, R.id.layout_person_center);
        assertTrue(waitShown(center, "喜欢的文章会出现在这里"));   // no favourites yet
        // Once logged in, the first text in the centre is the account name. The phone 13800000000
        // belongs to demo.
        assertEquals("demo", AppRun.texts(center.getWindow().getDecorView()).get(0));
        // Child 1 of the tab strip is the second tab. The pager's current item 1 confirms the
        // switch.
        AppRun.touch(((PagerSlidingTabStrip) center.findViewById(R.id.pagerSlidingTabStrip)).getChildAt(1));   // the labs tab
        assertTrue(waitShown(center, "登录后参与的研究会出现在这里"));
        assertEquals(1, ((ViewPager) center.findViewById(R.id.viewPagerPersonCenterFragment)).getCurrentItem());

        // The radar's first axis is the server's first interest; a tap opens its feed.
        final com.evvitia.widget.radar.SpiderWebChart chart = (com.evvitia.widget.radar.SpiderWebChart) center.findViewById(R.id.spiderWebChart);
        // The tap scan below needs the chart's data loaded, so it waits for the first entry to be
        // titled Gadgets.
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return chart.getData() != null && chart.getData().size() > 0 && "Gadgets".equals(chart.getData().get(0).getTitle()); }
        }));
        Activity radar = AppRun.start(tapRadarTitle(center.findViewById(R.id.spiderWebChart)));
        assertTrue(waitShown(radar, "The phone that folds twice"));
        List<String> shown = AppRun.texts(radar.getWindow().getDecorView());
        // The feed's first text is the interest's name. It lists only that interest's articles, so
        // the comet article is absent.
        assertEquals("Gadgets", shown.get(0));
        assertTrue(shown.contains("The phone that folds twice"));
        assertTrue(!shown.contains("A comet returns after 80 years"));
    }

    @Test
    public void guestIsAskedToRegister() throws Exception {
        Activity center = AppRun.fromSidebar(AppRun.home(), R.id.layout_person_center);
        // A fixed pause, not a wait for text, because the guest header's placeholder is what the
        // next line checks.
        AppRun.settle(1500);
        assertEquals("Personal center", AppRun.texts(center.getWindow().getDecorView()).get(0));
        // As a guest, tapping the header avatar asks for RegisterActivity. Only the intent is
        // checked; no screen is started.
        tap(center, R.id.sdvFeedsPersonalCenterHeaderView);
        assertEquals(RegisterActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
