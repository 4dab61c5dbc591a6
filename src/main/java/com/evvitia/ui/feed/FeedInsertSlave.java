/*
 * Turns one page of a feed response into the ordered row list. sortResouces wraps each feed and
 * then inserts, in order: columns, first-page topics and featured items at their server-given
 * positions, then ads, then first-page column ads. Last, it pins the weekly and headline posts to
 * the top. Ads are chosen only on a first page and kept in adList. doInsertAd keeps a running
 * position in adInsertIndex and realInsertLocation, so ads not placed on one page go into later
 * pages. One instance must therefore see every page of a feed in order, first page first.
 */
package com.evvitia.ui.feed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.filedownload.FileDownloadListener;
import com.evvitia.controller.AdController;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.AdHollowDao;
import com.evvitia.data.database.AdSideSlipDao;
import com.evvitia.data.database.HeaderLineDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.AdHollow;
import com.evvitia.net.model.AdSidesSlips;
import com.evvitia.net.model.ColumnAdMeta;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeaturedInfo;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.net.model.TopicMeta;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.ixdaro.log.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FeedInsertSlave {

    /**
     * Fixed row indices used, in order, by the special branch of magicChangeWithFlow for its first
     * four items.
     */
    public static final int InformationFlowInsertIndexColumn1 = 8;

    public static final int InformationFlowInsertIndexColumn2 = 14;

    public static final int InformationFlowInsertIndexColumn3 = 24;

    public static final int InformationFlowInsertIndexColumn4 = 27;

    public static final int InformationFlowInsertIndexMySubscription = 18;

    public static final int InformationFlowInsertIndexUserRadar = 49;

    /**
     * Shared random source for the spread-out placement in magicChangeWithFlow.
     */
    private static final Random RANDOM = new Random();

    /**
     * Ads picked on the latest first page, in placement order; empty or null when none qualified.
     */
    private List<FeedItemData> adList;

    /**
     * Index in adList of the next ad still to be placed.
     */
    private int adInsertIndex;

    /**
     * Running count of list entries passed since the first page, carried across pages and compared
     * with each ad's location.
     */
    private int realInsertLocation;

    /**
     * Called only for a first page, so positions count again from the top of the new feed.
     */
    private void resetAdInsertIndex() {
        adInsertIndex = 0;
        realInsertLocation = 0;
    }

    /**
     * Example on a first page of ten rows with ad locations 3 and 5: the first ad goes in at index
     * 3 after three rows are passed. The scan then passes that ad and one more row, so the second
     * ad goes to index 5. Because inserted ads are counted too, a location is an index in the
     * merged list, counted from the top of the first page.
     */
    public void doInsertAd(ArrayList<FeedItemData> list, boolean isFirstPage) {

        if (list == null || list.size() == 0)
            return;
        if (adList == null || adList.size() == 0)
            return;
        if (isFirstPage) {
            resetAdInsertIndex();
        }

        int totalAdSize = adList.size();
        //广告已全部插入，不需要再次插入
        if (totalAdSize <= adInsertIndex) {
            return;
        }

        int feedSize = list.size();
        int feedIndex = 0;
        // Ads are placed in list order, not sorted by location. An ad whose location is already
        // behind realInsertLocation goes in at the current scan position.
        while (adInsertIndex < totalAdSize) {
            FeedItemData data = adList.get(adInsertIndex);
            int location = data.getNormalBean().getAdvertisement().getAd_location();

            // advance through the feed until the running position reaches the ad's location
            boolean hasSpace = false;
            for (; feedIndex < feedSize; feedIndex++) {
                // feedIndex is kept between ads and points at the ad just inserted, so the next
                // scan counts that ad as one entry.
                if (realInsertLocation >= location) {
                    hasSpace = true;
                    break;
                }
                realInsertLocation++;
            }
            //没有空间再插入了
            if (!hasSpace) {
                // If the page runs out first, the remaining ads wait for the next page, and
                // realInsertLocation already counts every row of this page. A location equal to
                // that total lands at the start of the next page, not at the end of this one.
                return;
            }
            //插入广告
            //如果广告是视频素材从本地下载

            if (data.getNormalBean().getAdvertisement().getAd_type() == QDEnum.ADConfigType.VIDEO.value) {
                //从缓存中查找视频
                File localFile = MManagerCenter.getManager(AdController.class).getFileDownloadManager().getDefaultCacheFile(data.getNormalBean().getPost().getDescription());

                // For a video ad whose cached file is missing, a background download starts only
                // on Wi-Fi. The ad is inserted either way, and the listener only logs.
                if (!localFile.exists()) {
                    if (MManagerCenter.getManager(NetworkStatusManager.class).isWifi()) {
                        final String adurl = data.getNormalBean().getPost().getDescription();
                        //本地没有,立即下载
                        MManagerCenter.getManager(AdController.class).getFileDownloadManager().add(adurl, new FileDownloadListener() {
                            @Override
                            public void onPreExecute() {
                                QLog.w("InformationFlowInsertSlave", "视频广告下载中：" + adurl);
                            }

                            @Override
                            public void onProgressChange(long fileSize, long downloadedSize) {

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                QLog.w("InformationFlowInsertSlave", "视频广告：" + adurl + " 下载成功, localFile：" + file.getAbsolutePath());
                            }

                            @Override
                            public void onError(VolleyError volleyError) {

                            }
                        });
                    }

                }

            }

            list.add(feedIndex, data);
            // feedSize grows so the scan bound covers the inserted row.
            feedSize++;
            adInsertIndex++;
        }


    }


    /**
     * Each location is applied to the list as it grows, so items inserted earlier shift the rows
     * that later locations refer to. A location below 0 or past the current end is skipped. The
     * featured, column ad and column inserts below follow the same rule.
     */
    private void doInsertTopic(ArrayList<FeedItemData> list, List<TopicMeta> paperTopics) {
        if (list == null || list.size() == 0)
            return;
        if (paperTopics == null || paperTopics.size() == 0)
            return;
        for (int i = 0; i < paperTopics.size(); i++) {
            TopicMeta topicMeta = paperTopics.get(i);
            int location = topicMeta.getInsertLocation();
            if (location < 0 || location > list.size())
                continue;
            list.add(location, new FeedItemData(topicMeta));
        }
    }


    private void doInsertFeatured(ArrayList<FeedItemData> list, List<FeaturedInfo> featuredInfos) {
        if (list == null || list.size() == 0)
            return;
        if (featuredInfos == null || featuredInfos.size() == 0)
            return;
        for (int i = 0; i < featuredInfos.size(); i++) {
            FeaturedInfo featuredInfo = featuredInfos.get(i);
            int location = featuredInfo.getLocation();
            if (location < 0 || location > list.size())
                continue;
            list.add(location, new FeedItemData(featuredInfo));
        }

    }

    private void doInsertColumnAd(ArrayList<FeedItemData> list, List<ColumnAdMeta> columnAds) {
        if (list == null || list.size() == 0)
            return;

        if (columnAds == null || columnAds.size() == 0)
            return;

        for (int i = 0; i < columnAds.size(); i++) {
            ColumnAdMeta columnAdMeta = columnAds.get(i);
            int location = columnAdMeta.getMainLocation();
            if (location < 0 || location > list.size())
                continue;
            list.add(location, new FeedItemData(columnAdMeta));
        }
    }

    private void doInsertColumn(ArrayList<FeedItemData> list, List<ColumnMeta> columns) {
        if (list == null || list.size() == 0)
            return;
        if (columns == null || columns.size() == 0)
            return;
        for (int i = 0; i < columns.size(); i++) {
            ColumnMeta columnModel = columns.get(i);
            // Columns whose show_type canShowHome rejects are dropped before their location is
            // checked.
            if (!QDEnum.ColumnFeedsDisplayStyle.canShowHome(columnModel.getShow_type()))
                continue;

            //检查位置安全
            int location = columnModel.getLocation();
            if (location < 0 || location > list.size())
                continue;
            list.add(location, new FeedItemData(columnModel));
        }
    }


    /**
     * Later pages get only columns and any ads still waiting. Topics, featured items, column ads,
     * ad selection and pinning happen only for a first page.
     */
    public ArrayList<FeedItemData> sortResouces(FeedsResponse feedsModel) {


        ArrayList<FeedItemData> feeds = new ArrayList<>();


        List<FeedModel> feedsList = feedsModel.getFeeds();

        // An empty or null feed list leaves feeds empty, so every positional insert below does
        // nothing; only the weekly and headline posts can still be added.
        if (feedsList != null && feedsList.size() > 0) {
            for (FeedModel feedModel : feedsList) {
                feeds.add(new FeedItemData(feedModel));
            }
        }

        doInsertColumn(feeds, feedsModel.getColumns());


        if (feedsModel.isFirstPage) {
            doInsertTopic(feeds, feedsModel.getPaperTopics());
        }

        if (feedsModel.isFirstPage) {
            doInsertFeatured(feeds, feedsModel.getFeaturedInfoList());
        }

        //广告在插入所有内容之后再插入(一定是在这里，因为后面要把周报置顶)
        if (feedsModel.isFirstPage) {
            //鲸喜广告
            List<FeedModel> feedsAdList = feedsModel.getFeeds_ad();
            // Only ads whose type AdStyle.support accepts and whose assets are ready are kept.
            // Side-slip ads need a stored record whose images are all in the download cache,
            // hollow ads need a cached image file, and other supported types pass directly.
            if (feedsAdList != null && feedsAdList.size() > 0) {
                List<FeedItemData> downloadedAdList = new ArrayList<>();
                //已下载的广告
                for (FeedModel model : feedsAdList) {
                    //检验是否支持当前广告类型
                    if (QDEnum.AdStyle.support(model.getAdvertisement().getAd_type())) {
                        //侧滑
                        if (QDEnum.AdStyle.SIDE_SLIPS_STYLE.value == model.getAdvertisement().getAd_type()) {
                            // Only the first record returned for the post id is checked.
                            List validAdSlides = AdSideSlipDao.getInstance().queryValidByAdId(model.getPost().getId());
                            if (validAdSlides != null && validAdSlides.size() > 0) {
                                AdSidesSlips adSidesSlips = (AdSidesSlips) validAdSlides.get(0);

                                // A record with no images does not qualify.
                                if (adSidesSlips.getImages() != null && adSidesSlips.getImages().size() > 0) {
                                    boolean isDownloadAll = true;
                                    for (AdSidesSlips.ImagesBean imagesBean : adSidesSlips.getImages()) {
                                        File localFile = MManagerCenter.getManager(AdController.class).getFileDownloadManager().getDefaultCacheFile(imagesBean.getImage());
                                        if (!localFile.exists()) {
                                            isDownloadAll = false;
                                            break;
                                        }
                                    }
                                    if (isDownloadAll) {
                                        downloadedAdList.add(new FeedItemData(model));
                                    }
                                }
                            }
                        } else if (QDEnum.AdStyle.HOLLOW_STYLE.value == model.getAdvertisement().getAd_type()) {
                            List adHollows = AdHollowDao.getInstance().queryValidByAdId(model.getPost().getId());
                            if (adHollows != null && adHollows.size() > 0) {
                                AdHollow hollow = (AdHollow) adHollows.get(0);
                                if (!TextUtils.isEmpty(hollow.getImage_File())) {
                                    File localFile = MManagerCenter.getManager(AdController.class).getFileDownloadManager().getDefaultCacheFile(hollow.getImage_File());
                                    if (localFile.exists()) {
                                        downloadedAdList.add(new FeedItemData(model));
                                    }
                                }
                            }
                        } else {
                            downloadedAdList.add(new FeedItemData(model));
                        }
                    }
                }
                adList = downloadedAdList;

            } else {
                // When there are no server ads, any ads left from an earlier first page are
                // cleared.
                adList = null;
            }


            //tanx广告
            List<FeedModel> tanxFeedList = MManagerCenter.getManager(AdController.class).getValidTanxFeedList();
            // Supported ads from getValidTanxFeedList are appended after the server ads, so they
            // are placed after them.
            if (tanxFeedList != null && tanxFeedList.size() > 0) {
                List<FeedItemData> tanxAdList = new ArrayList<>();
                for (FeedModel model : tanxFeedList) {
                    //检验是否支持当前广告类型
                    if (QDEnum.AdStyle.support(model.getAdvertisement().getAd_type())) {
                        tanxAdList.add(new FeedItemData(model));
                    }
                }
                if (adList == null) {
                    adList = tanxAdList;
                } else {
                    adList.addAll(tanxAdList);
                }
            }
        }


        //处理广告插入
        doInsertAd(feeds, feedsModel.isFirstPage);

        //专栏广告
        if (feedsModel.isFirstPage) {
            // Column ads go in after the ads, so their main locations refer to a list that already
            // holds the ads.
            doInsertColumnAd(feeds, feedsModel.getColumnAdList());
        }

        //置顶周报和头条
        if (feedsModel.isFirstPage) {
            FeedModel weekly = feedsModel.weekly;
            if (weekly != null && weekly.getPost() != null && weekly.getPost().getId() > 0) {
                FeedItemData item = new FeedItemData(weekly);
                // contains and remove rely on FeedItemData equality, so a matching entry already
                // in the page is moved to the top instead of being shown twice.
                if (feeds.contains(item)) {
                    feeds.remove(item);
                }
                feeds.add(0, item);
            }

            // The headline is pinned after the weekly, so when both are present the headline ends
            // at index 0 and the weekly at 1. The headline is skipped when HeaderLineDAO already
            // holds its id, genre and start time.
            FeedModel headline = feedsModel.getHeadline();
            if (headline != null && headline.getPost() != null && headline.getPost().getId() > 0
                    && !HeaderLineDAO.getInstance().isExist(headline.getPost().getId(), headline.getPost().getGenre(), headline.getPost().getStartTime())) {
                FeedItemData item = new FeedItemData(headline);

                if (feeds.contains(item)) {
                    feeds.remove(item);
                }
                feeds.add(0, item);
            }
        }


        return feeds;
    }


    /**
     * Merges data into feeds in one of two ways. With spectialFlow, the first four items go to the
     * fixed indices 8, 14, 24 and 27, each only when the list, counting items already added, is at
     * least that long. Otherwise, up to half the list's length in items are spread evenly, each at
     * a random spot within its step.
     */
    private void magicChangeWithFlow(ArrayList<FeedItemData> feeds, ArrayList<FeedItemData> data, boolean spectialFlow) {
        if (feeds == null || data == null)
            return;
        if (spectialFlow) {
            // lastCursor tracks the list size as items are added. Example: with 20 rows, the first
            // item goes to 8 and the second to 14, leaving 22 rows, so the third and fourth items
            // are skipped.
            int lastCursor = feeds.size();
            for (int i = 0; i < 4 & i < data.size(); i++) {
                FeedItemData info = data.get(i);
                switch (i) {

                    case 0:
                        //循环插入到第一个位置，需要确保前面个数大于该索引值
                        if (lastCursor >= InformationFlowInsertIndexColumn1) {
                            // When the list is exactly as long as the index, add appends, which
                            // still puts the item at that index.
                            if (lastCursor == InformationFlowInsertIndexColumn1) {
                                feeds.add(info);
                            } else {
                                feeds.add(InformationFlowInsertIndexColumn1, info);
                            }
                            lastCursor++;
                        }
                        break;
                    case 1:
                        if (lastCursor >= InformationFlowInsertIndexColumn2) {
                            if (lastCursor == InformationFlowInsertIndexColumn2) {
                                feeds.add(info);
                            } else {
                                feeds.add(InformationFlowInsertIndexColumn2, info);
                            }
                            lastCursor++;
                        }
                        break;
                    case 2:
                        if (lastCursor >= InformationFlowInsertIndexColumn3) {
                            if (lastCursor == InformationFlowInsertIndexColumn3) {
                                feeds.add(info);
                            } else {
                                feeds.add(InformationFlowInsertIndexColumn3, info);
                            }
                            lastCursor++;
                        }
                        break;
                    case 3:
                        if (lastCursor >= InformationFlowInsertIndexColumn4) {
                            if (lastCursor == InformationFlowInsertIndexColumn4) {
                                feeds.add(info);
                            } else {
                                feeds.add(InformationFlowInsertIndexColumn4, info);
                            }
                            lastCursor++;
                        }
                        break;

                }
            }

        } else {
            int insertedIndex = 0;
            int length = feeds.size();
            int dataLength = data.size();
            // insertLength is at most half the list, so step is at least 2 whenever the loop runs,
            // and nextInt below gets a positive bound.
            int insertLength = Math.min(length / 2, dataLength);
            //等分步距
            int step = insertLength == 0 ? 0 : length / insertLength;

            for (int i = 0; i < insertLength; i++) {

                // Example: 10 rows and 3 items give step 3. The items go to 1 or 2, then 5 or 6,
                // then 9 or 10, because insertedIndex adds one for each item already inserted.
                int camera = step * i; //摄影机
                int ranDiff = RANDOM.nextInt(step - 1); //增量 ,最小步距要大于1
                feeds.add(camera + insertedIndex + ranDiff + 1, data.get(i)); //camera + ranDiff + 1, 去掉骰子面数 0, 导致i=0时镜头拍在0的位置

                insertedIndex++;
            }
        }


    }

}
