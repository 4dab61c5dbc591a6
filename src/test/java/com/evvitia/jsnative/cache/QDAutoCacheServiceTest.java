package com.evvitia.jsnative.cache;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.format.Time;

import com.evvitia.net.QDPrefetcher;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.widget.OfflineDownloadTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/** The timed prefetch the app starts: back on Wi-Fi it downloads the home feed's articles for offline reading. */
@RunWith(RobolectricTestRunner.class)
public class QDAutoCacheServiceTest {

    @Test
    public void backOnWifiTheFeedIsPrefetchedForOfflineReading() throws Exception {
        // It works from 6 to 24 o'clock local time: be in a time zone where the app's clock shows noon.
        Time now = new Time("UTC");
        now.setToNow();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("Etc/GMT%+d", now.hour - 12)));
        Activity home = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        final int[] progress = {0, -1};
        QDPrefetcher.defaultInstance.setListener(new QDPrefetcher.PrefetcherCallback() {
            @Override
            public void onPrefetcherUpdateProgress(int totalCount, int loadedCount) {
                progress[0] = totalCount;
                progress[1] = loadedCount;
            }

            @Override
            public void onPrefetcherComplete() {
            }
        });
        OfflineDownloadTest.network(ConnectivityManager.TYPE_WIFI);
        assertTrue(AppRun.waitFor(() -> progress[0] > 0 && progress[0] == progress[1]));

        OfflineDownloadTest.stopServer();
        assertTrue(OfflineDownloadTest.readArticle(home, 102).contains("Batteries that bend"));
    }
}
