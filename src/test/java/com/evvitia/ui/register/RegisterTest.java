/*
 * Drives registration under Robolectric. A phone gets its SMS code from the test server, the code
 * moves on to the profile step, and the profile step creates and logs in the account. The second
 * test covers a wrong code, which starts nothing. It then covers a phone that already has an
 * account, which a dialog sends to the login screen, and the agreement link, which opens a web
 * page. Results are checked through the latest toast, the intents the app asks to start, and the
 * shared UserInformationManager.
 */
package com.evvitia.ui.register;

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
import com.evvitia.ui.login.LoginActivity;
import com.evvitia.ui.register.nextstep.RegisterNextStepActivity;
import com.evvitia.ui.webpage.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register with phone and SMS code, then the profile step; the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerWithPhoneCodeAndProfile() throws Exception {
        // Logged out, "my messages" in the sidebar leads to registration.
        Activity register = AppRun.fromSidebar(AppRun.home(), R.id.layout_my_message);
        assertTrue(register instanceof RegisterActivity);

        type(register, R.id.editTextEditLoginPhoneNumber, "13712345678");
        tap(register, R.id.textViewSentMessage);
        // The server's last code for this phone. A non-null value shows the SMS request reached
        // it.
        final String code = TestQDApplication.server.lastSmsCode("13712345678");
        assertTrue(code != null);
        type(register, R.id.editTextLoginSecurityCode, code);
        tap(register, R.id.textViewNext);

        // The next step's class is checked on the intent before the activity is built from it.
        Intent next = AppRun.nextStarted();
        assertEquals(RegisterNextStepActivity.class.getName(), next.getComponent().getClassName());
        Activity profile = AppRun.start(next);
        // A nickname of spaces only is no nickname: the step asks for one and registers nobody.
        type(profile, R.id.editTextRegisterNickName, "   ");
        type(profile, R.id.editTextRegisterPassword, "secret123");
        type(profile, R.id.editTextRegisterPasswordAgain, "secret123");
        tap(profile, R.id.textViewRegisterDone);
        // The profile screen stays open after the refusal, so the same screen gets the second,
        // valid try.
        assertEquals(profile.getString(R.string.register_need_nickname), ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        type(profile, R.id.editTextRegisterNickName, "Newcomer");
        type(profile, R.id.editTextRegisterPassword, "secret123");
        type(profile, R.id.editTextRegisterPasswordAgain, "secret123");
        type(profile, R.id.editTextRegisterIntroduce, "Reads the morning news");
        tap(profile, R.id.textViewRegisterDone);

        // Finishing the profile step means the account exists and is logged in. The phone typed in
        // the first step is the account's phone.
        assertTrue(profile.isFinishing());
        UserInformationManager users = MManagerCenter.getManager(UserInformationManager.class);
        assertTrue(users.isLogin());
        assertEquals("Newcomer", users.getUserInformation().getUserName());
        assertEquals("13712345678", users.getUserInformation().getUserPhone());
    }

    @Test
    public void wrongCodeIsRefusedAndAgreementOpens() throws Exception {
        // Started directly, not from the sidebar.
        Activity register = AppRun.start(new Intent(AppRun.home(), RegisterActivity.class));
        type(register, R.id.editTextEditLoginPhoneNumber, "13712340000");
        tap(register, R.id.textViewSentMessage);
        // Picks a code that differs from the one sent: 111111 if the server sent 000000, otherwise
        // 000000.
        type(register, R.id.editTextLoginSecurityCode, "000000".equals(TestQDApplication.server.lastSmsCode("13712340000")) ? "111111" : "000000");
        tap(register, R.id.textViewNext);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code requests no next screen.
        assertEquals(null, AppRun.nextStarted());

        // A phone that already has an account is offered the log-in screen (the send button counts a minute down first).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        // 13800000000 already has an account: it is the demo account the login tests use.
        type(register, R.id.editTextEditLoginPhoneNumber, "13800000000");
        tap(register, R.id.textViewSentMessage);
        // The dialog's first button accepts the offer of the log-in screen. The pause lets the
        // start request happen before it is read.
        AppRun.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button1));
        AppRun.settle(500);
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        // Only the intent is checked: the agreement link asks for WebViewActivity.
        tap(register, R.id.textViewRegisterDisclaimer);
        Intent page = AppRun.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }
}
