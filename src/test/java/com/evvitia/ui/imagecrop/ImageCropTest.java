/*
 * Tests the account screen's avatar change under Robolectric. The test taps the photo, picks the
 * camera entry, writes a JPEG through the FileProvider uri as a camera app would, and returns the
 * capture result. cropAndReturn then runs the crop screen and hands its result back. Finally the
 * test checks that the stored icon became an uploaded path and that the photo stops opening a
 * picker.
 */
package com.evvitia.ui.imagecrop;

import static com.evvitia.ui.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.accountsetting.AccountSettingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;

/** A new avatar from the camera (through the FileProvider) or the album, cropped, then uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {

    /**
     * Reads the logged-in user's icon from the static manager, so it can be compared before and
     * after the upload.
     */
    private static String icon() {
        return MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserIcon();
    }

    /** Opens the crop screen the picker asks for, taps "use", and hands its result back. */
    private static void cropAndReturn(Activity account) throws Exception {
        Intent crop = AppRun.nextStarted();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropScreen = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        AppRun.settle(500);
        // The crop screen sets its result only once it finishes, so the test waits for that before
        // reading the result code and intent.
        tap(cropScreen, R.id.nav_right);
        AppRun.waitFor(cropScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The crop request intent is passed back so the account screen can match the result to its
        // own request.
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        // Gives the upload time to complete before the caller reads icon().
        AppRun.settle(1500);
    }

    @Test
    public void cameraPhotoIsCroppedAndUploaded() throws Exception {
        Activity account = AccountSettingTest.accountScreen("13700000000", "writer2026");
        String before = icon();
        tap(account, R.id.imageViewPersonalCenterPhoto);
        // Child 0 of the picker list is the camera entry, as the ACTION_IMAGE_CAPTURE check below
        // confirms.
        AppRun.touch(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getChildAt(0));
        AppRun.settle(500);
        Intent camera = AppRun.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.evvitia.ui.FileProvider", out.getAuthority());
        // The camera app writes its picture through the granted uri.
        try (OutputStream stream = account.getContentResolver().openOutputStream(out)) {
            // Any decodable image is enough; the 64×48 size and quality 90 are arbitrary.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        // The data intent is null because the picture is already at the EXTRA_OUTPUT uri.
        shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
        AppRun.settle(300);
        cropAndReturn(account);
        assertNotEquals(before, icon());
        assertTrue(icon().contains("/uploads/"));
        // An avatar can change once every 30 days: right after it the screen says when, and the photo offers no picker.
        assertEquals(account.getString(R.string.account_edit_avatar_until, 30),
                ((android.widget.TextView) account.findViewById(R.id.textViewPersonalCenterPhotoDes)).getText().toString());
        // If the count is unchanged after the tap, the tap opened no dialog.
        int shown = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        tap(account, R.id.imageViewPersonalCenterPhoto);
        assertEquals(shown, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
    }
}
