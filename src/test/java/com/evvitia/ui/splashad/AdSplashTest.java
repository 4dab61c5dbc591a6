package com.evvitia.ui.splashad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.WhatsNewActivity;
import com.evvitia.ui.article.ArticleActivity;
import com.evvitia.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch: the first run's guide, and on a later run the splash ad the first run fetched, over the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AdSplashTest {

    @Test
    public void laterLaunchShowsCachedSplashAdOverHome() throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        Activity launcher = AppRun.start(launch);
        AppRun.settle(1500);
        Intent guide = AppRun.nextStarted();
        assertEquals(WhatsNewActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(AppRun.follow(AppRun.start(guide)) instanceof MainActivity);   // fetches and caches the ads
        AppRun.settle(1000);

        AppRun.start(launch);
        Intent ad = AppRun.nextStarted();
        assertEquals(AdSplashActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        Activity splash = AppRun.start(ad);
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) splash.findViewById(R.id.sliderBanner)).getChildAt(0);
        AppRun.settle(300);
        assertEquals(1, pager.getAdapter().getCount());   // the ad's one picture, from the cache
        ImageView image = (ImageView) pager.getChildAt(0);
        AppRun.touch(image);   // the ad leads to an article of the app's own site
        Intent next = AppRun.nextStarted();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getExtras().getInt("id"));
        assertTrue(splash.isFinishing());
    }
}
