/*
 * Blocks app start until the phone-state and external-storage write permissions are granted, then
 * opens the welcome or main screen. onCreate shows CheckPermissionDialog, whose button asks for
 * both permissions under the first request code. The result handler records each grant in two
 * flags, and requestPermission then either points the user to the app's settings page or asks
 * again for one permission under the second code. Once both flags are set, or a result arrives
 * under another code, startNewActivity launches the next screen and finishes. Cancelling any of
 * the dialogs calls closeApp.
 */
package com.evvitia.ui.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.ui.WhatsNewActivity;
import com.evvitia.ui.home.MainActivity;
import com.evvitia.widget.dialog.QDCustomDialog;
import com.ixdaro.disk.DiskFileUtils;
import com.ixdaro.disk.FileUtils;

import java.io.IOException;

/**
 * 权限检查界面
 */

public class CheckPermissionActivity extends Activity {

    /**
     * Public because CheckPermissionDialog uses it for the combined request, so that result is
     * delivered here.
     */
    public static final int FIRST_PERMISSION_REQUEST_CODE = 0;
    /**
     * The three codes tell apart the combined request, the single-permission retries and the
     * return from the settings page.
     */
    private static final int SECOND_PERMISSION_REQUEST_CODE = 1;
    private static final int SETTINGS_REQUEST_CODE = 2;

    private static final String PACKAGE_NAME = "com.evvitia.ui";
    private static final String SCHEME = "package";

    /**
     * Tags passed to showPermissionDialog so its positive button knows which single permission to
     * ask for.
     */
    private static final int PERMISSION_PHONE = 1;
    private static final int PERMISSION_EXTERNAL = 2;

    /**
     * Filled only from permission results. onActivityResult asks the system directly instead of
     * reading these.
     */
    private boolean mIsPhoneGranted = false;
    private boolean mIsExternalGranted = false;

    /**
     * One dialog shared by the retry prompt and the settings prompt. Each show sets its title,
     * message and buttons again.
     */
    private QDCustomDialog mDialog;

