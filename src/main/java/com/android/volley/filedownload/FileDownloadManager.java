package com.android.volley.filedownload;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads files into a FileBasedCache folder on background threads and reports to
 * FileDownloadListener on the main looper: onPreExecute when the download starts, then
 * onProgressChange, then one of onSuccess(file), onError or onCancel. A file is moved to its
 * place only when complete, so an existing cache file is always whole. Adding a URL that is
 * already downloading to the same file joins that download.
 */
public class FileDownloadManager {

    private static final int THREAD_POOL_SIZE = 3;
    private static final int CONNECT_TIMEOUT_MS = 15 * 1000;
    private static final int READ_TIMEOUT_MS = 20 * 1000;
    private static final int MAX_REDIRECTS = 5;
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final FileBasedCache mCache;
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE,
            0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * 正在下载或排队的任务，按目标文件路径
     */
    private final Map<String, DownloadTask> mTasks = new HashMap<String, DownloadTask>();
    private int mSequence;

    public FileDownloadManager(File rootDirectory) {
        mCache = new FileBasedCache(rootDirectory);
    }

    /**
     * url默认的缓存文件，文件不一定存在
     */
    public File getDefaultCacheFile(String url) {
        return mCache.getFileForKey(url);
    }

    /**
     * 下载到默认缓存文件，已经下载过的直接回调onSuccess
     */
    public void add(String url, FileDownloadListener listener) {
        add(null, url, listener, true, false);
    }

