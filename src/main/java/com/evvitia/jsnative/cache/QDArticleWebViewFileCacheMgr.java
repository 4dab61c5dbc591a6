/*
 * Keeps downloaded web resources on disk, each named by the MD5 of its URL, under a root obtained
 * from DiskFileUtils. init must run first, because it sets the paths, curDownloading and the
 * handler, and isReady gates every lookup. On a miss, getLocalResourceCache and addDownLoad start
 * a QDArticleWebViewFileDownloadSlave on ThreadExecutor unless that file name is already in
 * curDownloading. The slave calls complete, which frees the name and passes the event to the
 * handler. The handler posts the event on the bus and, for keys other than -1 and 0, a one-unit
 * EventOfflinePercent.
 */
package com.evvitia.JSNative.Cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evvitia.data.Event.EventOfflinePercent;
import com.evvitia.data.Event.EventQFileDownComplete;
import com.evvitia.util.QDTestServerSetHelper;
import com.ixdaro.disk.DiskFileUtils;
import com.ixdaro.disk.FileUtils;
import com.ixdaro.log.QLog;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.Encrypt;
import com.ixdaro.util.ThreadExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *  离线资源管理器
 */
public class QDArticleWebViewFileCacheMgr implements QDArticleWebViewFileDownloadSlave.DownloadInteface {
    private static QDArticleWebViewFileCacheMgr shareInstance;
    private final String TAG = "QDArticleWebViewFileCacheMgr";
    public String CacheRootPath;
    public String CacheResourcePath;
    public String CacheArticlePath;
    /**
     * Size limit passed to getDiskCacheDir: 500 × 1000 × 1000 = 500,000,000 bytes, which still
     * fits in int before it is widened to long.
     */
    private long maxCacheSize = 500 * 1000 * 1000;

    private QDArticleWebViewFileCacheMgr() {
        mDownCompletemHandler = null;
    }

    public static QDArticleWebViewFileCacheMgr getInstance() {
        if (shareInstance == null) {
            shareInstance = new QDArticleWebViewFileCacheMgr();
        }
        return shareInstance;
    }

    private Set<String> curDownloading;

    public void init(Context context) {
        DiskFileUtils.CacheDirInfo cdi = DiskFileUtils.getDiskCacheDir(context, "WebViewCache", maxCacheSize);
        CacheRootPath = cdi.path.getAbsolutePath();
        CacheResourcePath = CacheRootPath + "/resources";
        // Articles go under a folder named by the MD5 of the server address, so each server has
        // its own article folder, while resources are shared by all servers.
        CacheArticlePath = CacheRootPath + "/" + Encrypt.md5(QDTestServerSetHelper.getServerIp()) + "/articles";
        curDownloading = new HashSet<String>();
        // True only when both folders exist or mkdirs could create them.
        isReady = isFolderExists(CacheResourcePath) && isFolderExists(CacheArticlePath);
        mDownCompletemHandler = new DownCompletemHandler(QDArticleWebViewFileCacheMgr.this);
    }

    /**
     * Deletes the whole root and then recreates the two folders; if that fails, isReady turns
     * false and later lookups return null.
     */
    public void clearCurCache() {
        try {
            FileUtils.deleteDirectoryQuickly(new File(CacheRootPath));
        } catch (IOException e) {
            QLog.e(TAG, "clearCurCache", e);
        }
        isReady = isFolderExists(CacheResourcePath) && isFolderExists(CacheArticlePath);
    }

    /**
     * @description 获取当前已缓存的大小，单位为MB
     */
    public double getCacheSize() {
        // Converts bytes to MB by dividing by 1024 twice; for example, 3,145,728 bytes gives 3.0.
        return folderSize(new File(CacheRootPath)) / 1024.0 / 1024.0;
    }

