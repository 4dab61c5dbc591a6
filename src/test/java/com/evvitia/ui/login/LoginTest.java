/*
 * Drives the login, social sign-in and password-reset screens under Robolectric through the AppRun
 * helpers, with the test server behind TestQDApplication. Each test checks its outcome in two
 * ways: the text of the latest toast, and the login state held by the shared
 * UserInformationManager. The @Before step logs out, so every test starts as a guest. The helper
 * loginScreen depends on that guest state, because it reaches the login screen through the
 * registration screen that the sidebar opens for guests.
 */
package com.evvitia.ui.login;

import static com.evvitia.ui.AppRun.tap;
import static com.evvitia.ui.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.TestQDApplication;
import com.evvitia.ui.changemessage.ChangeMessageActivity;
import com.evvitia.ui.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone or email and password, with a social account, and reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Looks the manager up again on every call. Every check of who is logged in, and of the
     * account's name and phone, goes through this one shared instance.
     */
    private static UserInformationManager users() {
        return MManagerCenter.getManager(UserInformationManager.class);
    }

    @Before
    public void loggedOut() {
        users().logOut();   // the managers outlive a test within one process
    }

    /** Register screen (from the sidebar while logged out), then "already have an account". */
    private static Activity loginScreen() throws Exception {
        // While logged out, the my-messages entry in the sidebar leads to registration. The login
        // screen is therefore two steps away: first registration, then its "already have an
        // account" link.
        Activity register = AppRun.fromSidebar(AppRun.home(), R.id.layout_my_message);
        tap(register, R.id.textViewAlreadyHasAccount);
        // nextStarted yields the intent the tap asked for, and start builds the activity from it.
        // The helper thus returns the live login screen, not just an intent.
        return AppRun.start(AppRun.nextStarted());
    }

    @Test
    public void logInWithPhoneThenEmail() throws Exception {
        Activity login = loginScreen();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.editTextName, "13800000000");
        type(login, R.id.editTextPassword, "wrong-one");
        tap(login, R.id.textViewLogin);
        // A wrong password is refused with a toast and no login. The same screen stays open, so
        // the second try only retypes the password; the phone is still in its field.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(users().isLogin());

        type(login, R.id.editTextPassword, "123456");
        tap(login, R.id.textViewLogin);
        // A correct password finishes the login screen. The phone 13800000000 belongs to the
        // account named demo.
        assertTrue(login.isFinishing());
        assertEquals("demo", users().getUserInformation().getUserName());

        // Logging out again makes the email attempt a fresh sign-in. The finished login activity
        // only serves as the context for the new intent.
        users().logOut();
        Activity byEmail = AppRun.start(new Intent(login, LoginActivity.class));
        type(byEmail, R.id.editTextName, "demo@example.com");
        type(byEmail, R.id.editTextPassword, "123456");
        tap(byEmail, R.id.textViewLogin);
        assertTrue(users().isLogin());
        // The email and the phone reach the same account: logging in by email yields the phone
        // used in the first half of the test.
        assertEquals("13800000000", users().getUserInformation().getUserPhone());
    }

    @Test
    public void socialSignInFailureIsShown() throws Exception {
        Activity register = AppRun.start(new Intent(AppRun.home(), RegisterActivity.class));
        // Neither social button signs in here, and each shows its own message. The first reports
        // an auth error; the second reports that its app is not installed.
        tap(register, R.id.tvRegisterWX);
        assertEquals(register.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast());
        tap(register, R.id.tvRegisterQQ);
        assertEquals(register.getString(R.string.text_qq_not_installed), ShadowToast.getTextOfLatestToast());
        assertFalse(users().isLogin());
    }

    @Test
    public void resetForgottenPasswordByPhone() throws Exception {
        // Started directly, without the sidebar. The same screen is reused at the end, after the
        // reset screen finishes.
        Activity login = AppRun.start(new Intent(AppRun.home(), LoginActivity.class));
        // The phone typed before tapping "forgot password" is the one the reset screen sends its
        // code to.
        type(login, R.id.editTextName, "13900000000");
        tap(login, R.id.textViewLoginForgetPwd);
        Activity reset = AppRun.start(AppRun.nextStarted());
        assertTrue(reset instanceof ChangeMessageActivity);

        tap(reset, R.id.txt_send_code);
        // The test server keeps the last code it sent to each phone. Prefixing "x" builds a code
        // that cannot match, so the refusal toast can be checked first.
        String code = TestQDApplication.server.lastSmsCode("13900000000");
        type(reset, R.id.edit_phone_code, "x" + code);
        tap(reset, R.id.txt_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.edit_phone_code, code);
        tap(reset, R.id.txt_next);
        type(reset, R.id.editTextPwdNew, "brandnew88");
        type(reset, R.id.edit_new_pwd_again, "brandnew88");
        tap(reset, R.id.text_done);
        // The reset screen finishes on success, leaving the earlier login screen with 13900000000
        // still typed. That phone belongs to the account named reader.
        assertTrue(reset.isFinishing());

        // The new password now logs in.
        type(login, R.id.editTextPassword, "brandnew88");
        tap(login, R.id.textViewLogin);
        assertEquals("reader", users().getUserInformation().getUserName());
    }

    @Test
    public void resetByEmailWhenNoPhoneWasTyped() throws Exception {
        // No phone is typed this time, which makes the reset screen offer its email option.
        Activity login = AppRun.start(new Intent(AppRun.home(), LoginActivity.class));
        tap(login, R.id.textViewLoginForgetPwd);
        Activity reset = AppRun.start(AppRun.nextStarted());
        // The phone screen offers email, as the login screen asked.
        assertEquals(android.view.View.VISIBLE, reset.findViewById(R.id.txt_email).getVisibility());
        tap(reset, R.id.txt_email);
        type(reset, R.id.edit_email, "nobody@example.com");
        tap(reset, R.id.txt_done);
        // An address with no account is refused with a toast. A registered address gets the
        // retrieve-by-email tip instead.
        assertEquals("该邮箱未注册", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_email, "demo@example.com");
        tap(reset, R.id.txt_done);
        assertEquals(reset.getString(R.string.retrieve_pwd_email_tip), ShadowToast.getTextOfLatestToast());
    }
}
