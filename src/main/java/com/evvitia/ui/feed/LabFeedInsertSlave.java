/*
 * Builds the list of feed items for the discussion page from a FeedsResponse: each feed is wrapped
 * as an item, and on the first page topic entries are added at their own positions and an ad list
 * is gathered and inserted. The ad list, the index of the next ad and the count of positions
 * passed live in fields, so later pages keep placing the ads that did not fit on earlier ones, and
 * a first page starts over. sortResouces is the entry point and calls the two insert methods in
 * order.
 */
package com.evvitia.ui.feed;

import com.android.volley.VolleyError;
import com.android.volley.filedownload.FileDownloadListener;
import com.evvitia.controller.AdController;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.net.model.TopicMeta;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.ixdaro.log.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理讨论版广告  投放策略是中插广告
 * Ad_location 就是广告资源的中插位置
 * 插入策略 按广告列表顺序插入
 */
public class LabFeedInsertSlave {
    /**
     * Positions walked since the first page; it is not reset on later pages, so ad_location counts
     * across all pages loaded so far.
     */
    private int realInsertLocation;
    /**
     * Ads still to place, in insertion order; rebuilt only when a first page arrives.
     */
    private List<FeedItemData> adList;
    /**
     * Index in adList of the next ad not yet inserted.
     */
    private int adInsertIndex;

    private void resetAdInsertIndex() {
        adInsertIndex = 0;
        realInsertLocation = 0;
    }

