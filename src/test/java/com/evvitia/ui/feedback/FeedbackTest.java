/*
 * Drives the feedback screen against the test server: sending text and a picked image, reading
 * replies the server adds, and sending the report the crash handler opens. The server keeps one
 * thread per device id, read with DeviceIdGenerator.readIMEI, so tests add replies under that id
 * and poll user_feedbacks.json with it to see what arrived. Two recursive searches, textView and
 * photoShown, walk the window's views to find a shown text with exact content or a photo row whose
 * image has loaded.
 */
package com.evvitia.ui.feedback;

import static com.evvitia.ui.AppRun.tap;
import static com.evvitia.ui.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.TestQDApplication;
import com.ixdaro.util.DeviceIdGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Feedback from the sidebar: text, an image, the service's replies; and the crash report. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void sendTextAndImageThenReadReply() throws Exception {
        Activity home = AppRun.home();
        Activity feedback = AppRun.fromSidebar(home, R.id.layout_feedback);
        AppRun.settle(1000);
        // The text goes out first, on its own send, before the image is picked.
        type(feedback, R.id.edit_feedback, "The comet story has no map");
        tap(feedback, R.id.txt_send);

        // An image from the album (multi-select picker): a PNG the picker hands back as a file uri.
        tap(feedback, R.id.img_picture);
        // Touches the second entry of the chooser dialog's list, which this test takes as the
        // album.
        AppRun.touch(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getChildAt(1));
        // A one-element array lets the anonymous Callable hand back the intent it polled.
        final Intent[] started = new Intent[1];
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return (started[0] = AppRun.nextStarted()) != null; }
        }));
        Intent pick = started[0];
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 40 by 30 PNG written to the cache stands for the picked photo; receiveResult delivers
        // it to the screen as the result of the picker intent, as a file uri.
        File png = new File(feedback.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The server's thread comes to hold the image too.
        final String uuid = DeviceIdGenerator.readIMEI(feedback);
        final String[] thread = new String[1];
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The "\\A" delimiter makes Scanner return the whole response as one token; the
                // poll repeats until the thread holds both the sent text and an image entry.
                thread[0] = new java.util.Scanner(new java.net.URL(TestQDApplication.server.baseUrl()
                        + "app3/user_feedbacks.json?last_key=0&status=before&uuid=" + Uri.encode(uuid)).openStream(), "UTF-8").useDelimiter("\\A").next();
                return thread[0].contains("\"content_type\":\"image\"") && thread[0].contains("The comet story has no map");
            }
        }));

        // The reply is added on the server after the first screen loaded, so a new
        // FeedbackActivity is started to fetch the thread again.
        TestQDApplication.server.addFeedbackReply(uuid, "Thanks, a map is coming");
        final Activity again = AppRun.start(new Intent(home, FeedbackActivity.class));   // as the sidebar entry opens it
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The thread opens at its end: the reply, and the photo, asked for with a size suffix.
                return AppRun.texts(again.getWindow().getDecorView()).contains("Thanks, a map is coming")
                        && photoShown(again.getWindow().getDecorView());
            }
        }));
    }

    @Test
    public void replyLinkWithANumberedPathLinksTheWholeAddress() throws Exception {
        Activity home = AppRun.home();
        final String url = "https://example.com/item/12345678901";
        // The link's path ends in a long run of digits, the kind a phone-number matcher could pick
        // out as a separate link.
        TestQDApplication.server.addFeedbackReply(DeviceIdGenerator.readIMEI(home), "The map is at " + url);
        final Activity feedback = AppRun.start(new Intent(home, FeedbackActivity.class));
        final TextView[] reply = new TextView[1];
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return (reply[0] = textView(feedback.getWindow().getDecorView(), "The map is at " + url)) != null; }
        }));
        // One link, over the whole address: the digits in its path are no phone number.
        android.text.Spanned text = (android.text.Spanned) reply[0].getText();
        // Exactly one ClickableSpan may exist, and its start and end must cover the full address,
        // not just its digits.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(url, text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
    }

    @Test
    public void replyKeepsItsLinesAndSigns() throws Exception {
        Activity home = AppRun.home();
        // The reply holds a line break and the signs >, < and &; the exact-text match below only
        // succeeds if none of them is dropped or rendered as markup.
        final String reply = "Open Settings > Map\nthen tap <Show> & wait";
        TestQDApplication.server.addFeedbackReply(DeviceIdGenerator.readIMEI(home), reply);
        final Activity feedback = AppRun.start(new Intent(home, FeedbackActivity.class));
        // The reply reads as sent: its line break and its signs stay.
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return textView(feedback.getWindow().getDecorView(), reply) != null; }
        }));
    }

    @Test
    public void crashOpensFeedbackWithTheStackTrace() throws Exception {
        AppRun.home();
        // The handler ends the process after starting the report; checkExit turns that exit into a
        // SecurityException so the test JVM survives, while the empty checkPermission allows
        // everything else, including putting the old manager back.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // The default handler is called directly with a made-up exception, as if a thread had
            // died with it.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in the feed"));
        } catch (SecurityException expected) {
            // the handler ends the process after starting the report screen
        } finally {
            // Restored in finally so later tests run without the exit-blocking manager even if the
            // handler throws something else.
            System.setSecurityManager(old);
        }
        // The report intent was queued before the exit attempt, so it is waiting here.
        Intent report = AppRun.nextStarted();
        assertEquals(FeedbackActivity.class.getName(), report.getComponent().getClassName());
        Activity feedback = AppRun.start(report);
        // The screen opens with the crash message already in the feedback field.
        assertEquals(feedback.getString(R.string.feedback_message_crash), ((TextView) feedback.findViewById(R.id.edit_feedback)).getText().toString());
        // The stack trace travels inside the intent, so it can be read from the intent without the
        // screen.
        assertTrue(xyz.velsato.crashfix.CustomActivityOnCrash.getStackTraceFromIntent(report).contains("boom in the feed"));
        // Sent, the report keeps its trace on the server.
        tap(feedback, R.id.txt_send);
        // Polls the thread until an entry's machine_params begins with the exception's class and
        // message.
        String url = TestQDApplication.server.baseUrl() + "app3/user_feedbacks.json?last_key=0&status=before&uuid="
                + Uri.encode(DeviceIdGenerator.readIMEI(feedback));
        assertTrue(AppRun.waitFor(() -> new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")
                .useDelimiter("\\A").next().contains("\"machine_params\":\"java.lang.IllegalStateException: boom in the feed")));
    }

    /** The shown text view with exactly this text, or null. */
    private static TextView textView(android.view.View v, String text) {
        // Only a shown view with exactly this text matches; children are searched depth-first in
        // order, so the first match wins.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        // The loop's condition doubles as the type check, so views that are not groups skip it and
        // end in null.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            TextView found = textView(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether a photo row of the thread (text rows share its layout, the photo hidden) shows its image. */
    private static boolean photoShown(android.view.View v) {
        // Text rows carry the same img_content view but hidden, so isShown rejects them; a shown
        // view without a drawable means the photo has not loaded yet.
        if (v.getId() == R.id.img_content && v.isShown() && ((android.widget.ImageView) v).getDrawable() != null) {
            return true;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (photoShown(((android.view.ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }
}