    /**
     * Kept so onDestroy can dismiss it. A new one replaces it when the user comes back from
     * settings without both grants.
     */
    private CheckPermissionDialog mCheckPermissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_permission);
        // Registers with the activity controller whose closeApp the cancel listeners call.
        MManagerCenter.getManager(ActivityController.class).addActivity(this);
        mCheckPermissionDialog = new CheckPermissionDialog(this);
        mCheckPermissionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MManagerCenter.getManager(ActivityController.class).closeApp();
            }
        });
        mCheckPermissionDialog.show();
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays, as on an interrupted request, leave the flags untouched and start nothing,
        // so the user stays on this screen.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        // Expects two results, phone at index 0 and storage at index 1, matching the order
        // CheckPermissionDialog requests them in.
        if (requestCode == FIRST_PERMISSION_REQUEST_CODE) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                mIsPhoneGranted = false;
            } else {
                mIsPhoneGranted = true;
            }
            if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                mIsExternalGranted = false;
            } else {
                mIsExternalGranted = true;
            }

            // True means a prompt is now waiting on the user. False means both are granted, and
            // control falls through to startNewActivity below.
            if (requestPermission()) {
                return;
            }
        }

        // A retry carries one entry, so the permission name in slot 0 picks which flag to update.
        if (requestCode == SECOND_PERMISSION_REQUEST_CODE) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[0])) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    mIsPhoneGranted = false;
                } else {
                    mIsPhoneGranted = true;
                }
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    mIsExternalGranted = false;
                } else {
                    mIsExternalGranted = true;
                }
            }

            if (requestPermission()) {
                return;
            }
        }
        // Reached when both flags are set, or for a request code not handled above.
        startNewActivity();
    }

    /**
     * Returns true if it showed a prompt. A permission that is denied while
     * shouldShowRequestPermissionRationale is false goes to the settings dialog first; only after
     * that is a still-missing one asked for again, phone before storage. Example: phone granted,
     * storage denied with a rationale available, gives the storage prompt tagged
     * PERMISSION_EXTERNAL.
     */
    private boolean requestPermission() {
        if (!mIsPhoneGranted && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            showSettingDialog(getString(R.string.permission_tip_title_phone), getString(R.string.permission_setting_phone));
            return true;
        }
        if (!mIsExternalGranted && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showSettingDialog(getString(R.string.permission_tip_title_external), getString(R.string.permission_setting_external));
            return true;
        }

        if (!mIsPhoneGranted) {
            showPermissionDialog(getString(R.string.permission_tip_title_phone), getString(R.string.permission_tip_content_phone), PERMISSION_PHONE);
            return true;
        }
        if (!mIsExternalGranted) {
            showPermissionDialog(getString(R.string.permission_tip_title_external), getString(R.string.permission_tip_content_external), PERMISSION_EXTERNAL);
            return true;
        }

        return false;
    }

    /**
     * Creates the shared dialog on first use, with a cancel listener that closes the app. The
     * positive button asks only for the tagged permission under the second code, so the answer
     * lands in the single-permission branch of onRequestPermissionsResult.
     */
    private void showPermissionDialog(String title, String msg, final int permissionCode) {
        if (mDialog == null) {
            mDialog = new QDCustomDialog(this);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MManagerCenter.getManager(ActivityController.class).closeApp();
                }
            });
        }
        mDialog.setTitle(title).setMessage(msg)
                .setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        MManagerCenter.getManager(ActivityController.class).closeApp();
                    }
                })
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (permissionCode == PERMISSION_PHONE) {
                            ActivityCompat.requestPermissions(CheckPermissionActivity.this,
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    SECOND_PERMISSION_REQUEST_CODE);
                        } else if (permissionCode == PERMISSION_EXTERNAL) {
                            ActivityCompat.requestPermissions(CheckPermissionActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    SECOND_PERMISSION_REQUEST_CODE);
                        }
                    }
                }).show();
    }

    /**
     * Uses the same shared dialog, but its positive button opens the app's system settings page.
     * The outcome comes back through onActivityResult.
     */
    private void showSettingDialog(String title, String msg) {
        if (mDialog == null) {
            mDialog = new QDCustomDialog(this);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MManagerCenter.getManager(ActivityController.class).closeApp();
                }
            });
        }
        mDialog.setTitle(title).setMessage(msg)
                .setNegativeButton(getString(R.string.permission_setting_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        MManagerCenter.getManager(ActivityController.class).closeApp();
                    }
                })
                .setPositiveButton(getString(R.string.permission_setting_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startSettings();
                        mDialog.dismiss();
                    }
                }).show();
    }

    /**
     * 开启设置界面
     */
    private void startSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds "package:com.evvitia.ui", which selects this app's details page.
        Uri uri = Uri.fromParts(SCHEME, PACKAGE_NAME, null);
        intent.setData(uri);
        // The request code lets onActivityResult check both permissions again once the user
        // returns from settings.
        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    /**
     * 开启界面
     */
    private void startNewActivity() {
        Intent i = new Intent();
        // On first launch the cache directories are cleared and the welcome screen opens. A link
        // in the starting intent is forwarded to MainActivity only on later launches.
        if (MManagerCenter.getManager(QDConfigManager.class).isFirstOpen()) {
            // 清理掉缓存
            try {
                // An IOException from either delete is ignored, so the next screen still starts.
                FileUtils.deleteDirectoryQuickly(getCacheDir());
                FileUtils.deleteDirectoryQuickly(DiskFileUtils.getExternalCacheDir(this));
            } catch (IOException e) {
                // ignore
            }
            i.setClass(CheckPermissionActivity.this, WhatsNewActivity.class);
        } else {
            Intent intent = getIntent();
            // The data URI of a VIEW intent is copied onto the new intent, so MainActivity
            // receives the link that opened the app.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    i.setData(uri);
                }
            }
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.setClass(CheckPermissionActivity.this, MainActivity.class);
        }
        startActivity(i);
        // Finishing takes this screen off the back stack, so Back does not return to the
        // permission check.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SETTINGS_REQUEST_CODE: {
                // The system is asked directly because the user may have changed either permission
                // on the settings page.
                int checkReadPhone = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                int checkExternal = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (checkReadPhone == PackageManager.PERMISSION_GRANTED && checkExternal == PackageManager.PERMISSION_GRANTED) {
                    startNewActivity();
                } else {
                    // A new dialog rebuilds its rows from the current grants and restarts the
                    // combined request, looping until both are granted or the app is closed.
                    mCheckPermissionDialog = new CheckPermissionDialog(this);
                    mCheckPermissionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            MManagerCenter.getManager(ActivityController.class).closeApp();
                        }
                    });
                    mCheckPermissionDialog.show();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy, so neither stays attached to this
        // activity's window.
        if (mCheckPermissionDialog != null && mCheckPermissionDialog.isShowing()) {
            mCheckPermissionDialog.dismiss();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
