/*
 * Downloads APK files with the FileDownloader library, shows each task's progress as a system
 * notification keyed by its task id, and opens the package installer when a task completes.
 * onManagerInit must run first, because it stores the application context, the notification
 * manager and the single listener. It also registers this object on the bus for EventApkDownload,
 * which is how downloadApk is reached. Every task started by downloadApk reports to the one
 * DownloadListener, whose callbacks post, update or cancel notifications. Files go to the app's
 * external downloads directory or to an internal fallback, and deleteAllDownloadedFiles clears
 * that same location.
 */
package com.evvitia.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.android.volley.filedownload.FileBasedCache;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.evvitia.data.event.EventApkDownload;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerInterface;
import com.evvitia.frame.mmbus.aidl.BusProvider;
import com.evvitia.ui.R;

import java.io.File;

public class ApkDownloadManager extends MManager implements EventApkDownload{

    private NotificationManager notificationManager;
    private Context context;

    private FileDownloadListener fileDownloadListener;

    @Override
    public MManagerInterface.MManagerState getManagerState() {
        return super.getManagerState();
    }

    @Override
    public void onManagerInit(Context application) {
        super.onManagerInit(application);
        // The application context is kept, so the manager never holds a shorter-lived context; it
        // is later used for paths, notifications and launching the installer.
        context = application.getApplicationContext();

        notificationManager = (NotificationManager) (application
                .getSystemService(Context.NOTIFICATION_SERVICE));

        // One listener instance serves every task, and its callbacks tell tasks apart only by task
        // id.
        fileDownloadListener = new DownloadListener();
        FileDownloader.setup(application);
        // This registration routes EventApkDownload calls such as downloadApk to this object;
        // onManagerTerminate removes it.
        BusProvider.getBus().register(EventApkDownload.class, this);
    }

    /**
     * 下载文件
     * @param fileName
     * @param downloadUrl
     */
    @Override
    public void downloadApk(final String fileName, final String downloadUrl)
    {
        FileDownloader.setup(context);
        // The true flag treats the path as a directory, so FileDownloader picks the file name
        // itself. With two automatic retries, a task can make three attempts before error is
        // called.
        FileDownloader
                .getImpl()
                .create(downloadUrl)
                .setPath(getApkDownloadPath().getAbsolutePath(), true)
                .setListener(fileDownloadListener).setAutoRetryTimes(2)
                .start();
    }

    /**
     * Prefers the app-specific external downloads directory. getExternalFilesDir returns null when
     * external storage is unavailable, so the code then falls back to a Download folder under
     * internal files and creates it if it is absent.
     */
    private File getApkDownloadPath(){
        File path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if(path==null)
        {
            path = new File(context.getFilesDir().getAbsolutePath()+File.separator+Environment.DIRECTORY_DOWNLOADS+File.separator);
            if(!path.exists())
            {
                path.mkdirs();
            }
        }
        return path;

    }

    /**
     * The progress maximum is fixed at 100, so progress is a percentage; every caller here passes
     * indeterminate as false.
     */
    private Notification getNotification(final String title, final String desc,
                                         final int progress, final boolean indeterminate) {
        return new Notification.Builder(context)
                .setSmallIcon(R.drawable.mipush_small_notification)
                .setWhen(System.currentTimeMillis()).setContentTitle(title)
                .setContentText(desc).setProgress(100, progress, indeterminate)
                .build();
    }

    @Override
    public void onManagerReloadData() {
        super.onManagerReloadData();
    }

    @Override
    public void onManagerClearData() {
        super.onManagerClearData();
    }

    @Override
    public void onManagerTerminate() {
        super.onManagerTerminate();
        // Stops bus delivery of EventApkDownload calls that registration in onManagerInit enabled.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onManagerEnterForeground()
    {
        super.onManagerEnterForeground();
    }
    @Override
    public void onManagerEnterBackground()
    {
        super.onManagerEnterBackground();

    }


    /**
     * 删除所有文件
     */
    public void deleteAllDownloadedFiles()
    {
        FileDownloader.getImpl().clearAllTaskData();
        FileBasedCache.deleteFile(getApkDownloadPath());
    }

    /**
     * The large-file variant passes byte counts as long, so sizes above the int range are reported
     * correctly.
     */
    private class DownloadListener extends FileDownloadLargeFileListener {

        @Override
        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            // When no length is known, totalBytes is replaced so the percentage never divides by
            // zero. Nothing received gives a divisor of 1, which shows 0%; bytes received give a
            // divisor of soFarBytes, which shows 100%. For example, 0 of 0 gives 0, 500 of 0 gives
            // 100, and 250 of 1000 gives 25.
            if (totalBytes == 0) {
                if (soFarBytes == 0) {
                    totalBytes = 1;
                } else {
                    totalBytes = soFarBytes;
                }
            }
            // Using the task id as the notification id makes later callbacks for the same task
            // replace this notification instead of adding new ones.
            notificationManager.notify(
                    task.getId(),
                    getNotification(task.getFilename(), "队列中",
                            (int)(soFarBytes*100/totalBytes), false));
        }

        @Override
        protected void progress(BaseDownloadTask task, long soFarBytes,
                                long totalBytes) {
            // Same zero-length guard as in pending.
            if (totalBytes == 0) {
                if (soFarBytes == 0) {
                    totalBytes = 1;
                } else {
                    totalBytes = soFarBytes;
                }
            }
            // The percentage is computed twice, once for the text and once for the bar, and both
            // give the same value; for example, 3 MB of 12 MB shows 25%.
            notificationManager.notify(
                    task.getId(),
                    getNotification(task.getFilename(), String.valueOf((int)(soFarBytes*100/totalBytes))+"%",
                            (int)(soFarBytes*100/totalBytes), false));
        }

        @Override
        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            // A paused task removes its notification instead of showing a paused state.
            notificationManager.cancel(task.getId());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The completion notice is shown briefly and then cancelled after the installer is
            // launched below.
            notificationManager.notify(
                    task.getId(),
                    getNotification(task.getFilename(), "下载完成",
                            100, false));
            File apkPath= new File(task.getTargetFilePath());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // From Android N, passing a file Uri to another app throws FileUriExposedException.
            // The APK is therefore shared as a FileProvider content Uri with a temporary read
            // grant, and the authority must match a provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(context, "com.evvitia.ui.FileProvider", apkPath);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(apkPath),
                        "application/vnd.android.package-archive");
            }
            // NEW_TASK is required because the activity is started from an application context
            // rather than from an activity.
            intent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // show install UI
            try {
                // A launch failure is only printed, and the notification is still cancelled
                // afterward.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationManager.cancel(task.getId());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // error receives no byte counts, so they are read back from the task before applying
            // the same zero-length guard.
            long soFarBytes = task.getLargeFileSoFarBytes();
            long totalBytes = task.getLargeFileTotalBytes();
            if (totalBytes == 0) {
                if (soFarBytes == 0) {
                    totalBytes = 1;
                } else {
                    totalBytes = soFarBytes;
                }
            }
            // The error notice keeps the last percentage and stays until a later callback for the
            // same task replaces or cancels it.
            notificationManager.notify(
                    task.getId(),
                    getNotification(task.getFilename(), "网络错误",
                            (int)(soFarBytes*100/totalBytes), false));
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    }
}
