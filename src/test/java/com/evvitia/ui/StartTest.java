package com.evvitia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.evvitia.ui.home.HomeFeedFragment;
import com.evvitia.ui.home.LabFeedFragment;
import com.evvitia.ui.home.MainActivity;
import com.evvitia.widget.FragPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: from the launcher, through the first run's guide, to the home screen with its two feed tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchReachesHomeWithNewsAndLabsTabs() throws Exception {
        Activity activity = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        assertTrue(activity instanceof MainActivity);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        FragPagerAdapter adapter = (FragPagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFeedFragment);
        assertTrue(adapter.getItem(1) instanceof LabFeedFragment);
        // The news tab shows the local server's home feed.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(activity.getWindow().getDecorView()).contains("The phone that folds twice")));
    }
}