    /**
     * Inserts pending ads into this page's list in order, each at its ad_location, and stops at
     * the first ad whose position lies beyond this page.
     */
    public void doInsertAd(ArrayList<FeedItemData> feedItemDataList, boolean isFirst) {
        if (feedItemDataList == null || feedItemDataList.size() == 0 ||
                adList == null || adList.size() == 0) {
            return;
        }
        // A first page restarts both counters so ads are placed from the top again.
        if (isFirst) {
            resetAdInsertIndex();
        }
        int adListSize = adList.size();
        if (adListSize <= adInsertIndex) {
            return;
        }
        int totalCount = feedItemDataList.size();
        // Index within this page's list; unlike realInsertLocation it starts at 0 on every call.
        int adModelIndex = 0;
        FeedItemData insertAdModel;
        // Example on a first page of 5 feeds with ads at locations 2 and 4: the first lands at
        // index 2, giving 6 items, and the second then lands at index 4.
        while (adInsertIndex < adListSize) {
            insertAdModel = adList.get(adInsertIndex);
            int adLocation = insertAdModel.getNormalBean().getAdvertisement().getAd_location();
            boolean isInsertAdInLabPage = false;
            // Walks forward one position at a time, moving both counters, until the ad's location
            // is reached or the page runs out.
            while (adModelIndex < totalCount) {
                if (realInsertLocation < adLocation) {// 因为有了中插 所以这里只能一个一个遍历来找到广告插入的位置
                    //根据实际的位置间隔广告
                    if (realInsertLocation + 1 <= adLocation) {
                        realInsertLocation++;
                        adModelIndex++;
                    } else {
                        isInsertAdInLabPage = true;
                        break;
                    }
                } else {
                    isInsertAdInLabPage = true;
                    break;
                }
            }
            // The page ended before the ad's location, so it stays pending for the next page, and
            // so do all ads after it.
            if (!isInsertAdInLabPage) {
                break;
            }
            // A video ad whose file is not yet in the cache starts downloading when on Wi-Fi; the
            // ad is inserted either way and the listener only logs.
            if (insertAdModel.getNormalBean().getAdvertisement().getAd_type() == QDEnum.ADConfigType.VIDEO.value &&
                    !MManagerCenter.getManager(AdController.class).getFileDownloadManager().getDefaultCacheFile(insertAdModel.getNormalBean().getPost().getDescription()).exists()
                    && MManagerCenter.getManager(NetworkStatusManager.class).isWifi()) {
                //广告视频未本地化且在wifi环境下立即启动加载
                final String adurl = insertAdModel.getNormalBean().getPost().getDescription();
                MManagerCenter.getManager(AdController.class).getFileDownloadManager().add(adurl, new FileDownloadListener() {
                    @Override
                    public void onPreExecute() {
                        QLog.w("InformationFlowInsertSlave", "视频广告下载中：" + adurl);
                    }

                    @Override
                    public void onProgressChange(long fileSize, long downloadedSize) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        QLog.w("InformationFlowInsertSlave", "视频广告：" + adurl + " 下载成功, localFile：" + file.getAbsolutePath());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                    }
                });
            }
            // adModelIndex is not advanced, so a following ad with the same location is inserted
            // here, ahead of this one.
            feedItemDataList.add(adModelIndex, insertAdModel);//插入成功的方法
            // Keeps the loop bound in step with the list after the insert.
            ++totalCount;
            ++adInsertIndex;//指向下一个待插入的广告
        }
    }

    private void doInsertTopic(ArrayList<FeedItemData> feedItemDataList, List<TopicMeta> topicList) {
        if (feedItemDataList == null || feedItemDataList.size() == 0 ||
                topicList == null || topicList.size() == 0) {
            return;
        }
        // Topics are inserted one after another, so each insert shifts the positions of items
        // after it.
        for (int i = 0; i < topicList.size(); i++) {
            TopicMeta topic = topicList.get(i);
            int insertLocation = topic.getInsertLocation();
            // Accepts 0 up to the current size, where size appends at the end; other locations are
            // skipped.
            if (insertLocation >= 0 && insertLocation <= feedItemDataList.size()) {
                feedItemDataList.add(insertLocation, new FeedItemData(topic));
            }
        }
    }

    /**
     * Converts a response into UI items: feeds first, then topics and ads on the first page only,
     * then ad insertion for any page.
     */
    public ArrayList<FeedItemData> sortResouces(FeedsResponse response) {
        ArrayList<FeedItemData> feedItemDataList = new ArrayList<>();
        // 取出feed列表，装配成UI模型
        List<FeedModel> feedModels = response.getFeeds();
        if (feedModels != null && feedModels.size() > 0) {
            for (FeedModel feedModel : feedModels) {
                feedItemDataList.add(new FeedItemData(feedModel));
            }
        }
        // Topics go in before the ads, so topic items count toward the ad locations.
        if (response.isFirstPage) {
            List<TopicMeta> topics = response.getPaperTopics();
            doInsertTopic(feedItemDataList, topics);
        }
        // 从操作表的广告列表中拉取广告进行插入处理
        if (response.isFirstPage) {
            List<FeedModel> adModels = response.getFeeds_ad();
            if (adModels != null && adModels.size() > 0) {
                List<FeedItemData> adItemList = new ArrayList<>();
                for (FeedModel model : adModels) {
                    // Ads whose type is not supported are dropped before insertion.
                    if (QDEnum.AdStyle.support(model.getAdvertisement().getAd_type()))
                        adItemList.add(new FeedItemData(model));
                }
                // A first page replaces the previous list, dropping any ads not yet placed.
                adList = adItemList;
            } else {
                adList = null;
            }
            //添加Tanx广告
            List<FeedModel> tanxFeedList = MManagerCenter.getManager(AdController.class).getValidTanxLabList();
            List<FeedItemData> tanxAdList;
            if (tanxFeedList != null && tanxFeedList.size() > 0) {
                tanxAdList = new ArrayList<>();
                for (FeedModel model : tanxFeedList) {
                    if (QDEnum.AdStyle.support(model.getAdvertisement().getAd_type()))
                        tanxAdList.add(new FeedItemData(model));
                }
                //合并广告数据项
                if (adList == null) {
                    adList = tanxAdList;
                } else {
                    adList.addAll(tanxAdList);
                }
            }
        }
        // Later pages use the adList left over from the first page.
        doInsertAd(feedItemDataList, response.isFirstPage);
        return feedItemDataList;
    }
}
