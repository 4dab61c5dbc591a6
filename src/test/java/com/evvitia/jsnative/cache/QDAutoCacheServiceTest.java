package com.evvitia.jsnative.cache;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.widget.OfflineDownloadTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** The timed prefetch the app starts: back on Wi-Fi it downloads the home feed's articles for offline reading. */
@RunWith(RobolectricTestRunner.class)
public class QDAutoCacheServiceTest {

    @Test
    public void backOnWifiTheFeedIsPrefetchedForOfflineReading() throws Exception {
        // It works from 6 to 24 o'clock local time: be in a time zone where it is noon.
        int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("Etc/GMT%+d", hour - 12)));
        Activity home = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        OfflineDownloadTest.network(ConnectivityManager.TYPE_WIFI);
        AppRun.settle(3000);

        OfflineDownloadTest.stopServer();
        assertTrue(OfflineDownloadTest.readArticle(home, 102).contains("Batteries that bend"));
    }
}
