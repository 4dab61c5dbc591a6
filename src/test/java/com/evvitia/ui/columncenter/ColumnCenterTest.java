/*
 * Drives the column centre, opened from the home screen's sidebar dialog. Logged out, subscribing
 * leads to the register screen. After a log in, the centre is started again from the same saved
 * intent, the first column is subscribed, its article shows up on the subscriptions tab, and a
 * second tap takes it out again. Tabs are switched by touching the tab strip's child view and
 * waiting until the pager is on that page and at rest. Texts are checked by polling all the texts
 * of the screen's decor view.
 */
package com.evvitia.ui.columncenter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.login.LoginActivity;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.widget.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The column centre from the sidebar: all columns, log in to subscribe, my subscriptions, unsubscribe. */
@RunWith(RobolectricTestRunner.class)
public class ColumnCenterTest {

    /** Touches the tab of the given page and waits until the pager has slid to it. */
    private static void showTab(Activity centre, final int page) {
        AppRun.settle(600);
        // The strip's children follow the pages: page 1 lists all columns, page 0 holds my
        // subscriptions.
        AppRun.touch(((PagerSlidingTabStrip) centre.findViewById(R.id.pagerSlidingTabStrip)).getChildAt(page));
        final ViewPager pager = (ViewPager) centre.findViewById(R.id.vp_columnCenter);
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Being on the page is not enough: the pager must also be at rest, so later
                // touches and text checks hit the page that is shown.
                return pager.getCurrentItem() == page && AppRun.rests(pager);
            }
        }));
    }

    /** Waits until the screen does or doesn't show the text. */
    private static boolean waitShown(final Activity screen, final String text, final boolean shown) {
        return AppRun.waitFor(new Callable<Boolean>() {
            // With shown=false this waits for the text to go away; the result is false if the wait
            // runs out.
            public Boolean call() { return AppRun.texts(screen.getWindow().getDecorView()).contains(text) == shown; }
        });
    }

    @Test
    public void subscribeAfterLoggingInThenUnsubscribe() throws Exception {
        Activity main = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        AppRun.touch(main.findViewById(R.id.ivMainSlideMenu));
        AppRun.settle(300);
        // The sidebar is a dialog, so its column entry is found through the latest dialog.
        AppRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.layout_column));
        // The intent is kept so that the centre can be started again once a user is logged in.
        Intent toCentre = AppRun.nextStarted();
        Activity centre = AppRun.start(toCentre);
        showTab(centre, 1);
        assertTrue(waitShown(centre, "Five things worth knowing before coffee.", true));
        AppRun.touch(centre.findViewById(R.id.iv_sub_all_column));
        // Only the intent is checked; the register screen itself is never started.
        assertEquals(RegisterActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        Activity login = AppRun.start(LoginActivity.newInstance(centre, null));
        ((EditText) login.findViewById(R.id.editTextName)).setText("13800000000");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("123456");
        AppRun.tap(login, R.id.textViewLogin);
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return MManagerCenter.getManager(UserInformationManager.class).isLogin(); }
        }));

        // A fresh centre from the saved intent loads the columns for the logged-in user.
        centre = AppRun.start(toCentre);
        showTab(centre, 1);
        assertTrue(waitShown(centre, "Five things worth knowing before coffee.", true));
        // The column's article is missing before subscribing, so its later appearance comes from
        // the subscription.
        assertFalse(AppRun.texts(centre.getWindow().getDecorView()).contains("Batteries that bend"));
        // Subscribing to the first column brings its articles into my subscriptions; unsubscribing takes them out.
        AppRun.touch(centre.findViewById(R.id.iv_sub_all_column));
        showTab(centre, 0);
        assertTrue(waitShown(centre, "Batteries that bend", true));
        showTab(centre, 1);
        // The same button on the column list now unsubscribes.
        AppRun.touch(centre.findViewById(R.id.iv_sub_all_column));
        showTab(centre, 0);
        assertTrue(waitShown(centre, "Batteries that bend", false));
    }
}
