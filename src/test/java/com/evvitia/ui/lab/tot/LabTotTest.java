package com.evvitia.ui.lab.tot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.FeedActivity;
import com.evvitia.ui.lab.LabRun;
import com.evvitia.ui.lab.tot.result.LabTotResultActivity;

import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tot lab: from its card in the labs feed, pick a gender, go on, answer each question, and the result screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LabTotTest {

    @Test
    public void playFromLabsFeedShowsResult() throws Exception {
        Activity tot = LabRun.openFromLabsFeed("How much of a gadget person are you?");
        assertTrue(tot instanceof LabTotActivity);
        assertTrue(LabRun.shows(tot, "Female"));
        // Without a gender, next asks for one, also after the slider has been moved again.
        LabRun.touch(tot.findViewById(R.id.img_next));
        slide(tot.findViewById(R.id.seekbar_select), 0.75f);
        ShadowToast.reset();
        LabRun.touch(tot.findViewById(R.id.img_next));
        assertTrue(AppRun.waitFor(() -> "Pick a side first".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(AppRun.texts(tot.getWindow().getDecorView()).contains("How many chargers do you own?"));
        slide(tot.findViewById(R.id.seekbar_select), 0.5f);
        LabRun.touch(((ViewGroup) tot.findViewById(R.id.group_gender)).getChildAt(1));
        LabRun.touch(tot.findViewById(R.id.img_next));
        assertTrue(LabRun.shows(tot, "How many chargers do you own?"));
        LabRun.touch(tot.findViewById(R.id.img_question_right));
        assertTrue(LabRun.shows(tot, "Do you read spec sheets for fun?"));
        LabRun.touch(tot.findViewById(R.id.img_question_right));
        Activity result = LabRun.started();
        assertTrue(result instanceof LabTotResultActivity);
        // The server's reply to the answers: the friends' scores to compare with.
        assertTrue(LabRun.shows(result, "Lin Qiao"));
        // Its chart: five bars, each a fifth of the score range, from everyone's answers (here 10 of 10 points).
        Object chart = result.findViewById(R.id.view_chart);
        java.lang.reflect.Field bars = chart.getClass().getDeclaredField("mSourceList");
        bars.setAccessible(true);
        assertTrue(AppRun.waitFor(() -> bars.get(chart) != null));
        float[] percents = (float[]) bars.get(chart);
        assertEquals(5, percents.length);
        assertTrue(percents[4] > 0);
        assertEquals(100, percents[0] + percents[1] + percents[2] + percents[3] + percents[4], 0.5);
        // Its button links to the labs' topic feed.
        LabRun.touch(result.findViewById(R.id.img_ok));
        assertTrue(LabRun.started() instanceof FeedActivity);
        // Opened again, the lab shows the answers kept on the phone; restart brings the questions back.
        RouterManager.open(result, "tot", new BundleUtils().putInt("id", 203).toBundle());
        Activity again = AppRun.start(AppRun.nextStarted());
        Activity kept = LabRun.started();
        assertTrue(kept instanceof LabTotResultActivity && again.isFinishing());
        LabRun.touch(kept.findViewById(R.id.img_ok));
        Activity restart = LabRun.started();
        assertTrue(kept.isFinishing() && LabRun.shows(restart, "Female"));
        LabRun.touch(((ViewGroup) restart.findViewById(R.id.group_gender)).getChildAt(1));
        LabRun.touch(restart.findViewById(R.id.img_next));
        assertTrue(LabRun.shows(restart, "How many chargers do you own?"));
    }

    /** A finger put down on the slider at the given fraction of its width. */
    private static void slide(View bar, float fraction) {
        AppRun.waitFor(() -> bar.isShown() && bar.getWidth() > 0);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + bar.getWidth() * fraction, y = at[1] + bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
