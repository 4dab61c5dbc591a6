/*
 * Keeps a disk cache of article web resources, each stored under the md5 of its URL, and downloads
 * missing ones in the background. init must be called with a context and a handler before use: it
 * sets the cache paths and isReady, and until then the lookup and download methods only report
 * failure. Each new download runs a QDArticleWebViewFileDownloadSlave on ThreadExecutor.
 * curDownloading holds the file names in flight, so a URL is fetched only once at a time. complete
 * clears the name and hands the event to DownCompleteHandler, which posts it to the bus with one
 * progress tick for keys other than -1 and 0.
 */
package com.evvitia.ui.QDArticleWebViewFileCache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evvitia.supportlibrary.cache.DiskFileUtils;
import com.evvitia.supportlibrary.diskcache.FileUtils;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.Encrypt;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.data.EventModel.EventOfflinePercent;
import com.evvitia.ui.data.EventModel.EventQFileDownComplete;
import com.evvitia.ui.util.QDTestServerSetHelper;
import com.tencent.mm.sdk.platformtools.Log;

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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QDArticleWebViewFileCacheMgr implements QDArticleWebViewFileDownloadSlave.DownloadInteface {
    public final static String CacheArticleExt = ".qdarticle";
    /**
     * Receives completion messages; when it is null, completions still clear curDownloading but
     * nothing is posted.
     */
    private DownCompleteHandler handler;

    /**
     * 下载完成消息的 what
     */
    public static final int DownCompleteTag = 102964;
    public String CacheRootPath;
    public String CacheResourcePath;
    public String CacheArticlePath;

    /**
     * Set by init and clearCurCache only when both folders exist or could be created; lookups and
     * downloads check it first.
     */
    public boolean isReady = false;
    private final String TAG = "QDArticleWebViewFileCacheMgr";
    /**
     * Size limit in bytes, passed to getDiskCacheDir for the WebViewCache directory.
     */
    private long maxCacheSize = 500000000;// 500M
    /**
     * Cache file names with a download in flight. It is created in init, and the lookup, download
     * and complete methods change it only under its own lock.
     */
    private Set<String> curDownloading;

    private Context mContext;

    private QDArticleWebViewFileCacheMgr() {
    }

    private static QDArticleWebViewFileCacheMgr shareInstance;

    /**
     * Resources share one folder, while articles sit under a folder named by the md5 of the server
     * IP, so each server keeps its own article cache. isReady stays false until here, so the
     * methods that lock curDownloading are not reached before it is created.
     */
    public void init(Context context, DownCompleteHandler downCompleteHandler) {
        mContext = context;
        handler = downCompleteHandler;
        DiskFileUtils.CacheDirInfo cacheDirInfo = DiskFileUtils.getDiskCacheDir(context, "WebViewCache", maxCacheSize);
        CacheRootPath = cacheDirInfo.path.getAbsolutePath();

        CacheResourcePath = CacheRootPath + "/resources";
        //以ip地址作为缓存的前缀
        CacheArticlePath = CacheRootPath + "/" + Encrypt.md5(QDTestServerSetHelper.getServerIp()) + "/articles";
        curDownloading = new HashSet<String>();

        isReady = isFolderExists(CacheResourcePath) && isFolderExists(CacheArticlePath);
        Log.i(TAG, "CacheArticlePath = " + CacheArticlePath);
    }

    /**
     * Creates the instance lazily on first call; init still has to be called on it.
     */
    public static QDArticleWebViewFileCacheMgr getInstance() {
        if (shareInstance == null) {
            shareInstance = new QDArticleWebViewFileCacheMgr();
        }
        return shareInstance;
    }

    /**
     * Deletes the whole root, including every server's articles and all resources, then recreates
     * the two folders and recomputes isReady.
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
     * Creates the folder and its parents when missing, and returns whether that worked; an
     * existing path returns true at once.
     */
    boolean isFolderExists(String strFolder) {
        File file = new File(strFolder);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * Returns the cached file on a hit and null otherwise. On a miss it starts one background
     * download for the URL. If that URL is already downloading, it sends the handler a failure
     * event right away, so this caller's progress is ticked without waiting. When not ready, a key
     * other than -1 and 0 gets one progress tick, and null is returned.
     */
    public File getLocalResourceCache(String url, int downloadKey) {
        File cacheFile = null;
        if (!isReady) {
            QLog.e(TAG, "getLocalResourceCache -- isReady = false");
            if (downloadKey != -1 && downloadKey != 0) {
                EventOfflinePercent event = new EventOfflinePercent(downloadKey, 0, 1);
                BusProvider.getInstance().post(event);
            }
        } else {
            // The md5 of the URL is both the file name and the in-flight key, so the same URL from
            // any caller maps to one file.
            final String cacheFileName = Encrypt.md5(url);
            cacheFile = new File(CacheResourcePath, cacheFileName);
            if (!cacheFile.exists()) {
                QLog.w(TAG, "本地不存在:" + cacheFileName + ",url:" + url);
                synchronized (curDownloading) {
                    if (!curDownloading.contains(cacheFileName)) {
                        curDownloading.add(cacheFileName);
                        //文件异步下载
                        EventQFileDownComplete event = new EventQFileDownComplete(url, CacheResourcePath, cacheFileName);
                        event.setDownloadKey(downloadKey);
                        ThreadExecutor.execute(new QDArticleWebViewFileDownloadSlave(event, this));
                    } else {
                        if (handler != null) {
                            EventQFileDownComplete event = new EventQFileDownComplete(url, CacheResourcePath, cacheFileName);
                            event.setDownloadKey(downloadKey);
                            // 标识下载失败
                            event.setSuccess(false);
                            Message msg = handler.obtainMessage(DownCompleteTag, event);
                            handler.sendMessage(msg);
                        }
                    }
                    // Even when a download has just started, the caller gets null; the file can
                    // only be used after the completion event.
                    cacheFile = null;
                }
            } else {
                QLog.w(TAG, "resource cache命中:" + cacheFileName + ",url:" + url);
            }
        }
        return cacheFile;
    }

    /**
     * Starts downloads for a list of URLs under one progress key. With a handler set, each URL
     * yields one tick: a hit ticks at once, a URL already in flight gets an immediate failure
     * message, and a new download ticks when it completes. Example: 3 URLs with 1 cached, 1 in
     * flight and 1 new give two ticks now and one later. When not ready, the whole list is ticked
     * in one event of urls.size().
     */
    public void addDownLoad(List<String> urls, int downloadKey) {
        if (!isReady) {
            QLog.e(TAG, "addDownLoad -- isReady = false");
            if (downloadKey != -1 && downloadKey != 0) {
                EventOfflinePercent event = new EventOfflinePercent(downloadKey, 0, urls.size());
                BusProvider.getInstance().post(event);
            }
        } else {
            // Checking and adding each name under the lock keeps two callers from starting the
            // same download.
            synchronized (curDownloading) {
                for (String url : urls) {
                    final String cacheFileName = Encrypt.md5(url);
                    File cacheFile = new File(CacheResourcePath, cacheFileName);
                    if (!cacheFile.exists()) {
                        QLog.w(TAG, "本地不存在:" + cacheFileName + ",url:" + url);
                        if (curDownloading.contains(cacheFileName)) {//已经有人发起下载了
                            if (handler != null) {
                                EventQFileDownComplete event = new EventQFileDownComplete(url, CacheResourcePath, cacheFileName);
                                event.setDownloadKey(downloadKey);
                                // 标识下载失败
                                event.setSuccess(false);
                                Message msg = handler.obtainMessage(DownCompleteTag, event);
                                handler.sendMessage(msg);
                            }
                            continue;

                        } else curDownloading.add(cacheFileName);
                        //文件异步下载
                        EventQFileDownComplete event = new EventQFileDownComplete(url, CacheResourcePath, cacheFileName);
                        event.setDownloadKey(downloadKey);
                        ThreadExecutor.execute(new QDArticleWebViewFileDownloadSlave(event, this));

                    } else {
                        if (downloadKey != -1 && downloadKey != 0) {
                            EventOfflinePercent event = new EventOfflinePercent(downloadKey, 0, 1);
                            BusProvider.getInstance().post(event);
                        }
                    }
                }
            }
        }
    }


    /**
     * Writes the string into the file in 1024-char chunks through FileWriter, which uses the
     * platform default charset, and creates parent folders first. Returns false on an IOException.
     * The finally block closes both streams again, which has no effect on buffered streams that
     * are already closed.
     */
    public boolean string2File(String res, File distFile) {
        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (!distFile.getParentFile().exists())
                distFile.getParentFile().mkdirs();

            bufferedReader = new BufferedReader(new StringReader(res));
            bufferedWriter = new BufferedWriter(new FileWriter(distFile));
            char buf[] = new char[1024];        //字符缓冲区
            int len;
            while ((len = bufferedReader.read(buf)) != -1) {
                bufferedWriter.write(buf, 0, len);
            }
            bufferedWriter.flush();
            bufferedReader.close();
            bufferedWriter.close();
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
     * Reads the file into a string with the given charset, or with the platform default when
     * encode is null or blank. Returns null on any exception, including an unknown charset name.
     */
    public String file2String(File file, String encode) {
        StringWriter writer = new StringWriter();
        InputStreamReader read = null;
        try {
            if (encode == null || "".equals(encode.trim())) {
                read = new InputStreamReader(new FileInputStream(file));
            } else {
                read = new InputStreamReader(new FileInputStream(file), encode);
            }
            char[] buffer = new char[1024];
            int n;
            while ((n = read.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (read != null) {
                try {
                    read.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return writer.toString();
    }

    /**
     * Delegates to ResourceInputStreamByFile with the same file.
     */
    public static InputStream StringResourceInputStreamByFile(File f) {
        return ResourceInputStreamByFile(f);
    }

    /**
     * Returns an open stream for an existing file. It returns null for a null file, a missing file
     * or a failed open; the caller must close the stream.
     */
    public static InputStream ResourceInputStreamByFile(File f) {
        InputStream inputStream = null;
        if (f != null && f.exists()) {
            try {
                inputStream = new FileInputStream(f);
            } catch (IOException e) {
                QLog.e("resourceInputStreamByFile", "file=" + f.getAbsolutePath());
            }
        }
        return inputStream;
    }

    @Override
    public void complete(EventQFileDownComplete event) {
        synchronized (curDownloading) {
            curDownloading.remove(event.getTargetFileName());
            if (handler != null) {
                Message msg = handler.obtainMessage(DownCompleteTag, event);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 外部接收下载完成的 Handler 定义
     */
    public static class DownCompleteHandler extends Handler {

        /**
         * Posts every completion event to the bus, whether it succeeded or not. It adds one
         * progress tick for keys other than -1 and 0, so failed and duplicate downloads still
         * advance offline progress.
         */
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DownCompleteTag: {
                    EventQFileDownComplete event = (EventQFileDownComplete) msg.obj;

                    BusProvider.getInstance().post(event);
                    if (event.getDownloadKey() != -1 && event.getDownloadKey() != 0) {
                        EventOfflinePercent percent = new EventOfflinePercent(event.getDownloadKey(), 0, 1);
                        BusProvider.getInstance().post(percent);
                    }

                    break;
                }

                default:
                    break;
            }
        }
    }
}
