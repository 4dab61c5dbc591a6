/*
 * Queues article ids for detail download and keeps at most maxDownloading requests in flight. It
 * posts a completion event for each article, and progress events for manual offline batches. Ids
 * enter downloadList through autoDownload, manulOffline, addNewArticle or loadArticle. startCache
 * moves the head id into downloadingSet and sends the request, and each response or error removes
 * the id and calls startCache again. The constructor sets the static instance, so the static
 * autoDownload can only queue articles once the service object exists, and onServiceInit must run
 * before startCache has a network object to use.
 */
package com.evvitia.ui.QDArticleWebViewFileCache;

import android.content.Context;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.util.NetworkStatusManager;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.data.EventModel.EventArticleDownComplete;
import com.evvitia.ui.data.EventModel.EventOfflinePercent;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.EvvitiaNetwork;
import com.evvitia.ui.net.entity.ArticleDetailEntity;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.util.QDJsonUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import xyz.norvaro.mmservicecenter.MMService;

public class QDArticleCacheMgr extends MMService implements EvvitiaNetwork.OnRequestCallBackListener {
    /**
     * Caps the size of downloadingSet; startCache starts nothing while 10 requests are in flight.
     */
    private final int maxDownloading = 10;//文章最大下载数量
    /**
     * Per-article estimate of resources, used for progress before the real count is known; each
     * response later posts the difference.
     */
    private int resourseNumPerArticle = 5;//每篇文章的元素数量

    private Context mContext;
    private final String TAG = "QDArticleCacheMgr";
    private EvvitiaNetwork evvitiaNetwork;
    private QDDownloadList<ArticleDownloadEntity> downloadList = new QDDownloadList<ArticleDownloadEntity>();
    /**
     * Ids with a detail request in flight; an id found here is not queued again.
     */
    private Set<Integer> downloadingSet = new HashSet<>(maxDownloading);

    private boolean loading = false;

    @Override
    public void onServiceInit(Context context) {
        super.onServiceInit(context);
        mContext = context;
        if (evvitiaNetwork == null) evvitiaNetwork = new EvvitiaNetwork(mContext, this);
    }

    private static QDArticleCacheMgr instance;

    public QDArticleCacheMgr() {
        instance = this;
    }

    /**
     * Works only on Wi-Fi and prefetches by genre. Article genres queue the body and load the
     * cover and category images. Genre 14 and genres 1000/1001 load two images each, and genre 13
     * loads at most the first five design images. Without an instance the images still load, but
     * no article is queued.
     */
    public static void autoDownload(ArticleMeta articleMeta) {
        if (NetworkStatusManager.getInstance().isWifi()) {
            if (Constants.IGenreType.isArticle(articleMeta.getPost().getGenre())) {
                if (instance != null) instance.addNewArticle(articleMeta.getPost().getId());
                ImageUtil.getInstance().loadImage(articleMeta.getImage());//文章封面
                ImageUtil.getInstance().loadImage(articleMeta.getPost().getCategory().getImage_small());
            }
            if (articleMeta.getPost().getGenre() == 14) {
                ImageUtil.getInstance().loadImage(articleMeta.getImage());
                ImageUtil.getInstance().loadImage(articleMeta.getPost().getCategory().getImage());
            }
            if (articleMeta.getPost().getGenre() == 1001 || articleMeta.getPost().getGenre() == 1000) {
                ImageUtil.getInstance().loadImage(articleMeta.getPost().getImage());
                ImageUtil.getInstance().loadImage(articleMeta.getPost().getCategory().getImage());
            }
            if (articleMeta.getPost().getGenre() == 13) {
                int count = 0;
                for (String image : articleMeta.getDesigns()) {
                    if (count >= 5) break;
                    ImageUtil.getInstance().loadImage(image);
                    count++;
                }
            }
        }
    }

    public static void autoDownload(List<ArticleMeta> data) {
        for (ArticleMeta articleMeta : data) {
            autoDownload(articleMeta);
        }
    }

    /**
     * Queues every article whose genre is not 13, 1000 or 1001 and that is not already in flight,
     * all under the caller's key, then posts the estimated total. Example: 4 queued articles give
     * an initial total of 4 × 5 = 20. Only one request starts here; each later response calls
     * startCache again, which pulls the next id.
     */
    public void manulOffline(List<ArticleMeta> data, int key) {
        if (instance != null) {
            int count = 0;
            for (ArticleMeta articleMeta : data) {
                if (articleMeta.getPost().getGenre() != 13 && articleMeta.getPost().getGenre() != 1001 && articleMeta.getPost().getGenre() != 1000) {
                    if (offlineArticle(articleMeta.getPost().getId(), key)) count++;
                }
            }
            EventOfflinePercent event = new EventOfflinePercent(key, count * resourseNumPerArticle, 0);
            BusProvider.getInstance().post(event);
            startCache();
        }
    }

