package com.evvitia.ui.mymessage;

import static com.evvitia.ui.AppRun.tap;
import static com.evvitia.ui.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.mymessage.mysend.MySendCommentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** My messages from the sidebar: comments on me, praises, system letters, my sent comments; unread badges. */
@RunWith(RobolectricTestRunner.class)
public class MyMessagesTest {

    @Test
    public void badgesThenCommentsLettersAndMySentComments() throws Exception {
        Activity home = AppRun.home();
        AppRun.logIn(home, "13900000000", "654321");
        // One reply to reader's comment and three system letters are unread: the home button and the sidebar say 4.
        final TextView badge = (TextView) home.findViewById(R.id.tvMainMessageCount);
        assertTrue(AppRun.waitFor(() -> "4".equals(badge.getText().toString())));

        Activity messages = AppRun.fromSidebar(home, R.id.layout_my_message);
        TextView sidebarTip = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewSidebarItemTip);
        assertEquals("4", sidebarTip.getText().toString());
        assertTrue(messages instanceof MyMessagesActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(messages.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "It survived my pocket for a week.", "reader:Two hinges sounds fragile.", "Your profile", "Comet week"))));
        List<String> shown = AppRun.texts(messages.getWindow().getDecorView());
        assertTrue(shown.contains("It survived my pocket for a week."));     // demo's reply on the comments tab
        assertTrue(shown.contains("reader:Two hinges sounds fragile."));
        assertTrue(shown.contains("Your profile"));                            // system letters tab
        assertTrue(shown.contains("Comet week"));
        // All read: the server counts none unread, and so do the home button and the sidebar.
        assertTrue(AppRun.waitFor(() -> badge.getVisibility() == View.GONE));
        assertEquals(View.GONE, sidebarTip.getVisibility());

        // Reply to demo from the comment on me; the reply is among my sent comments.
        tap(messages, R.id.tvMySendCommendtsLikeItemReplay);
        type(messages, R.id.editTextAddComment, "Mine cracked on day two");
        tap(messages, R.id.tvCommentInputbarSend);
        assertTrue(AppRun.waitFor(() -> ((TextView) messages.findViewById(R.id.editTextAddComment)).getText().length() == 0));

        tap(messages, findText(messages, "My comments"));
        Activity sent = AppRun.start(AppRun.nextStarted());
        assertTrue(sent instanceof MySendCommentsActivity);
        AppRun.waitFor(() -> AppRun.texts(sent.getWindow().getDecorView()).contains("Mine cracked on day two"));
        List<String> mine = AppRun.texts(sent.getWindow().getDecorView());
        assertTrue(mine.contains("Mine is still in one piece."));   // an earlier comment of mine, on a lab
        assertTrue(mine.toString(), mine.contains("Mine cracked on day two"));
    }

    private static int findText(Activity activity, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        if (found.get(0).getId() == android.view.View.NO_ID) {
            found.get(0).setId(android.view.View.generateViewId());
        }
        return found.get(0).getId();
    }
}
