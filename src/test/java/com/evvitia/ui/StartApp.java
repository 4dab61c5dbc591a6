package com.evvitia.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: launches the app as a phone's launcher does, follows the launch (given
 * -Dstart.url, it then opens that URL as a deep link does), prints the texts of the screen it reaches and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        System.out.println("Local server: " + TestQDApplication.server.baseUrl());
        Activity activity = AppRun.follow(AppRun.start(intent));
        String url = System.getProperty("start.url");
        if (url != null && !url.isEmpty()) {
            // The first run shows the guide and drops a link, so the link comes on the next start.
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
            activity = AppRun.follow(AppRun.start(intent));
        }
        AppRun.settle(3000);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : AppRun.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = new File("target/start.png");
        AppRun.snapshot(activity, png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
