package com.evvitia.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.FeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The sidebar from the home screen's round button: a category's feed, and night mode. */
@RunWith(RobolectricTestRunner.class)
public class SidebarMenuTest {

    private Activity main;

    private Dialog openSidebar() throws Exception {
        main = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        main.findViewById(R.id.ivMainSlideMenu).performClick();
        Dialog sidebar = ShadowDialog.getLatestDialog();
        assertTrue(sidebar instanceof SidebarMenu && sidebar.isShowing());
        AppRun.settle(300);
        return sidebar;
    }

    @Test
    public void categoryOpensItsFeed() throws Exception {
        final Dialog sidebar = openSidebar();
        sidebar.findViewById(R.id.layout_category).performClick();
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return AppRun.texts(sidebar.getWindow().getDecorView()).contains("Tech"); }
        }));
        View tech = null;
        for (View v : sidebar.findViewById(R.id.llSecondMenu).getTouchables()) {
            if (AppRun.texts(v).contains("Tech")) tech = v;
        }
        tech.performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
        Activity feed = AppRun.start(next);
        AppRun.settle(1000);
        java.util.List<String> texts = AppRun.texts(feed.getWindow().getDecorView());
        System.out.println("FEED " + texts);
        assertTrue(texts.contains("The phone that folds twice"));
        assertFalse(texts.contains("A comet returns after 80 years"));
    }
}
