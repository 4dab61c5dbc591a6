/*
 * Runs queued article and column prefetch jobs one after another: next starts the head of mJobs
 * only when no job is running, and each job ends in jobDone, which reports progress and starts the
 * following one. An article job chains two PrefetchStep requests, detail and then info. The css
 * and js downloads started from the detail finish on their own and raise mLoadedCount through
 * fileDone without holding back the queue. mRequests and mDownloads hold what is in flight so
 * cancelAll can cancel it, and the counts are shared by every step until cancelAll resets them.
 */
package com.evvitia.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.filedownload.FileDownloadListener;
import com.android.volley.filedownload.FileDownloadManager;
import com.evvitia.controller.ImageManager;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.Constants;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.entity.ArticleDetailEntity;
import com.evvitia.net.entity.InformationFlowEntity;
import com.evvitia.net.model.ActicleDetailMeta;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetUtil;
import com.ixdaro.network.QDPrefetchRequest;
import com.ixdaro.network.QDRequest;
import com.ixdaro.network.request.ReqConfig;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 网络相关数据预下载，用于离线阅读
 * For each article it fetches the detail and the info into the request cache (both are read with
 * a cache first, so the article page opens offline), loads the detail's images into the image
 * cache and downloads its css and js into the file cache that ArticleWebViewClient reads. For a
 * column it fetches the first page and then its first articles. Jobs run one at a time at low
 * priority; everything here runs on the main thread.
 *
 * Progress counts units: an article counts UNITS_PER_ARTICLE until its detail arrives, then
 * 2 (detail and info) plus its css and js files; a column counts 1 plus room for its articles until
 * its page arrives, then 1 plus the articles it adds. So the total only falls and the shown
 * percentage only rises. The loaded count equals the total only when everything has finished.
 */
public class QDPrefetcher {
    private static final String TAG = "QDPrefetcher";
    private static final String FILE_CACHE_DIR_NAME = "prefetch";
    /**
     * Units reserved for an article before its detail is known. For example, a detail with one css
     * and one js file needs 2 + 2 = 4 units, so the total falls by 1 when it arrives.
     */
    private static final int UNITS_PER_ARTICLE = 5;
    /**
     * 每个栏目预取的文章数，与首页栏目预取的数量一致
     */
    private static final int ARTICLES_PER_COLUMN = 5;

    /**
     * Set only by init, and only on the first call; later calls keep the same instance.
     */
    public static QDPrefetcher defaultInstance;
    /**
     * 所有预取共用一个文件下载管理，文件缓存只有一份
     */
    private static FileDownloadManager sFileDownloadManager;

    private final LinkedList<Job> mJobs = new LinkedList<Job>();
    /**
     * Holds an id from the moment it is queued until its article finishes (failed detail or
     * finished info). While it is held, the same article is not queued twice.
     */
    private final Set<Integer> mQueuedArticleIds = new HashSet<Integer>();
    /**
     * Requests in flight. Each PrefetchStep removes its own request when it answers.
     */
    private final List<QDRequest> mRequests = new ArrayList<QDRequest>();
    /**
     * Downloads whose outcome is not yet counted. fileDone counts a download only while it is
     * still listed here.
     */
    private final List<FileDownloadListener> mDownloads = new ArrayList<FileDownloadListener>();
    private PrefetcherCallback mListener;
    /**
     * Set by next and cleared by jobDone, so at most one job's requests run at a time.
     */
    private boolean mJobRunning;
    private int mTotalCount;
    private int mLoadedCount;

    public interface PrefetcherCallback {
        /**
         * 进度更新，loadedCount等于totalCount时全部完成
         */
        void onPrefetcherUpdateProgress(int totalCount, int loadedCount);

        /**
         * 没有可以预取的内容时直接完成
         */
        void onPrefetcherComplete();
    }

