/*
 * Opens the sidebar from the home screen and checks two of its entries. A category opens a feed
 * limited to that category. Night mode puts a mask window and a night theme on the home screen and
 * on every screen started later, until it is switched off again. openSidebar() launches the app
 * afresh, stores the home screen in main and returns the shown SidebarMenu, so it must run before
 * main is read. Night state is detected by nightMask(), through the views added to the window
 * manager, and by nightTheme(), through a theme attribute.
 */
package com.evvitia.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.columncenter.ColumnCenterActivity;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.feed.FeedActivity;
import com.evvitia.ui.home.LabFeedActivity;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The sidebar from the home screen's round button: a category's feed, and night mode. */
@RunWith(RobolectricTestRunner.class)
public class SidebarMenuTest {

    /**
     * Holds the home screen reached by the latest openSidebar() call; it is null before that call.
     */
    private Activity main;

    private Dialog openSidebar() throws Exception {
        main = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        AppRun.touch(main.findViewById(R.id.ivMainSlideMenu));
        // The click comes with the next screen frame.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return ShadowDialog.getLatestDialog() instanceof SidebarMenu; }
        });
        Dialog sidebar = ShadowDialog.getLatestDialog();
        assertTrue(sidebar instanceof SidebarMenu && sidebar.isShowing());
        // Gives the sidebar time to slide in before the caller touches its entries.
        AppRun.settle(300);
        return sidebar;
    }

    @Test
    public void categoryOpensItsFeed() throws Exception {
        final Dialog sidebar = openSidebar();
        AppRun.touch(sidebar.findViewById(R.id.layout_category));
        // The categories come from the server and slide in from the right.
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are needed: the text can arrive while the panel is still off to
                // the right.
                return AppRun.texts(sidebar.getWindow().getDecorView()).contains("Tech")
                        && sidebar.findViewById(R.id.llSecondMenu).getTranslationX() == 0;
            }
        }));
        View tech = null;
        // Among the panel's touchable views, the last one whose texts include "Tech" is kept. tech
        // stays null if none match.
        for (View v : sidebar.findViewById(R.id.llSecondMenu).getTouchables()) {
            if (AppRun.texts(v).contains("Tech")) tech = v;
        }
        AppRun.touch(tech);
        final Intent[] started = new Intent[1];
        // A one-element array lets the callable hand out the intent it polls for.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return (started[0] = AppRun.nextStarted()) != null; }
        });
        Intent next = started[0];
        assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
        final Activity feed = AppRun.start(next);
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return AppRun.texts(feed.getWindow().getDecorView()).contains("The phone that folds twice"); }
        }));
        java.util.List<String> texts = AppRun.texts(feed.getWindow().getDecorView());
        System.out.println("FEED " + texts);
        assertTrue(texts.contains("The phone that folds twice"));
        // A headline from outside the category must be absent, which shows the feed is limited to
        // it.
        assertFalse(texts.contains("A comet returns after 80 years"));
    }

    /** The night mask window over the activity, or null. */
    private static View nightMask(Activity activity) {
        // Looks through every view added to the window manager and picks one owned by this
        // activity whose plain-colour background equals the night_mask colour.
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.getContext() == activity && v.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) v.getBackground()).getColor() == activity.getResources().getColor(R.color.night_mask)) {
                return v;
            }
        }
        return null;
    }

    private static boolean nightTheme(Activity activity) {
        TypedValue value = new TypedValue();
        // The night theme maps icon_navbar_back to the night drawable, and the test expects the
        // day theme not to, so the resolved resource id tells the two themes apart.
        activity.getTheme().resolveAttribute(R.attr.icon_navbar_back, value, true);
        return value.resourceId == R.drawable.icon_navbar_back_night;
    }

    @Test
    public void nightModeMasksAndThemesEveryScreenUntilSwitchedOff() throws Exception {
        final Dialog sidebar = openSidebar();
        assertNull(nightMask(main));
        AppRun.touch(sidebar.findViewById(R.id.tvSidebarMenuNightMode));
        // The sidebar closes itself 300 ms later.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return !sidebar.isShowing(); }
        });
        assertFalse(sidebar.isShowing());
        assertNotNull(nightMask(main));
        assertTrue(nightTheme(main));

        // Three screens are built as intents here and three more are opened by route. The routes
        // only queue started intents, which the loop below drains, giving 3 + 3 = 6.
        Intent[] screens = {
                new Intent(main, ColumnCenterActivity.class),
                ColumnListActivity.normalInstance(main, 1),
                new Intent(main, LabFeedActivity.class),
        };
        RouterManager.open(main, "articleFeed", new BundleUtils().putInt("id", 1).putString("type", "category").putString("title", "Tech").toBundle());
        RouterManager.open(main, "author", new BundleUtils().putInt("id", 1).toBundle());
        RouterManager.open(main, "search", new android.os.Bundle());
        java.util.List<Intent> all = new java.util.ArrayList<>(java.util.Arrays.asList(screens));
        for (Intent next; (next = AppRun.nextStarted()) != null; ) all.add(next);
        assertEquals(6, all.size());
        for (Intent intent : all) {
            // Each screen is started after night mode was switched on, so the mask and theme must
            // come with its creation. The intent string names the screen that fails.
            Activity screen = AppRun.start(intent);
            AppRun.settle(300);
            assertNotNull(intent.toString(), nightMask(screen));
            assertTrue(intent.toString(), nightTheme(screen));
        }

        // The sidebar is opened again from the same home screen rather than through openSidebar(),
        // which would relaunch the app.
        AppRun.touch(main.findViewById(R.id.ivMainSlideMenu));
        AppRun.settle(300);
        final Dialog again = ShadowDialog.getLatestDialog();
        AppRun.touch(again.findViewById(R.id.tvSidebarMenuNightMode));
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return !again.isShowing(); }
        });
        assertNull(nightMask(main));
        assertFalse(nightTheme(main));
        // all.get(0) is ColumnCenterActivity. Started anew after night mode is switched off, it
        // must come up in day mode too.
        Activity day = AppRun.start(all.get(0));
        assertNull(nightMask(day));
        assertFalse(nightTheme(day));
    }
}
