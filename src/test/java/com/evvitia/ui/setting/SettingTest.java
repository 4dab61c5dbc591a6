/*
 * Drives the settings screen and the credit dialog under Robolectric. pushFontCacheAndRate logs
 * in, opens settings from the sidebar, and checks four things: the comment-push switch, the large
 * font choice, clearing data after a confirm dialog, and the rate button's market intent.
 * creditDialogAfterTenOpensAndFiveDays seeds the first-open time and the open count in
 * QDConfigManager, then opens the launcher repeatedly to see when the dialog appears. config()
 * returns the shared config manager both tests use.
 */
package com.evvitia.ui.setting;

import static com.evvitia.ui.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.widget.dialog.CreditDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings from the sidebar: push switches, font size, clear cache, rate the app; the credit dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The shared config manager. The font size and the open counters read and written here persist
     * in it across openings within a test.
     */
    private static QDConfigManager config() {
        return MManagerCenter.getManager(QDConfigManager.class);
    }

    @Test
    public void pushFontCacheAndRate() throws Exception {
        Activity home = AppRun.home();
        AppRun.logIn(home, "13800000000", "123456");
        Activity settings = AppRun.fromSidebar(home, R.id.tvSidebarMenuSetting);

        // The comment-push switch goes to the server, which answers with the account's new flags.
        tap(settings, R.id.imageViewSettingPushComments);
        // Checks the flag stored in the account's user information, not the switch's image.
        assertFalse(MManagerCenter.getManager(UserInformationManager.class).getUserInformation().isComments_push_switch());

        tap(settings, R.id.textViewSettingFontBig);
        // The choice is stored as the LARGE enum value, and its button is marked selected.
        assertEquals(QDEnum.EFontSize.LARGE.value, config().getFontSize());
        assertTrue(settings.findViewById(R.id.textViewSettingFontBig).isSelected());

        tap(settings, R.id.textViewSettingClearData);
        // The dialog's first button confirms. Clearing may finish later, so the toast is awaited
        // before the assert.
        AppRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button1));
        AppRun.waitFor(() -> settings.getString(R.string.clear_data_toast).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(settings.getString(R.string.clear_data_toast), ShadowToast.getTextOfLatestToast());

        // A phone with an app market installed.
        android.content.pm.ResolveInfo market = new android.content.pm.ResolveInfo();
        market.activityInfo = new android.content.pm.ActivityInfo();
        market.activityInfo.packageName = "com.example.market";
        market.activityInfo.name = "Store";
        // Registers an activity for the exact market URI the rate button uses, with this app's id.
        // The package manager can then resolve it.
        org.robolectric.Shadows.shadowOf(settings.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.evvitia.ui")), market);
        tap(settings, R.id.textViewSettingRate);
        // The started intent carries that URI as its data.
        assertEquals("market://details?id=com.evvitia.ui", AppRun.nextStarted().getDataString());
    }

    @Test
    public void creditDialogAfterTenOpensAndFiveDays() throws Exception {
        // First opened six days ago, which is 6 × 24 × 3600 × 1000 = 518,400,000 ms. That is past
        // the five-day threshold, so only the open count still decides.
        config().setFirstOpenTime(System.currentTimeMillis() - 6L * 24 * 3600 * 1000);
        config().setOpenCount(8);
        AppRun.home();   // the ninth opening
        assertFalse(ShadowDialog.getLatestDialog() instanceof CreditDialog);
        // Going through the launcher counts the tenth opening, and the credit dialog shows.
        Activity home = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CreditDialog);   // the tenth
        ShadowDialog.getLatestDialog().dismiss();
        AppRun.follow(AppRun.start(new Intent(home, LauncherActivity.class)));
        // On the eleventh opening no new dialog appears: the latest one is still the dismissed
        // credit dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());              // asked only once
    }
}