    public static void init(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new QDPrefetcher(context);
        }
    }

    public QDPrefetcher(Context context) {
        // The file manager is static and shared by every instance, so only the first constructor
        // creates it, in the "prefetch" folder under the network cache root.
        synchronized (QDPrefetcher.class) {
            if (sFileDownloadManager == null) {
                File root = QDNetUtil.getCacheRoot(context.getApplicationContext());
                sFileDownloadManager = new FileDownloadManager(new File(root, FILE_CACHE_DIR_NAME));
            }
        }
    }

    public void setListener(PrefetcherCallback listener) {
        mListener = listener;
    }

    public FileDownloadManager getFileDownloadManager() {
        return sFileDownloadManager;
    }

    /**
     * 自动预取列表中的文章，只在wifi下进行
     */
    public void add(List<FeedModel> feeds) {
        // Automatic prefetch adds jobs and units but reports no progress itself. The listener sees
        // the new counts at the next report.
        if (feeds == null || !MManagerCenter.getManager(NetworkStatusManager.class).isWifi()) {
            return;
        }
        addArticles(feeds);
        next();
    }

    /**
     * 下载一个文件(css/js)到文件缓存，可以在任意线程调用
     */
    public void add(String url) {
        // With a null listener the file is neither tracked in mDownloads nor counted, so cancelAll
        // and the progress counts leave it out.
        sFileDownloadManager.add(url, null);
    }

    /**
     * 手动离线：预取文章和栏目，通过listener报告进度
     */
    public void startPrefetcher(ArrayList<FeedModel> feeds, List<ColumnMeta> columns) {
        addArticles(feeds);
        if (columns != null) {
            for (ColumnMeta column : columns) {
                if (column != null) {
                    mJobs.add(new Job(column.getId(), true));
                    // A column reserves 26 units (1 for its page plus 5 articles × 5) until its
                    // page answers.
                    mTotalCount += 1 + ARTICLES_PER_COLUMN * UNITS_PER_ARTICLE;
                }
            }
        }
        // Reached when nothing new was queued, for example empty lists, or feeds whose articles
        // are all already queued while the counts are still equal.
        if (mTotalCount == mLoadedCount) {
            if (mListener != null) {
                mListener.onPrefetcherComplete();
            }
            return;
        }
        reportProgress();
        next();
    }

    /**
     * 取消所有未完成的预取，之后不再回调进度
     */
    public void cancelAll() {
        mJobs.clear();
        mQueuedArticleIds.clear();
        for (QDRequest request : mRequests) {
            request.cancel();
        }
        mRequests.clear();
        for (FileDownloadListener download : new ArrayList<FileDownloadListener>(mDownloads)) {
            sFileDownloadManager.cancel(download);
        }
        mDownloads.clear();
        // Cleared so the next add or startPrefetcher can start a job at once.
        mJobRunning = false;
        mTotalCount = 0;
        mLoadedCount = 0;
    }

    /**
     * 删除预取下载的所有文件
     */
    public void clearCache() {
        sFileDownloadManager.clearCache();
    }

    private void addArticles(List<FeedModel> feeds) {
        if (feeds == null) {
            return;
        }
        for (FeedModel feed : feeds) {
            if (feed == null || feed.getPost() == null
                    || !Constants.QDPostGenreGenreType.isArticle(feed.getPost().getGenre())) {
                continue;
            }
            int id = feed.getPost().getId();
            // Set.add returns false for an id that is already pending, so that article adds
            // neither a job nor units.
            if (mQueuedArticleIds.add(id)) {
                mJobs.add(new Job(id, false));
                mTotalCount += UNITS_PER_ARTICLE;
            }
        }
    }

    private void next() {
        if (mJobRunning || mJobs.isEmpty()) {
            return;
        }
        mJobRunning = true;
        Job job = mJobs.removeFirst();
        if (job.isColumn) {
            prefetchColumn(job.id);
        } else {
            prefetchArticle(job.id);
        }
    }

    private void jobDone() {
        mJobRunning = false;
        reportProgress();
        next();
    }

    private void reportProgress() {
        if (mListener != null) {
            mListener.onPrefetcherUpdateProgress(mTotalCount, mLoadedCount);
        }
    }

    private void prefetchArticle(final int articleId) {
        new PrefetchStep() {
            @Override
            void onDone(RespBaseMeta meta) {
                ActicleDetailMeta article = null;
                // A failed request, a non-200 status or an empty response all leave article null.
                if (isSuccess(meta) && ((ArticleDetailEntity) meta).getResponse() != null) {
                    article = ((ArticleDetailEntity) meta).getResponse().getArticle();
                }
                if (article == null) {
                    // Only the detail unit is left of this article.
                    mTotalCount += 1 - UNITS_PER_ARTICLE;
                    mLoadedCount += 1;
                    mQueuedArticleIds.remove(articleId);
                    jobDone();
                    return;
                }
                List<String> files = new ArrayList<String>();
                addResolved(files, article.getCss(), articleId);
                addResolved(files, article.getJs(), articleId);
                // For example, 1 css and 2 js give 2 + 3 - 5 = 0, so the total stays the same.
                // Loaded rises by 1 for the detail, and the info and 3 files are still open.
                mTotalCount += 2 + files.size() - UNITS_PER_ARTICLE;
                mLoadedCount += 1;
                // Images go to the image cache and are not counted in progress.
                if (article.getImage() != null) {
                    for (String image : article.getImage()) {
                        ImageManager.loadImage(image);
                    }
                }
                for (String file : files) {
                    downloadFile(file);
                }
                reportProgress();
                // The job ends only when the info answers. File downloads may still be running
                // after jobDone.
                prefetchArticleInfo(articleId);
            }
        }.start(new NetConfigs.RequestArticleDetail<ArticleDetailEntity>(articleId).getUrl(), ArticleDetailEntity.class);
    }

    private void prefetchArticleInfo(final int articleId) {
        new PrefetchStep() {
            @Override
            void onDone(RespBaseMeta meta) {
                // The info unit counts whether the request succeeds or fails, so every article job
                // reaches jobDone.
                mLoadedCount += 1;
                mQueuedArticleIds.remove(articleId);
                jobDone();
            }
        }.start(new NetConfigs.RequestArticleInfo<RespBaseMeta>(articleId).getUrl(), RespBaseMeta.class);
    }

    private void prefetchColumn(int columnId) {
        new PrefetchStep() {
            @Override
            void onDone(RespBaseMeta meta) {
                mLoadedCount += 1;
                // Releases the 25 reserved article units. addArticles then adds 5 for each new
                // article. For example, 3 articles with one already queued give -25 + 10 = -15.
                mTotalCount -= ARTICLES_PER_COLUMN * UNITS_PER_ARTICLE;
                if (isSuccess(meta) && ((InformationFlowEntity) meta).getResponse() != null) {
                    List<FeedModel> feeds = ((InformationFlowEntity) meta).getResponse().getFeeds();
                    if (feeds != null) {
                        // Takes at most the first 5 feeds. Their jobs go to the end of the queue,
                        // behind any jobs already waiting.
                        addArticles(feeds.subList(0, Math.min(ARTICLES_PER_COLUMN, feeds.size())));
                    }
                }
                jobDone();
            }
        }.start(new NetConfigs.RequestColumn<RespBaseMeta>("0", columnId).getUrl(), InformationFlowEntity.class);
    }

    private void downloadFile(String url) {
        FileDownloadListener download = new FileDownloadListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(File response) {
                fileDone(this);
            }

            @Override
            public void onError(VolleyError volleyError) {
                QLog.w(TAG, "[file fail]" + volleyError);
                fileDone(this);
            }

            @Override
            public void onProgressChange(long fileSize, long downloadedSize) {
            }

            @Override
            public void onCancel() {
                // Only cancelAll cancels, and it resets the counts itself.
            }
        };
        mDownloads.add(download);
        sFileDownloadManager.add(url, download);
    }

    private void fileDone(FileDownloadListener download) {
        // remove returns false once cancelAll has cleared the list, so a late callback is not
        // counted.
        if (mDownloads.remove(download)) {
            mLoadedCount += 1;
            reportProgress();
        }
    }

    /**
     * The WebView asks for an article's files by absolute URL, resolved against the article page
     * (ArticleWebView loads it at host + "app3/articles/{id}.html"), so the files are cached
     * under that same URL.
     */
    private static void addResolved(List<String> target, List<String> urls, int articleId) {
        if (urls == null) {
            return;
        }
        // Each url is resolved against this page URL. A relative "css/a.css" becomes the host +
        // "app3/articles/css/a.css", while an absolute url stays as it is.
        String pageUrl = NetConfigs.getApiHost() + "app3/articles/" + articleId + ".html";
        for (String url : urls) {
            if (url == null || url.length() == 0) {
                continue;
            }
            try {
                target.add(new URL(new URL(pageUrl), url).toString());
            } catch (MalformedURLException e) {
                QLog.w(TAG, "[bad url]" + url);
            }
        }
    }

    private static boolean isSuccess(RespBaseMeta meta) {
        // Success means the body's own meta status is 200; a null meta or body counts as failure.
        return meta != null && meta.getMeta() != null && meta.getMeta().getStatus() == 200;
    }

    /**
     * One cache-first GET at low priority; onDone gets the parsed body, or null on failure.
     */
    private abstract class PrefetchStep implements Response.Listener<RespEntity>, Response.ErrorListener {
        private QDRequest mRequest;

        void start(String url, Class<? extends RespBaseMeta> responseClass) {
            // The step listens for both success and error, so exactly one of its callbacks calls
            // onDone.
            mRequest = new QDPrefetchRequest(Request.Method.GET, url, null, null, this, this);
            mRequest.setResponseClass(responseClass).setRequestCache(ReqConfig.RequestCache.UseCachePrimary);
            mRequests.add(mRequest);
            QDNetUtil.getInstance().addRequest(mRequest);
        }

        @Override
        public void onResponse(RespEntity response) {
            // Removed before onDone, because onDone may start the next step, which adds its own
            // request.
            mRequests.remove(mRequest);
            onDone(response.getResponseMeta());
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            mRequests.remove(mRequest);
            QLog.w(TAG, "[fail]" + mRequest.getUrl() + ", " + error);
            onDone(null);
        }

        abstract void onDone(RespBaseMeta meta);
    }

    private static class Job {
        final int id;
        final boolean isColumn;

        Job(int id, boolean isColumn) {
            this.id = id;
            this.isColumn = isColumn;
        }
    }
}
