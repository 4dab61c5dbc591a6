/*
 * Queues article ids for offline use and fetches one article's detail at a time. autoDownload and
 * loadArticle queue an id and start at once, while manulOffline queues a batch, posts the expected
 * progress and then starts. startCache takes the head of downloadList, puts its id in
 * downloadingSet and sends the request. The shared callback then calls response and startCache
 * again, so the queue drains one entry per reply. A key of -1 skips both the Wi-Fi check and the
 * progress events; any other key names a batch whose progress is posted as EventOfflinePercent on
 * the bus.
 */
package com.evvitia.JSNative.Cache;

import android.content.Context;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.Constants;
import com.evvitia.data.Event.EventArticleDownComplete;
import com.evvitia.data.Event.EventOfflinePercent;
import com.evvitia.net.NetConfigs;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.ArticleDetailEntity;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.FeedModel;
import com.ixdaro.image.ImageManager;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import xyz.velsato.mmanagercenter.MManager;
import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 *  离线管理器
 */
public class QDArticleCacheMgr extends MManager {
    private final int maxDownloading = 1;
    private final String TAG = "QDArticleCacheMgr";
    /**
     * Pending entries, always taken from index 0 by startCache; loadArticle inserts at the head
     * and every other path appends.
     */
    private QDDownloadList<ArticleDownloadEntity> downloadList;
    /**
     * Ids with a request in flight; startCache only starts a request while this set is empty, so
     * at most one article is fetched at a time.
     */
    private Set<Integer> downloadingSet;
    private QDArticleCacheMgr instance;
    /**
     * Progress units booked per article before its detail arrives; response later corrects this by
     * the real count minus this value.
     */
    private int resourseNumPerArticle = 5;
    /**
     * Key of the entry whose request is in flight.
     */
    private int downloadingKey = -1;

    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        getManagerState().isManagerPersistent = true;
    }

    public QDArticleCacheMgr() {
        downloadList = new QDDownloadList<>();
        downloadingSet = new HashSet<Integer>(maxDownloading);
        instance = this;
    }

    /**
     * Queues only on Wi-Fi and only for white-listed genres; the key is -1, so no batch progress
     * is posted for it.
     */
    public void autoDownload(FeedModel feedModel) {
        FeedMeta postData = feedModel.getPost();
        if (!MManagerCenter.getManager(NetworkStatusManager.class).isWifi()) {
            return;
        }
        if (!Constants.QDPostGenreGenreType.whiteList(postData.getGenre())) {
            return;
        }
        addNewArticle(postData.getId());
    }

    public void autoDownload(List<FeedModel> feedModels) {
        if (feedModels == null) {
            return;
        }
        for (FeedModel feedModel :
                feedModels) {
            autoDownload(feedModel);
        }
    }

    /**
     * Skips vote and mob genres and queues the rest under key, then posts one event carrying 5 per
     * newly queued id; for example, 4 posts with 3 queued give 15. The event is posted before
     * startCache, so it comes before the events that startCache and the callback post for this
     * batch.
     */
    public void manulOffline(List<FeedMeta> offlineList, int key) {
        if (instance == null) {
            return;
        }
        int sum = 0;
        for (FeedMeta temp :
                offlineList) {
            if (Constants.QDPostGenreGenreType.isLabVote(temp.getGenre())) {
                continue;
            }
            if (Constants.QDPostGenreGenreType.isLabMob(temp.getGenre())) {
                continue;
            }
            boolean res = offlineArticle(temp.getId(), key);
            if (res) {
                sum++;
            }
        }
        EventOfflinePercent eventOfflinePercent = new EventOfflinePercent(key, resourseNumPerArticle * sum, 0);
        BusProvider.getInstance().post(eventOfflinePercent);
        startCache();
    }

    /**
     * Returns false without queueing when the id is already in flight, so that article adds
     * nothing to the batch total.
     */
    private boolean offlineArticle(Integer articleId, int key) {
        boolean isSucc = false;
        if (!downloadingSet.contains(articleId)) {
            downloadList.add(new QDArticleCacheMgr.ArticleDownloadEntity(articleId, key));
            isSucc = true;
        }
        return isSucc;
    }

    private void addNewArticle(Integer articleId) {
        if (!downloadingSet.contains(articleId)) {
            downloadList.add(new QDArticleCacheMgr.ArticleDownloadEntity(articleId, -1));
            startCache();
        }
    }

    /**
     * Inserted at the head, so this article is the next one taken by startCache. Its key is -1,
     * so it runs on any network.
     */
    public void loadArticle(Integer articleId) {
        if (!downloadingSet.contains(articleId)) {
            downloadList.add(0, new QDArticleCacheMgr.ArticleDownloadEntity(articleId, -1));
            startCache();
        }
    }

    /**
     * Starts at most one entry per call. A batch entry (key other than -1) found while off Wi-Fi
     * is dropped: it posts 1 − 5 = −4 with one done unit, and the next entry is tried by
     * recursion. The lock is reentrant, so the nested call enters the same synchronized block
     * again.
     */
    private void startCache() {
        synchronized (downloadingSet) {
            if (downloadingSet.size() < 1) {
                if (downloadList.size() > 0) {
                    final QDArticleCacheMgr.ArticleDownloadEntity need = downloadList.remove(0);
                    if (need.key == -1 || MManagerCenter.getManager(NetworkStatusManager.class).isWifi()) {
                        if (downloadingSet.contains(need.id)) {
                            startCache();
                            if (need.key != -1) {
                                EventOfflinePercent eventOfflinePercent = new EventOfflinePercent(need.key, 1 - resourseNumPerArticle, 1);
                                BusProvider.getInstance().post(eventOfflinePercent);
                            }
                            return;
                        }
                        // The id and key are recorded before the request, because the shared
                        // callback reads downloadingKey to know which batch the reply belongs to.
                        downloadingSet.add(need.id);
                        downloadingKey = need.key;
                        EvvitiaCGI.defaultCGI().requestArticleDetail(need.id, ArticleDetailEntity.class,
                                callBack);
                    } else {
                        EventOfflinePercent eventOfflinePercent = new EventOfflinePercent(need.key, 1 - resourseNumPerArticle, 1);
                        BusProvider.getInstance().post(eventOfflinePercent);
                        startCache();
                    }
                }
            }
        }
    }

    /**
     * Frees the in-flight slot so the next startCache can proceed, and posts the body, with
     * success false when it is null. For keys other than -1 and 0 it also posts resourseNum − 5
     * with one done unit; a failure passes 1, which gives −4.
     */
    private void response(int id, String body, int resourseNum, int key) {
        downloadingSet.remove(id);
        EventArticleDownComplete eventArticleDownComplete = new EventArticleDownComplete();
        eventArticleDownComplete.setArticleId(id);
        eventArticleDownComplete.setSuccess(body != null);
        eventArticleDownComplete.setContent(body);
        QLog.w(TAG, eventArticleDownComplete.toString());
        BusProvider.getInstance().post(eventArticleDownComplete);
        if (key != -1 && key != 0) {
            EventOfflinePercent eventOfflinePercent = new EventOfflinePercent(key, resourseNum - resourseNumPerArticle, 1);
            BusProvider.getInstance().post(eventOfflinePercent);
        }
    }

    /**
     * Shared by every request: it reads the article id back from the request object and the batch
     * key from downloadingKey.
     */
    private QDNetWorkCallBack<ArticleDetailEntity> callBack = new QDNetWorkCallBack<ArticleDetailEntity>() {
        @Override
        public void onSuccess(ReqEntity<ArticleDetailEntity> reqEntity, RespEntity<ArticleDetailEntity> data) {
            final ArticleDetailEntity articleDetailEntity = data.getResponseMeta();
            NetConfigs.RequestArticleDetail<ArticleDetailEntity> realReq
                    = (NetConfigs.RequestArticleDetail<ArticleDetailEntity>) reqEntity;
            // A missing entity, a meta status other than 200 or a missing article all count as
            // failure.
            if (articleDetailEntity == null || articleDetailEntity.getMeta().getStatus() != 200
                    || articleDetailEntity.getResponse().getArticle() == null) {
                response(realReq.getmArticleId(), null, 1, downloadingKey);
                startCache();
                return;
            }

            String content = articleDetailEntity.getResponse().getArticle().getBody();
            // Adds the CSS and JS counts, and one more is added for the body; an article with 2
            // CSS and 1 JS reports 4, so 4 − 5 = −1 is posted.
            int resourseNum =
                    articleDetailEntity.getResponse().getArticle().getCss().size()
                            + articleDetailEntity.getResponse().getArticle().getJs().size();
            response(realReq.getmArticleId(), content, resourseNum + 1, downloadingKey);
            // Images go to ImageManager, and CSS and JS go to the file cache with key -1, so those
            // files post no batch progress.
            for (String each : articleDetailEntity.getResponse().getArticle().getImage()) {
                ImageManager.loadImage(each);
            }
            QDArticleWebViewFileCacheMgr.getInstance().addDownLoad
                    (articleDetailEntity.getResponse().getArticle().getCss(), -1);
            QDArticleWebViewFileCacheMgr.getInstance()
                    .addDownLoad(articleDetailEntity.getResponse().getArticle().getJs(), -1);
            // Every reply, success or failure, starts the next entry; without this call the queue
            // would stop after one article.
            startCache();
        }

        @Override
        public void onFail(ReqEntity<ArticleDetailEntity> reqEntity, RespError failData) {
            NetConfigs.RequestArticleDetail<ArticleDetailEntity> realReq
                    = (NetConfigs.RequestArticleDetail<ArticleDetailEntity>) reqEntity;
            response(realReq.getmArticleId(), null, 1, downloadingKey);
            startCache();
        }
    };

    /**
     * Pairs an article id with the batch key it was queued under.
     */
    private class ArticleDownloadEntity {
        public ArticleDownloadEntity(int id, int key) {
            this.id = id;
            this.key = key;
        }

        int id;
        int key;
    }
}
