package com.evvitia.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.article.ArticleRun;
import com.evvitia.ui.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Read an article's comments from its toolbar, log in (or bind a phone) when asked, comment, reply, praise, long-press. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    /** Types and taps send. */
    private static EditText type(Activity comments, String text) {
        final EditText field = (EditText) comments.findViewById(R.id.editTextAddComment);
        AppRun.waitFor(() -> field.getWidth() > 0);   // laid out: the bar clears its field on its first layout
        field.setText(text);
        AppRun.tap(comments, R.id.tvCommentInputbarSend);
        return field;
    }

    /** Sends, and waits until the bar has sent it: it clears its field. */
    private static void send(Activity comments, String text) {
        final EditText field = type(comments, text);
        assertTrue(AppRun.waitFor(() -> field.getText().length() == 0));
    }

    /** The next screen the app starts, once it asks for one. */
    private static Intent started() {
        final Intent[] next = new Intent[1];
        assertTrue(AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null));
        return next[0];
    }

    private static String toolbarCount(Activity article) {
        return ((TextView) article.findViewById(R.id.tvArticleBottomToolsCommentNum)).getText().toString().trim();
    }

    @org.junit.Before
    public void loggedOut() {   // the managers outlive a test within one process
        com.evvitia.frame.mmanagercenter.MManagerCenter.getManager(com.evvitia.controller.UserInformationManager.class).logOut();
    }

    @Test
    public void readCommentAndReplyFromTheArticle() throws Exception {
        Activity home = ArticleRun.home();
        Activity article = ArticleRun.openFromFeed(home, "The phone that folds twice");
        AppRun.touch(article.findViewById(R.id.rvArticleBottomShareToolsComment));
        Activity comments = AppRun.start(started());
        final View root = comments.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root).containsAll(java.util.Arrays.asList("Comments (2)", "Ask us anything about the prototype.",
                "Two hinges sounds fragile.", "@reader: It survived my pocket for a week."))));
        int count = Integer.parseInt(toolbarCount(article));

        // Logged out, a reply sends the reader to log in.
        AppRun.touch(ArticleRun.rowOf(root, "Two hinges sounds fragile.", true));
        assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        ArticleRun.login(home, "13800000000", "123456");
        send(comments, "Looks sturdy to me.");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(ArticleRun.find(root, "Looks sturdy to me."));
        assertEquals(String.valueOf(count + 1), toolbarCount(article));   // the article's toolbar follows at once

        AppRun.touch(ArticleRun.rowOf(root, "Two hinges sounds fragile.", true));
        final EditText field = (EditText) comments.findViewById(R.id.editTextAddComment);
        AppRun.waitFor(() -> field.getHint() != null && field.getHint().toString().startsWith("@"));
        assertEquals("@reader:", field.getHint().toString());
        send(comments, "Agreed");
        assertNotNull(ArticleRun.find(root, "@reader: Agreed"));
        String list = ArticleRun.server("app3/comments/index/article/101/0.json");
        assertTrue(list.contains("\"content\":\"Looks sturdy to me.\""));
        assertTrue(list.matches("(?s).*\"root_id\":1,\"parent_id\":1,\"praise_count\":0,\"content\":\"Agreed\".*"));

        // Praise a comment: its count goes up here and on the server.
        View row = ArticleRun.rowOf(root, "Two hinges sounds fragile.", true);
        final TextView like = (TextView) row.findViewById(R.id.textViewArticleCommentsLike);
        AppRun.touch(like);
        assertTrue(AppRun.waitFor(() -> "3".equals(like.getText().toString().trim())));
        assertTrue(ArticleRun.server("app3/comments/index/article/101/0.json")
                .contains("\"id\":1,\"root_id\":0,\"parent_id\":0,\"praise_count\":3"));

        // A long press offers the comment menu.
        row.performLongClick();
        assertTrue(AppRun.waitFor(() -> comments.getFragmentManager().findFragmentByTag("commentdialog") != null));
    }

    @Test
    public void userWithoutPhoneBindsOneBeforeCommenting() throws Exception {
        // A user registered by email has no bound phone, which the input bar checks before sending.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(com.evvitia.ui.TestQDApplication.server.baseUrl() + "users").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("user[email]=nophone%40example.com&user[password]=secret1&user[password_confirmation]=secret1&user[username]=nophone".getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        Activity home = ArticleRun.home();
        ArticleRun.login(home, "nophone@example.com", "secret1");
        // Another article than the tests above use: the server's state outlives a test.
        Activity comments = AppRun.start(new Intent(home, CommentListActivity.class).putExtra("id", 111).putExtra("detail", "article"));
        type(comments, "First from me.");
        final Intent[] binding = new Intent[1];   // logging in already asked for the phone: the comment asks again
        assertTrue(AppRun.waitFor(() -> (binding[0] = AppRun.nextStarted()) != null
                && "VALUE_CAC_BIND_PHONE_COMMENT".equals(binding[0].getStringExtra("DISPLAY_TYPE"))));
        assertTrue(!ArticleRun.server("app3/comments/index/article/111/0.json").contains("First from me."));
        Activity bind = AppRun.start(binding[0]);
        assertEquals(bind.getString(R.string.cac_info_comment), ((TextView) bind.findViewById(R.id.cac_info)).getText().toString());
        ((EditText) bind.findViewById(R.id.edit_phone_number)).setText("13600000000");
        AppRun.tap(bind, R.id.txt_send_code);
        assertTrue(AppRun.waitFor(() -> com.evvitia.ui.TestQDApplication.server.lastSmsCode("13600000000") != null));
        ((EditText) bind.findViewById(R.id.edit_phone_code)).setText(com.evvitia.ui.TestQDApplication.server.lastSmsCode("13600000000"));
        AppRun.tap(bind, R.id.txt_next);
        assertTrue(AppRun.waitFor(() -> bind.findViewById(R.id.editTextPwdNew) != null && bind.findViewById(R.id.editTextPwdNew).isShown()));
        ((EditText) bind.findViewById(R.id.editTextPwdNew)).setText("secret2");
        ((EditText) bind.findViewById(R.id.edit_new_pwd_again)).setText("secret2");
        AppRun.tap(bind, R.id.text_done);
        assertTrue(AppRun.waitFor(() -> bind.isFinishing()));
        // With the phone bound, the text typed before goes out.
        send(comments, "First from me.");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ArticleRun.server("app3/comments/index/article/111/0.json").contains("\"content\":\"First from me.\""));
    }

    @Test
    public void closedCommentsTakeNoInput() throws Exception {
        Activity comments = AppRun.start(new Intent(ArticleRun.home(), CommentListActivity.class)
                .putExtra("id", 201).putExtra("detail", "paper").putExtra("commentClosed", true));
        // The count comes from the server when the route gave none; paper comments are listed.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(comments.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Comments (1)", "Mine is still in one piece."))));
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comment_closed_text).getVisibility());
        assertTrue(!comments.findViewById(R.id.editTextAddComment).isEnabled());
    }
}
