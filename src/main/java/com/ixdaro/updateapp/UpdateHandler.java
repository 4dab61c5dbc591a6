/*
 * Shows the update prompt for a newer build: CheckVersionService posts MSG_NEW_VERSION with a
 * VersionInfo from its background thread, and this handler, bound to the main looper, builds the
 * dialog on the UI thread and, on confirmation, passes the app name and apk_url to the bus
 * receiver for EventApkDownload.
 */
package com.ixdaro.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evvitia.data.event.EventApkDownload;
import com.evvitia.frame.mmbus.aidl.BusProvider;

import java.lang.ref.WeakReference;

/**
 * Receives CheckVersionService's answer on the main thread and asks the user whether to update.
 * On yes the build is handed to the download manager through EventApkDownload.
 */
public class UpdateHandler extends Handler {

    public static final int MSG_NEW_VERSION = 1;

    /**
     * Held weakly so a message still queued after the screen closes does not keep the activity
     * alive.
     */
    private final WeakReference<Activity> mActivity;
    private final String mAppName;

    public UpdateHandler(Activity activity, String appName) {
        super(Looper.getMainLooper());
        mActivity = new WeakReference<Activity>(activity);
        mAppName = appName;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_NEW_VERSION) {
            return;
        }
        final CheckVersionService.VersionInfo info = (CheckVersionService.VersionInfo) msg.obj;
        Activity activity = mActivity.get();
        // No prompt over a screen that is already closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // For example versionName "3.6.0" gives "发现新版本 3.6.0"; an empty name leaves the bare
        // title.
        String title = "发现新版本" + (TextUtils.isEmpty(info.versionName) ? "" : " " + info.versionName);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(info.description)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on the positive button; the negative button has no listener
                        // and just closes the dialog.
                        BusProvider.getBus().getReceiver(EventApkDownload.class).downloadApk(mAppName, info.apkUrl);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
