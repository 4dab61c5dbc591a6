package com.evvitia.ui.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.article.ArticleActivity;
import com.evvitia.ui.columncenter.ColumnCenterActivity;
import com.evvitia.ui.home.MainActivity;
import com.evvitia.ui.mymessage.MyMessagesActivity;
import com.evvitia.widget.dialog.PushDialog;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/**
 * Push messages: the three push services' receivers, the in-app banner and where opening a message leads. The
 * closed-app case runs first: the app's list of live screens is kept in a static manager that outlives a test.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushTest {

    private static Activity home() throws Exception {
        return AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
    }

    /** The payload the push services carry: URL-encoded JSON. */
    private static String payload(int genre, int id) throws Exception {
        return URLEncoder.encode("{\"genre\":" + genre + ",\"message_id\":" + id + ",\"article_genre\":1}", "UTF-8");
    }

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Waits for the next screen the app asks for. */
    private static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        assertTrue("no screen started", AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null));
        return next[0];
    }

    @Test
    public void frontApp_messageShowsBannerThatOpensTheArticle() throws Exception {
        assertTrue(home() instanceof MainActivity);
        broadcast(new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").putExtra("content", payload(1, 103))
                .putExtra("title", "Comet tonight").putExtra("description", "Look up at ten."));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PushDialog);

        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner instanceof PushDialog);
        assertTrue(AppRun.texts(banner.getWindow().getDecorView()).contains("Comet tonight"));
        AppRun.touch(banner.findViewById(R.id.relativewLayoutPush));
        Intent next = nextStarted();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getExtras().getInt("id"));
        assertFalse(banner.isShowing());
    }

    @Test
    public void closedApp_commentNoticeClickOpensMessages_guestGetsNoBanner() throws Exception {
        // Nothing runs yet: a click on the notification starts the home screen with the message.
        broadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("method", "notification_clicked")
                .putExtra("self_define_content", payload(101, 1)));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        AppRun.start(main);
        assertEquals(MyMessagesActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A comment notice arriving for a guest in front shows no banner.
        broadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("method", "notification_arrived")
                .putExtra("title", "New reply").putExtra("self_define_content", payload(101, 1)));
        AppRun.settle(300);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PushDialog);
    }

    @Test
    public void huawei_openedNotificationOpensColumnCentre() throws Exception {
        home();
        broadcast(new Intent("com.huawei.intent.action.PUSH").putExtra("pushMsg", payload(201, 0)));
        assertEquals(ColumnCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
