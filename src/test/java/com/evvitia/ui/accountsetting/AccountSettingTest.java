/*
 * Drives the account settings screen under Robolectric against the local server. Each test logs
 * one account in through the login screen, goes to the account screen from the sidebar's Settings
 * entry, and opens each sub-screen by tapping its row and starting the intent that tap recorded.
 * The account screen stays underneath, so the tests can check that it shows the edited values. The
 * login state and the stored phone number are read back from the UserInformationManager that
 * MManagerCenter hands out.
 */
package com.evvitia.ui.accountsetting;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account settings (Settings, "account" when logged in): nickname, description, password, phone, bindings, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    /**
     * The app's own user manager, so the asserts read the same login state and profile that the
     * screens change.
     */
    private static UserInformationManager users() {
        return MManagerCenter.getManager(UserInformationManager.class);
    }

    /** Logs in through the login screen, then opens Settings from the sidebar and its account entry. */
    public static Activity accountScreen(String phone, String password) throws Exception {
        // Reaches the home screen first, because Settings is opened from its sidebar.
        Activity home = AppRun.home();
        Activity login = AppRun.start(new Intent(home, LoginActivity.class));
        type(login, R.id.editTextName, phone);
        type(login, R.id.editTextPassword, password);
        tap(login, R.id.textViewLogin);
        // Settings is opened only after the login tap, so its entry leads to the account screen
        // instead of login or register.
        Activity settings = AppRun.fromSidebar(home, R.id.tvSidebarMenuSetting);
        tap(settings, R.id.textViewLoginOrRegister);
        // The tap only records an intent; the account screen comes into being when that intent is
        // started here.
        return AppRun.start(AppRun.nextStarted());
    }

    /**
     * Taps an account row and starts the screen it asked for, which leaves the account screen
     * alive underneath.
     */
    private static Activity open(Activity from, int entry) throws Exception {
        tap(from, entry);
        return AppRun.start(AppRun.nextStarted());
    }

    @Test
    public void editProfileBindingAndLogOut() throws Exception {
        Activity account = accountScreen("13900000000", "654321");
        assertTrue(account instanceof AccountSettingActivity);

        Activity name = open(account, R.id.linearLayoutPersonalCenterNickName);
        // A name of only spaces is refused: sent, it would blank the name and lock it for 30 days.
        type(name, R.id.editTextNickName, "   ");
        tap(name, R.id.txt_done);
        assertEquals(name.getString(R.string.please_entry_nick_name), ShadowToast.getTextOfLatestToast());
        // The refused name leaves the screen open, so the valid name below is typed into the same
        // screen.
        assertFalse(name.isFinishing());
        type(name, R.id.editTextNickName, "Night Reader");
        tap(name, R.id.txt_done);
        assertTrue(name.isFinishing());
        // A name can change once every 30 days: right after the change the app refuses the next.
        Activity again = open(account, R.id.linearLayoutPersonalCenterNickName);
        // Right after a change, the field is disabled and the hint shows the full 30 days until
        // the next change is allowed.
        assertFalse(again.findViewById(R.id.editTextNickName).isEnabled());
        assertEquals(again.getString(R.string.modify_nickname_until, 30),
                ((android.widget.TextView) again.findViewById(R.id.txt_modify_time)).getText().toString());
        // Closes the locked name screen before the description row is opened.
        AppRun.close(again);
        Activity desc = open(account, R.id.linearLayoutPersonalCenterDes);
        type(desc, R.id.editTextPersonalDescription, "Follows the labs");
        tap(desc, R.id.txt_done);
        assertTrue(desc.isFinishing());
        // The account screen shows both edits without being restarted.
        assertTrue(AppRun.texts(account.getWindow().getDecorView()).contains("Night Reader"));
        assertTrue(AppRun.texts(account.getWindow().getDecorView()).contains("Follows the labs"));

        // Binding goes through the sign-in stand-in, which has no QQ client.
        tap(account, R.id.imageViewPersonalCenterQQSwitch);
        assertEquals(account.getString(R.string.text_qq_not_installed), ShadowToast.getTextOfLatestToast());

        tap(account, R.id.textViewPersonalCenterLogout);
        // Confirms log out through the first button of the dialog that the tap opened.
        AppRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button1));
        // Log out may end after the tap returns, so the test waits for the screen to finish before
        // it checks the manager.
        AppRun.waitFor(account::isFinishing);
        assertFalse(users().isLogin());
        assertTrue(account.isFinishing());
    }

    @Test
    public void changePasswordAndPhone() throws Exception {
        // Logs in a different account from the other test, with its own password.
        Activity account = accountScreen("13700000000", "writer2026");
        Activity pwd = open(account, R.id.linearLayoutPersonalCenterChangePwd);
        type(pwd, R.id.editTextPwdOld, "not-mine-at-all");
        type(pwd, R.id.editTextPwdNew, "changed123");
        type(pwd, R.id.edit_new_pwd_again, "changed123");
        tap(pwd, R.id.text_done);
        // The wrong old password must give this toast; then only the old password is typed again
        // and the new ones stay.
        assertEquals("当前密码错误", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.editTextPwdOld, "writer2026");
        tap(pwd, R.id.text_done);
        assertTrue(pwd.isFinishing());

        // A new phone: the password first, then the new number with its SMS code.
        Activity phone = open(account, R.id.linearLayoutPersonalCenterPhone);
        // The phone screen asks for the new password, which shows that the change took.
        type(phone, R.id.editTextPwdOld, "changed123");
        tap(phone, R.id.text_done);
        type(phone, R.id.edit_phone_number, "13811112222");
        tap(phone, R.id.txt_send_code);
        // The code is read from the local server's record for this number, so no text message is
        // needed.
        type(phone, R.id.edit_phone_code, TestQDApplication.server.lastSmsCode("13811112222"));
        tap(phone, R.id.txt_next);
        assertEquals("13811112222", users().getUserInformation().getUserPhone());
    }
}