    /**
     * @param targetFile    保存的文件，null时为getDefaultCacheFile(url)
     * @param url           下载地址
     * @param listener      回调，可以为null
     * @param useCachedFile 为true时，目标文件已存在就直接回调onSuccess而不下载
     * @param highPriority  为true时排在普通下载之前
     */
    public synchronized void add(File targetFile, String url, final FileDownloadListener listener,
                                 boolean useCachedFile, boolean highPriority) {
        final File target = targetFile != null ? targetFile : getDefaultCacheFile(url);
        if (url == null || url.length() == 0) {
            postError(Collections.singletonList(listener), new VolleyError("empty url"));
            return;
        }
        if (useCachedFile && target.isFile()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPreExecute();
                        listener.onSuccess(target);
                    }
                }
            });
            return;
        }
        DownloadTask task = mTasks.get(target.getAbsolutePath());
        if (task == null) {
            task = new DownloadTask(url, target, highPriority, mSequence++);
            mTasks.put(target.getAbsolutePath(), task);
            mExecutor.execute(task);
        }
        if (listener != null) {
            task.mListeners.add(listener);
        }
    }

    /**
     * 取消listener所在的下载，listener收到onCancel；没有其他listener的下载会停止
     */
    public synchronized void cancel(FileDownloadListener listener) {
        for (DownloadTask task : new ArrayList<DownloadTask>(mTasks.values())) {
            if (task.mListeners.remove(listener)) {
                postCancel(Collections.singletonList(listener));
                if (task.mListeners.isEmpty()) {
                    task.mCanceled = true;
                    mTasks.remove(task.mTarget.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 停止所有下载并删除所有已下载的文件
     */
    public void clearCache() {
        synchronized (this) {
            for (DownloadTask task : mTasks.values()) {
                task.mCanceled = true;
                postCancel(new ArrayList<FileDownloadListener>(task.mListeners));
                task.mListeners.clear();
            }
            mTasks.clear();
        }
        mCache.clear();
    }

    /**
     * Removes the finished task and returns the listeners still attached to it.
     */
    private synchronized List<FileDownloadListener> finish(DownloadTask task) {
        if (mTasks.get(task.mTarget.getAbsolutePath()) == task) {
            mTasks.remove(task.mTarget.getAbsolutePath());
        }
        return new ArrayList<FileDownloadListener>(task.mListeners);
    }

    private synchronized List<FileDownloadListener> listenersOf(DownloadTask task) {
        return new ArrayList<FileDownloadListener>(task.mListeners);
    }

    private void postError(final List<FileDownloadListener> listeners, final VolleyError error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FileDownloadListener listener : listeners) {
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            }
        });
    }

    private void postCancel(final List<FileDownloadListener> listeners) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FileDownloadListener listener : listeners) {
                    listener.onCancel();
                }
            }
        });
    }

    private class DownloadTask implements Runnable, Comparable<DownloadTask> {
        private final String mUrl;
        private final File mTarget;
        private final boolean mHighPriority;
        private final int mSequence;
        private final List<FileDownloadListener> mListeners = new ArrayList<FileDownloadListener>();
        private volatile boolean mCanceled;

        DownloadTask(String url, File target, boolean highPriority, int sequence) {
            mUrl = url;
            mTarget = target;
            mHighPriority = highPriority;
            mSequence = sequence;
        }

        @Override
        public int compareTo(DownloadTask other) {
            if (mHighPriority != other.mHighPriority) {
                return mHighPriority ? -1 : 1;
            }
            return mSequence - other.mSequence;
        }

        @Override
        public void run() {
            if (mCanceled) {
                return;
            }
            final List<FileDownloadListener> starting = listenersOf(this);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (FileDownloadListener listener : starting) {
                        listener.onPreExecute();
                    }
                }
            });
            // A file name of its own per task, so a canceled download still running never touches
            // the file of a new one for the same target.
            File tmp = new File(mTarget.getAbsolutePath() + "." + mSequence + ".tmp");
            try {
                download(tmp);
            } catch (VolleyError error) {
                tmp.delete();
                VolleyLog.e("download %s failed: %s", mUrl, error);
                postError(finish(this), error);
                return;
            }
            final List<FileDownloadListener> listeners;
            synchronized (FileDownloadManager.this) {
                if (mCanceled) {
                    tmp.delete();
                    return;
                }
                if (mTarget.exists()) {
                    FileBasedCache.deleteFile(mTarget);
                }
                if (!tmp.renameTo(mTarget)) {
                    tmp.delete();
                    postError(finish(this), new VolleyError("cannot move download to " + mTarget));
                    return;
                }
                listeners = finish(this);
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (FileDownloadListener listener : listeners) {
                        listener.onSuccess(mTarget);
                    }
                }
            });
        }

        private void download(File tmp) throws VolleyError {
            HttpURLConnection connection = null;
            try {
                connection = open(mUrl);
                File parent = tmp.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                final long total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buffer = new byte[8 * 1024];
                    long loaded = 0;
                    long lastReport = 0;
                    int len;
                    while (!mCanceled && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        loaded += len;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL_MS || loaded == total) {
                            lastReport = now;
                            postProgress(total, loaded);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } catch (MalformedURLException e) {
                throw new VolleyError("bad url " + mUrl, e);
            } catch (SocketTimeoutException e) {
                throw new TimeoutError();
            } catch (UnknownHostException e) {
                throw new NoConnectionError(e);
            } catch (ConnectException e) {
                throw new NoConnectionError(e);
            } catch (IOException e) {
                throw new NetworkError(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * Connects and follows redirects, also between http and https, which HttpURLConnection
         * does not follow by itself.
         */
        private HttpURLConnection open(String url) throws IOException, VolleyError {
            String current = url;
            for (int i = 0; i <= MAX_REDIRECTS; i++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                connection.setInstanceFollowRedirects(true);
                int code = connection.getResponseCode();
                if (code >= 200 && code < 300) {
                    return connection;
                }
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                if (code >= 300 && code < 400 && location != null) {
                    current = new URL(new URL(current), location).toString();
                    continue;
                }
                throw new ServerError(new NetworkResponse(code, null,
                        Collections.<String, String>emptyMap(), false));
            }
            throw new NetworkError(new IOException("too many redirects: " + url));
        }

        private void postProgress(final long total, final long loaded) {
            final List<FileDownloadListener> listeners = listenersOf(this);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (FileDownloadListener listener : listeners) {
                        listener.onProgressChange(total, loaded);
                    }
                }
            });
        }
    }
}