    /**
     * Returns whether the id was queued, so manulOffline counts only the articles it will report
     * progress on.
     */
    private boolean offlineArticle(Integer post_id, int key) {
        if (!downloadingSet.contains(post_id)) {
            downloadList.add(new ArticleDownloadEntity(post_id, key));

            return true;
        } else {
            //正在缓存中
            return false;
        }
    }

    /**
     * Appends with key -1, which marks a background download with no progress events.
     */
    private void addNewArticle(Integer post_id) {
        if (!downloadingSet.contains(post_id)) {
            downloadList.add(new ArticleDownloadEntity(post_id, -1));
            startCache();
        }
    }

    /**
     * Inserts at the head of the queue, so this article is requested before queued background
     * ones.
     */
    public void loadArticle(Integer post_id) {
        if (!downloadingSet.contains(post_id)) {
            downloadList.add(0, new ArticleDownloadEntity(post_id, -1));
            startCache();
        }
    }

    /**
     * Starts at most one request per call. If the head id is already in flight, the entry is
     * dropped and the next one is tried by recursion under the same reentrant lock. A key other
     * than -1 then gets a progress event of 1 - 5 = -4 with one item done, so the duplicate counts
     * as one finished unit of its 5-unit estimate.
     */
    public void startCache() {
        synchronized (downloadingSet) {
            if (downloadingSet.size() < maxDownloading) {
                if (downloadList.size() > 0) {
                    ArticleDownloadEntity ent = downloadList.remove(0);
                    if (downloadingSet.contains(ent.id)) {
                        startCache();
                        if (ent.key != -1) {
                            EventOfflinePercent event = new EventOfflinePercent(ent.key, 1 - resourseNumPerArticle, 1);
                            BusProvider.getInstance().post(event);
                        }
                    } else {
                        downloadingSet.add(ent.id);
                        evvitiaNetwork.requestArticleDetail(ent.id, ent.key);
                    }
                }
            }
        }
    }

    /**
     * Success means content is non-null. For keys other than -1 and 0, it posts resourseNum - 5 to
     * correct the estimate, with one item done. Example: 3 images, 1 css and no js give
     * resourseNum 5 and a correction of 0.
     */
    private void response(int post_id, String content, int resourseNum, int key) {
        downloadingSet.remove(post_id);
        EventArticleDownComplete event = new EventArticleDownComplete();
        event.setArticleId(post_id);
        if (content != null) {
            event.setSuccess(true);
        } else {
            event.setSuccess(false);
        }
        event.setContent(content);
        QLog.w(TAG, event.toString());
        BusProvider.getInstance().post(event);
        if (key != -1 && key != 0) {
            EventOfflinePercent percentEvent = new EventOfflinePercent(key, resourseNum - resourseNumPerArticle, 1);
            BusProvider.getInstance().post(percentEvent);
        }

    }

    @Override
    public void onResponse(QDRequestParamsInterface requestParams, JsonData content) {

        NetConfigs.RequestArticleDetail request = (NetConfigs.RequestArticleDetail) requestParams;
        ArticleDetailEntity entity = QDJsonUtil.Json2Object(content.toString(), ArticleDetailEntity.class);
        if (entity != null && entity.getResponse() != null && entity.getResponse().getArticle() != null) {
            String htmlContent = entity.getResponse().getArticle().getBody();
            // The count covers images, css and js; the +1 passed on stands for the article body
            // itself.
            int resourseNum = entity.getResponse().getArticle().getImage().size() + entity.getResponse().getArticle().getCss().size() + entity.getResponse().getArticle().getJs().size();
            response(request.getmArticleId(), htmlContent, resourseNum + 1, request.getRequestKey());

            // The file downloads carry the same key, so each resource later adds its own progress
            // tick.
            QDArticleWebViewFileCacheMgr.getInstance().addDownLoad(entity.getResponse().getArticle().getImage(), request.getRequestKey());
            QDArticleWebViewFileCacheMgr.getInstance().addDownLoad(entity.getResponse().getArticle().getCss(), request.getRequestKey());
            QDArticleWebViewFileCacheMgr.getInstance().addDownLoad(entity.getResponse().getArticle().getJs(), request.getRequestKey());
        } else response(request.getmArticleId(), null, 1, request.getRequestKey());
        startCache();
    }

    @Override
    public void onResponseCache(QDRequestParamsInterface requestParams, JsonData content) {
    }

    @Override
    public void onResponseError(QDRequestParamsInterface requestParams, Object error) {
        // An error is reported like an empty body: one resource and success false.
        NetConfigs.RequestArticleDetail request = (NetConfigs.RequestArticleDetail) requestParams;
        response(request.getmArticleId(), null, 1, request.getRequestKey());
        startCache();
    }

    /**
     * Queue entry that pairs a post id with its progress key.
     */
    class ArticleDownloadEntity {
        int id;
        int key;

        public ArticleDownloadEntity(int id, int key) {
            this.id = id;
            this.key = key;
        }
    }
}