    /**
     * Recurses through directories; when listFiles returns null (a plain file or an unreadable
     * directory), the entry's own length is used.
     */
    private static long folderSize(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return dir.length();
        }
        long size = 0;
        for (File f : files) {
            size += folderSize(f);
        }
        return size;
    }

    private boolean isFolderExists(String strFolder) {
        File file = new File(strFolder);
        return file.exists() || file.mkdirs();
    }

    public boolean isReady = false;
    /**
     * Message code for completion events sent to DownCompletemHandler.
     */
    private static final int DownCompleteTag = 102964;

    /**
     * 加载资源，命中则返回本地文件；未命中返回null，并起线程下载
     *
     * @param key : 离线进度的key，为-1或0时不上报进度
     */
    public File getLocalResourceCache(String url, int key) {
        // When not ready, a batch key still receives one done unit with 0 added, so that batch's
        // progress still advances by one.
        if (!isReady) {
            QLog.e(TAG, "getLocalResourceCache -- isReady = false");
            if (key != -1 && key != 0) {
                EventOfflinePercent eventOfflinePercent = new EventOfflinePercent(key, 0, 1);
                BusProvider.getInstance().post(eventOfflinePercent);
            }
            return null;
        } else {
            String fileName = Encrypt.md5(url);
            File file = new File(CacheResourcePath, fileName);
            if (!file.exists()) {
                QLog.w(TAG, "本地不存在:" + fileName + ",url:" + url);
                // The check-and-add is done under the lock that complete also takes, so each file
                // name has at most one download at a time. A repeated request for that name gets
                // an immediate failed completion through the handler instead.
                synchronized (curDownloading) {
                    if (!curDownloading.contains(fileName)) {
                        curDownloading.add(fileName);
                        EventQFileDownComplete entity = new EventQFileDownComplete(url, CacheResourcePath, fileName).setDownloadKey(key);
                        ThreadExecutor.execute(new QDArticleWebViewFileDownloadSlave(entity, this));
                    } else {
                        if (mDownCompletemHandler != null) {
                            EventQFileDownComplete entity = new EventQFileDownComplete(url, CacheResourcePath, fileName).setDownloadKey(key).setSuccess(false);
                            mDownCompletemHandler.sendMessage(mDownCompletemHandler.obtainMessage(DownCompleteTag, entity));
                        }
                    }
                }
                return null;
            } else {
                QLog.w(TAG, "resource cache命中:" + fileName + ",url:" + url);
                return file;
            }
        }
    }

    /**
     * Does what getLocalResourceCache does for each URL, without returning files. When not ready,
     * it posts one event that counts all urls.size() as done. A file already on disk counts as one
     * done unit.
     */
    public void addDownLoad(List<String> urls, int key) {
        if (!isReady) {
            QLog.e(TAG, "addDownLoad -- isReady = false");
            if (key != -1 && key != 0) {
                EventOfflinePercent eventOfflinePercent = new EventOfflinePercent(key, 0, urls.size());
                BusProvider.getInstance().post(eventOfflinePercent);
            }
        } else {
            synchronized (curDownloading) {
                for (String url : urls) {
                    String fileName = Encrypt.md5(url);
                    File file = new File(CacheResourcePath, fileName);
                    if (!file.exists()) {
                        if (!curDownloading.contains(fileName)) {
                            curDownloading.add(fileName);
                            EventQFileDownComplete entity = new EventQFileDownComplete(url, CacheResourcePath, fileName).setDownloadKey(key);
                            ThreadExecutor.execute(new QDArticleWebViewFileDownloadSlave(entity, this));
                        } else {
                            if (mDownCompletemHandler != null) {
                                EventQFileDownComplete entity = new EventQFileDownComplete(url, CacheResourcePath, fileName).setDownloadKey(key).setSuccess(false);
                                mDownCompletemHandler.sendMessage(mDownCompletemHandler.obtainMessage(DownCompleteTag, entity));
                            }
                        }
                    } else {
                        if (key != -1 && key != 0) {
                            EventOfflinePercent eventOfflinePercent = new EventOfflinePercent(key, 0, 1);
                            BusProvider.getInstance().post(eventOfflinePercent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates parent folders, then writes res through FileWriter, which uses the default charset;
     * returns false on IOException.
     */
    public boolean string2File(String res, File distFile) {
        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (!distFile.getParentFile().exists()) {
                distFile.getParentFile().mkdirs();
            }
            bufferedReader = new BufferedReader(new StringReader(res));
            bufferedWriter = new BufferedWriter(new FileWriter(distFile));
            char buf[] = new char[1024];
            int len;
            while ((len = bufferedReader.read(buf)) != -1) {
                bufferedWriter.write(buf, 0, len);
            }
            bufferedWriter.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null or blank encoding uses the platform default; returns null on any exception while
     * reading.
     */
    public String file2String(File file, String encoding) {
        InputStreamReader inputStreamReader = null;
        StringWriter writer = new StringWriter();
        try {
            if (encoding == null || "".equals(encoding.trim())) {
                inputStreamReader = new InputStreamReader(new FileInputStream(file));
            } else {
                inputStreamReader = new InputStreamReader(new FileInputStream(file), encoding);
            }
            // 将输入流写入输出流
            char[] buffer = new char[1024];
            int n = 0;
            while (-1 != (n = inputStreamReader.read(buffer))) {
                writer.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 返回转换结果
        return writer.toString();
    }

    public static InputStream StringResourceInputStreamByFile(File f) {
        return ResourceInputStreamByFile(f);
    }

    /**
     * Returns null when f is null, missing or cannot be opened; otherwise the caller owns the
     * stream and must close it.
     */
    public static InputStream ResourceInputStreamByFile(File f) {
        InputStream inputStream = null;
        if (f != null && f.exists()) {
            try {
                inputStream = new FileInputStream(f);
            } catch (IOException e) {
                inputStream = null;
                QLog.e("resourceInputStreamByFile", "file=" + f.getAbsolutePath());
            }
        }
        return inputStream;
    }

    public static final String CacheArticleExt = ".qdarticle";

    private DownCompletemHandler mDownCompletemHandler = null;

    /**
     * Holds the manager weakly, so a message still pending after the manager is collected is
     * dropped.
     */
    private static class DownCompletemHandler extends Handler {
        private final WeakReference<QDArticleWebViewFileCacheMgr> mQDArticleWebViewFileCacheMgr;

        public DownCompletemHandler(QDArticleWebViewFileCacheMgr context) {
            mQDArticleWebViewFileCacheMgr = new WeakReference<QDArticleWebViewFileCacheMgr>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            QDArticleWebViewFileCacheMgr QDArticleWebViewFileCacheMgr = mQDArticleWebViewFileCacheMgr.get();
            if (QDArticleWebViewFileCacheMgr == null) {
                return;
            }
            switch (msg.what) {
                case DownCompleteTag:
                    EventQFileDownComplete eventQFileDownComplete = (EventQFileDownComplete) msg.obj;
                    BusProvider.getInstance().post(eventQFileDownComplete);

                    if (eventQFileDownComplete.getDownloadKey() != -1 && eventQFileDownComplete.getDownloadKey() != 0) {
                        EventOfflinePercent eventOfflinePercent = new EventOfflinePercent(eventQFileDownComplete.getDownloadKey(), 0, 1);
                        BusProvider.getInstance().post(eventOfflinePercent);
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the download thread. Removing the name under the lock lets a later request start a
     * fresh download, and the handler moves the bus posts onto the thread that created it in init.
     */
    @Override
    public void complete(EventQFileDownComplete entity) {
        synchronized (curDownloading) {
            curDownloading.remove(entity.getTargetFileName());
            if (mDownCompletemHandler != null) {
                mDownCompletemHandler.sendMessage(mDownCompletemHandler.obtainMessage(DownCompleteTag, entity));
            }
        }
    }
}
