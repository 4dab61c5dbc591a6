package com.evvitia.ui.personalcenter;

import static com.evvitia.ui.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Personal centre from the sidebar: favourites, lab participation, the interest radar; as a guest and logged in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /** Taps the radar chart where it drew its titles, as a finger would, until it opens a screen. */
    private static Intent tapRadarTitle(View chart) {
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        for (int y = 0; y < chart.getHeight(); y += 8) {
            for (int x = 0; x < chart.getWidth(); x += 8) {
                long t = SystemClock.uptimeMillis();
                chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
                Intent next = AppRun.nextStarted();
                if (next != null) {
                    return next;
                }
            }
        }
        return null;
    }

    @Test
    public void loggedInShowsFavouritesLabsAndRadarFeed() throws Exception {
        Activity home = AppRun.home();
        AppRun.logIn(home, "13800000000", "123456");

        Activity center = AppRun.fromSidebar(home, R.id.layout_person_center);
        AppRun.settle(1500);
        List<String> shown = AppRun.texts(center.getWindow().getDecorView());
        assertEquals("demo", shown.get(0));
        assertTrue(shown.contains("喜欢的文章会出现在这里"));   // no favourites yet; the labs tab is there too
        assertTrue(shown.contains("登录后参与的研究会出现在这里"));

        // The radar's first axis is the server's first interest; a tap opens its feed.
        Activity radar = AppRun.start(tapRadarTitle(center.findViewById(R.id.spiderWebChart)));
        AppRun.settle(1500);
        shown = AppRun.texts(radar.getWindow().getDecorView());
        assertEquals("Gadgets", shown.get(0));
        assertTrue(shown.contains("The phone that folds twice"));
        assertTrue(!shown.contains("A comet returns after 80 years"));
    }

    @Test
    public void guestIsAskedToRegister() throws Exception {
        Activity center = AppRun.fromSidebar(AppRun.home(), R.id.layout_person_center);
        AppRun.settle(1500);
        assertEquals("Personal center", AppRun.texts(center.getWindow().getDecorView()).get(0));
        tap(center, R.id.sdvFeedsPersonalCenterHeaderView);
        assertEquals(RegisterActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
