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

    private static void send(Activity comments, String text) {
        ((EditText) comments.findViewById(R.id.editTextAddComment)).setText(text);
        AppRun.settle(600);
        comments.findViewById(R.id.tvCommentInputbarSend).performClick();
        AppRun.settle(1000);
    }

    @org.junit.Before
    public void loggedOut() {   // the managers outlive a test within one process
        com.evvitia.frame.mmanagercenter.MManagerCenter.getManager(com.evvitia.controller.UserInformationManager.class).logOut();
    }

    @Test
    public void readCommentAndReplyFromTheArticle() throws Exception {
        Activity home = ArticleRun.home();
        Activity article = ArticleRun.openFromFeed(home, "The phone that folds twice");
        article.findViewById(R.id.rvArticleBottomShareToolsComment).performClick();
        Activity comments = AppRun.start(AppRun.nextStarted());
        AppRun.settle(1000);
        View root = comments.getWindow().getDecorView();
        assertTrue(AppRun.texts(root).containsAll(java.util.Arrays.asList("Comments (2)", "Ask us anything about the prototype.",
                "Two hinges sounds fragile.", "@reader: It survived my pocket for a week.")));

        // Logged out, a reply sends the reader to log in.
        ArticleRun.rowOf(root, "Two hinges sounds fragile.", true).performClick();
        assertEquals(RegisterActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        ArticleRun.login(home, "13800000000", "123456");
        send(comments, "Looks sturdy to me.");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(ArticleRun.find(root, "Looks sturdy to me."));

        ArticleRun.rowOf(root, "Two hinges sounds fragile.", true).performClick();
        assertEquals("@reader:", ((EditText) comments.findViewById(R.id.editTextAddComment)).getHint().toString());
        send(comments, "Agreed");
        assertNotNull(ArticleRun.find(root, "@reader: Agreed"));
        String list = ArticleRun.server("app3/comments/index/article/101/0.json");
        assertTrue(list.contains("\"content\":\"Looks sturdy to me.\""));
        assertTrue(list.matches("(?s).*\"root_id\":1,\"parent_id\":1,\"praise_count\":0,\"content\":\"Agreed\".*"));

        // Praise a comment: its count goes up here and on the server.
        View row = ArticleRun.rowOf(root, "Two hinges sounds fragile.", true);
        row.findViewById(R.id.textViewArticleCommentsLike).performClick();
        AppRun.settle(800);
        assertEquals("3", ((TextView) row.findViewById(R.id.textViewArticleCommentsLike)).getText().toString().trim());
        assertTrue(ArticleRun.server("app3/comments/index/article/101/0.json")
                .contains("\"id\":1,\"root_id\":0,\"parent_id\":0,\"praise_count\":3"));

        // A long press offers the comment menu.
        row.performLongClick();
        AppRun.settle(300);
        assertNotNull(comments.getFragmentManager().findFragmentByTag("commentdialog"));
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
        AppRun.settle(1000);
        send(comments, "First from me.");
        assertTrue(!ArticleRun.server("app3/comments/index/article/111/0.json").contains("First from me."));
        Activity bind = AppRun.start(AppRun.nextStarted());
        assertEquals(bind.getString(R.string.cac_info_comment), ((TextView) bind.findViewById(R.id.cac_info)).getText().toString());
        ((EditText) bind.findViewById(R.id.edit_phone_number)).setText("13600000000");
        bind.findViewById(R.id.txt_send_code).performClick();
        AppRun.settle(800);
        ((EditText) bind.findViewById(R.id.edit_phone_code)).setText(com.evvitia.ui.TestQDApplication.server.lastSmsCode("13600000000"));
        bind.findViewById(R.id.txt_next).performClick();
        AppRun.settle(800);
        ((EditText) bind.findViewById(R.id.editTextPwdNew)).setText("secret2");
        ((EditText) bind.findViewById(R.id.edit_new_pwd_again)).setText("secret2");
        bind.findViewById(R.id.text_done).performClick();
        AppRun.settle(1000);
        assertTrue(bind.isFinishing());
        // With the phone bound, the text typed before goes out.
        send(comments, "First from me.");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ArticleRun.server("app3/comments/index/article/111/0.json").contains("\"content\":\"First from me.\""));
    }

    @Test
    public void closedCommentsTakeNoInput() throws Exception {
        Activity comments = AppRun.start(new Intent(ArticleRun.home(), CommentListActivity.class)
                .putExtra("id", 201).putExtra("detail", "paper").putExtra("commentClosed", true));
        AppRun.settle(1000);
        // The count comes from the server when the route gave none; paper comments are listed.
        assertTrue(AppRun.texts(comments.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Comments (1)", "Mine is still in one piece.")));
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comment_closed_text).getVisibility());
        assertTrue(!comments.findViewById(R.id.editTextAddComment).isEnabled());
    }
}
