/*
 * Walks the update flow from launch to installer. A first launch waits for the version check
 * thread to finish and expects no dialog, since the server's release matches the app; then the
 * test server publishes release 170, a second launch shows the offer with its notes, and tapping
 * yes downloads the APK through FileDownloader's separate-process service. The install intent must
 * view an APK through the app's FileProvider, and the file it names is read back from the external
 * downloads folder and opened as a zip.
 */
package com.evvitia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.TestQDApplication;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

/** The update: the home screen's version check finds a newer release, and on yes its APK is downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void nextLaunchAfterNewReleaseOffersItDownloadsAndHandsItToInstaller() throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        AppRun.follow(AppRun.start(launch));
        // The version check runs on its own thread and answers the home screen through its looper.
        assertTrue(AppRun.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("CheckVersionService"))));
        AppRun.settle(100);
        // No alert dialog at all, since the server still offers this very version.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());   // the server's release is this one

        // Publishes version code 170 with its name and notes; only a later launch checks again and
        // sees it.
        TestQDApplication.server.publishRelease(170, "3.6.0", "Faster offline reading.");
        AppRun.start(launch);
        final Intent[] main = new Intent[1];
        // the splash ad the first run cached opens over the home screen
        assertTrue(AppRun.waitFor(() -> (main[0] = AppRun.nextStarted()) != null
                && main[0].getComponent().getClassName().equals(MainActivity.class.getName())));
        // Starting the main screen runs a fresh version check, which now finds release 170 and
        // opens the offer.
        AppRun.start(main[0]);
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppRun.texts(offer.getWindow().getDecorView()).contains("Faster offline reading."));

        // The downloader's separate-process service is made bindable before yes is tapped, since
        // the download begins on that tap.
        AppRun.bindable(FileDownloadService.SeparateProcessService.class);
        // A touch needs the button laid out; the wait ends once it has a width.
        AppRun.waitFor(() -> offer.getButton(DialogInterface.BUTTON_POSITIVE).getWidth() > 0);   // the dialog is drawn
        AppRun.touch(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        final Intent[] install = new Intent[1];
        assertTrue(AppRun.waitFor(() -> (install[0] = AppRun.nextStarted()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is handed over as a content uri under the app's FileProvider authority.
        assertEquals("com.evvitia.ui.FileProvider", install[0].getData().getAuthority());
        File downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The uri's last path segment is the file name inside the downloads folder; opening it as
        // a zip and finding META-INF/version.txt first shows the downloaded bytes are the
        // published archive.
        try (ZipInputStream apk = new ZipInputStream(new FileInputStream(new File(downloads, install[0].getData().getLastPathSegment())))) {
            assertEquals("META-INF/version.txt", apk.getNextEntry().getName());
        }
    }
}
