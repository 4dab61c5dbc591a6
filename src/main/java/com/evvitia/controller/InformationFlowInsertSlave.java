/*
 * Turns one FeedsResponse into the ordered FeedsFlowBean list a feed screen shows. sortResouces
 * wraps feeds and columns with a display style code, then hands the list to magicChangeWithFlow
 * for columns, to doInsertAd for location ads and, on a refresh, puts a headline first. The ad
 * list and the two ad counters are instance state that carries over between calls. A refresh
 * replaces the ad list and passes isFirstPage so the counters restart, and each later page
 * continues counting positions where the previous page stopped.
 */
package com.evvitia.controller;

import com.android.volley.VolleyError;
import com.android.volley.filedownload.FileDownloadListener;
import com.evvitia.data.Constants;
import com.evvitia.data.DataBase.HeaderLineDAO;
import com.evvitia.data.QDEnum;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.ixdaro.log.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 主要处理资讯流的一些混杂
 */
public class InformationFlowInsertSlave {

    /* 资讯流中的插入位置 */

    // 栏目1
    public static final int InformationFlowInsertIndexColumn1 = 8;
    // 栏目2
    public static final int InformationFlowInsertIndexColumn2 = 14;
    // 栏目3
    public static final int InformationFlowInsertIndexColumn3 = 24;
    // 栏目4
    public static final int InformationFlowInsertIndexColumn4 = 27;

    // "我的"页面订阅
    public static final int InformationFlowInsertIndexMySubscription = 18;

    // 我的雷达
    public static final int InformationFlowInsertIndexUserRadar = 49;


    /**
     * Shared by removeInto and the load-more column placement, so column positions differ between
     * calls.
     */
    private static final Random RANDOM = new Random();

    public InformationFlowInsertSlave() {
    }

    /**
     * Moves one bean, picked with RANDOM, from out to the end of in; an empty out list leaves both
     * lists unchanged.
     */
    private void removeInto(List<FeedsFlowBean> out, List<FeedsFlowBean> in) {
        if (out.size() == 0) {
            return;
        }

        int index = 0;
        if (out.size() > 1) {
            index = RANDOM.nextInt(out.size() - 1);
        }

        FeedsFlowBean item = out.remove(index);
        in.add(item);
    }


    /* 等待插入广告的各个条目列表 */
    private List<FeedsFlowBean> adList;

    // 当前广告插入的索引
    private int adInsertIndex;
    // 真正的插入位置计数器
    private int realInsertLocation;

    /**
     * 设置 位置广告 列表
     *
     * @param adList
     */
    public void setLocationAdList(List<FeedsFlowBean> adList) {
        // Keeps the given list itself; doInsertAd reads it by index through adInsertIndex, so it
        // must keep its order while later pages are filled.
        this.adList = adList;
    }

    /**
     * After this, the next doInsertAd starts with the first ad and counts feed positions from
     * zero.
     */
    public void resetAdInsertIndex() {
        adInsertIndex = 0;
        realInsertLocation = 0;
    }


    /**
     * Inserts each ad from adInsertIndex onward where the running position realInsertLocation
     * reaches its location; an ad whose location lies past this page stops the loop and waits for
     * the next call. Example: a first page of 10 feeds with one ad at location 15 counts up to 10
     * and stops; on the next page counting resumes at 10 and the ad goes in at index 5.
     */
    public void doInsertAd(ArrayList<FeedsFlowBean> willInsertList, boolean isFirstPage) {
        // 保护
        if (willInsertList == null || willInsertList.size() == 0 || adList == null || adList.size() == 0) {
            return;
        }

        if (isFirstPage) {
            // 如果是第一页的话，将广告位的插入计量置0
            resetAdInsertIndex();
        }

        // 文章广告总数
        int articleAdCount = adList.size();

        // 当索引不小于广告数时，不需要插入广告
        if (articleAdCount <= adInsertIndex) {
            return;
        }

        // 请求到的数据数量
        int insertHomeDataCount = willInsertList.size();
        // Not advanced after an insert, so the next ad's scan starts on the ad just placed and
        // counts it as a position.
        int insertHomeDataInsertIndex = 0;

        for (; adInsertIndex < articleAdCount; adInsertIndex++) {
            // 拿到具体条目
            FeedsFlowBean adFeedsFlowBean = adList.get(adInsertIndex);

            // Target position in the combined flow, counted across pages and including earlier ads
            // and columns.
            int location = adFeedsFlowBean.getNormalBean().getAdvertisement().getAd_location();
            boolean foundResult = false;

            //找到适当的插入点，到将要插入的数据中
            for (; insertHomeDataInsertIndex < insertHomeDataCount; insertHomeDataInsertIndex++) {

                // 已达到广告位置，直接在当前位置插入
                if (realInsertLocation >= location) {
                    // Already at or past the target, so insert here; with two ads at location 3
                    // the second also lands at index 3 and pushes the first to 4.
                    foundResult = true;
                    break;
                }

                int tempLocation = realInsertLocation + 1;

                // 当临时的位置大于当前待插入的
                if (tempLocation > location) {
                    // 则说明已经找到合适的位置
                    foundResult = true;
                    break;
                }

                realInsertLocation = tempLocation;
            }

            // 未找到合适的插入位置
            if (!foundResult) {
                // 等待下次请求
                break;
            }

            // 如果是视频
            if (adFeedsFlowBean.getNormalBean().getAdvertisement().getAd_type() == QDEnum.ADConfigType.VIDEO.value) {
                // 并且没有缓存下来，并且是wifi网络
                if (!MManagerCenter.getManager(AdController.class).getFileDownloadManager().getDefaultCacheFile(adFeedsFlowBean.getNormalBean().getPost().getDescription()).exists() && MManagerCenter.getManager(NetworkStatusManager.class).isWifi()) {
                    // The ad is inserted now with the style buildDisplayStyle gave it; this
                    // Wi-Fi-only download just fills the cache file that later builds check, and
                    // its callbacks only log.
                    final String adurl = adFeedsFlowBean.getNormalBean().getPost().getDescription();

                    // 进行视频下载
                    MManagerCenter.getManager(AdController.class).getFileDownloadManager().add(adurl, new FileDownloadListener() {
                        @Override
                        public void onPreExecute() {
                            QLog.w("InformationFlowInsertSlave", "视频广告下载中：" + adurl);
                        }

                        @Override
                        public void onProgressChange(long fileSize, long downloadedSize) {

                        }

                        @Override
                        public void onSuccess(File localFile) {
                            QLog.w("InformationFlowInsertSlave", "视频广告：" + adurl + " 下载成功, localFile：" + localFile.getAbsolutePath());
                        }

                        @Override
                        public void onError(VolleyError error) {
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

            // Inserts before the element at the found index; raising insertHomeDataCount keeps the
            // scan bound equal to the grown list size.
            willInsertList.add(insertHomeDataInsertIndex, adFeedsFlowBean);

            insertHomeDataCount++;
        }

    }

    /**
     * 过滤 & 重组 & 排序 发现/历史 列表
     *
     * @param info          feeds 和 columns 数据
     * @param isRefreshList 是否是刷新列表，用来判断插入ad
     * @return 重组后的 feeds 列表
     */
    public ArrayList<FeedsFlowBean> sortResouces(FeedsResponse info, boolean isRefreshList) {

        // Feeds and columns are kept apart so columns can be mixed in at computed positions;
        // columns get style 6.
        ArrayList<FeedsFlowBean> inserFeeds = new ArrayList<>(); // 需要插入的 Feeds
        ArrayList<FeedsFlowBean> insertColumns = new ArrayList<>(); // 需要插入的 Colums

        // feeds 内容格式化
        List<FeedModel> feedModels = info.getFeeds();
        if (feedModels != null && feedModels.size() > 0) {
            for (FeedModel i : feedModels) {

                FeedsFlowBean feedsFlowBean = new FeedsFlowBean()
                        .setDisplayStyle(buildDisplayStyle(i))
                        .setNormalBean(i);
                inserFeeds.add(feedsFlowBean);
            }
        }

        // columns 内容格式化
        List<ColumnMeta> columns = info.getColumns();
        if (columns != null && columns.size() > 0) {
            for (ColumnMeta i : columns) {
                FeedsFlowBean feedsFlowBean = new FeedsFlowBean()
                        .setDisplayStyle(6)
                        .setColumnBean(i);
                insertColumns.add(feedsFlowBean);
            }
        }

        // 在 Feeds 中插入 Columns
        magicChangeWithFlow(inserFeeds, insertColumns, isRefreshList);

        // 位置广告
        if (isRefreshList) {
            // Only a refresh replaces the ad list; ads of a type AdStyle.support rejects are
            // dropped, and a response without ads clears the list so doInsertAd returns at once
            // until the next refresh.
            List<FeedModel> feedsADs = info.getFeeds_ad();
            if (feedsADs != null && feedsADs.size() > 0) {
                List<FeedsFlowBean> adLists = new ArrayList<>();

                for (FeedModel i : feedsADs) {
                    if (QDEnum.AdStyle.support(i.getAdvertisement().getAd_type())) {
                        FeedsFlowBean feedsFlowBean = new FeedsFlowBean()
                                .setDisplayStyle(buildDisplayStyle(i))
                                .setNormalBean(i);
                        adLists.add(feedsFlowBean);
                    }
                }

                setLocationAdList(adLists);
            } else {
                adList = null;
            }
        }
        // Runs after columns are placed, so ad locations count column items as positions;
        // isRefreshList doubles as isFirstPage.
        doInsertAd(inserFeeds, isRefreshList);

        // Headline
        if (isRefreshList) {
            FeedModel headline = info.getHeadline();
            // Added only when the post id is positive and HeaderLineDAO holds no entry for that
            // id, genre and start time.
            if (headline != null && headline.getPost() != null && headline.getPost().getId() > 0 && !HeaderLineDAO.getInstance().isExist(headline.getPost().getId(), headline.getPost().getGenre(), headline.getPost().getStart_time())) {
                FeedsFlowBean feedsFlowBean = new FeedsFlowBean()
                        .setDisplayStyle(7)
                        .setNormalBean(headline);

                // An equal bean, by FeedsFlowBean equality, is removed so the headline shows once
                // at the top; added last, it shifts every column and ad down by one.
                if (inserFeeds.contains(feedsFlowBean)) {
                    inserFeeds.remove(feedsFlowBean);//替换到第一个
                }

                inserFeeds.add(0, feedsFlowBean);
            }
        }

        return inserFeeds;
    }

    /**
     * 在 发现/历史 列表 中插入 Columns
     *
     * @param feeds
     * @param insertColumnDatas
     * @param isRefreshList
     */
    private void magicChangeWithFlow(ArrayList<FeedsFlowBean> feeds, ArrayList<FeedsFlowBean> insertColumnDatas, boolean isRefreshList) {
        // An empty column list adds nothing in either branch.
        if (feeds == null || insertColumnDatas == null) {
            return;
        }

        if (isRefreshList) {
            // Up to four columns go to indices 8, 14, 24 and 27, with count growing per insert.
            // Example: 20 feeds take columns at 8 and 14, leaving 22 items, so the third and
            // fourth are skipped; once one is skipped every later one is too, as the indices rise.
            int count = feeds.size();

            for (int i = 0; i < 4 & i < insertColumnDatas.size(); i++) {
                FeedsFlowBean columnMeta = insertColumnDatas.get(i);
                switch (i) {
                    case 0: {
                        if (count >= InformationFlowInsertIndexColumn1) {
                            if (count == InformationFlowInsertIndexColumn1) {
                                feeds.add(columnMeta);
                            } else {
                                feeds.add(InformationFlowInsertIndexColumn1, columnMeta);
                            }

                            count++;
                        }
                    }
                    break;
                    case 1: {
                        if (count >= InformationFlowInsertIndexColumn2) {
                            if (count == InformationFlowInsertIndexColumn2) {
                                feeds.add(columnMeta);
                            } else {
                                feeds.add(InformationFlowInsertIndexColumn2, columnMeta);
                            }

                            count++;
                        }
                    }
                    break;
                    case 2: {
                        if (count >= InformationFlowInsertIndexColumn3) {
                            if (count == InformationFlowInsertIndexColumn3) {
                                feeds.add(columnMeta);
                            } else {
                                feeds.add(InformationFlowInsertIndexColumn3, columnMeta);
                            }

                            count++;
                        }
                    }
                    break;
                    case 3: {
                        if (count >= InformationFlowInsertIndexColumn4) {
                            if (count == InformationFlowInsertIndexColumn4) {
                                feeds.add(columnMeta);
                            } else {
                                feeds.add(InformationFlowInsertIndexColumn4, columnMeta);
                            }

                            count++;
                        }
                    }
                    break;
                }
            }

        } else {
            // Load more: at most half the feed count of columns, spread one per slot of
            // insertSpace feeds at a random offset.
            int feedCount = feeds.size();
            // 取可插入的栏目
            int maxColumn = Math.min(feedCount / 2, insertColumnDatas.size());

            // 每多少个 Feed 插入一个 Column
            int insertSpace;
            if (maxColumn == 0) {
                insertSpace = 0;
            } else {
                // Because maxColumn is at most feedCount / 2, insertSpace is at least 2 whenever
                // columns are placed, so nextInt gets a positive bound.
                insertSpace = feedCount / maxColumn;
            }

            // 已添加的的栏目数目
            int willAddColumnCount = 0;

            for (int j = 0; j < maxColumn; j++) {
                int random = RANDOM.nextInt(insertSpace - 1);
                // random is 0 to insertSpace - 2, so each column falls 1 to insertSpace - 1 places
                // into its slot, shifted by columns already added. Example: 10 feeds and 3 columns
                // give insertSpace 3 and indices 1 or 2, then 5 or 6, then 9 or 10.
                int insertIndex = random + 1 + j * insertSpace + willAddColumnCount;

                FeedsFlowBean columnMeta = insertColumnDatas.get(j);
                feeds.add(insertIndex, columnMeta);
                willAddColumnCount++;
            }
        }

    }

    /**
     * 根据 genre 和 type 等创建对应的显示类型
     */
    private int buildDisplayStyle(FeedModel feedModel) {
        int displayStyle = 1;

        // Ads may return early: a video ad gives 10 until its file is in the download cache, then
        // 12 for LEFT and 13 for any other Wi-Fi location; a small or big ad with a
        // non-displayable title gives 10 or 11. Other ads fall through to the checks below.
        if (Constants.QDPostGenreGenreType.isAd(feedModel.getPost().getGenre())) {
            //如果是视频，则判断是否有视频缓存。
            if (feedModel.getAdvertisement().getAd_type() == QDEnum.ADConfigType.VIDEO.value) {

                if (!MManagerCenter.getManager(AdController.class).getFileDownloadManager().getDefaultCacheFile(feedModel.getPost().getDescription()).exists()) {
                    return 10;
                }

                if (feedModel.getAdvertisement().getWifi_location() == QDEnum.WifiLocationType.LEFT.value) {
                    return 12;
                } else if (feedModel.getAdvertisement().getWifi_location() == QDEnum.WifiLocationType.RIGHT.value) {
                    return 13;
                } else {
                    return 13;
                }
            }

            if (Constants.FeedsDisplayType.isDisplaySmallStyle(feedModel.getType())) {
                if (feedModel.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.NON_DISPLAYABLE.value) {
                    return 10;
                }
            }

            if (Constants.FeedsDisplayType.isDisplayBigStyle(feedModel.getType())) {
                if (feedModel.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.NON_DISPLAYABLE.value) {
                    return 11;
                }
            }
        }

        // The first match wins, so genre codes 3, 4, 5 and 8 take precedence over big (2) and
        // small (1); a post matching none keeps 1.
        if (Constants.QDPostGenreGenreType.isLab(feedModel.getPost().getGenre())) {
            displayStyle = 3;
        } else if (Constants.QDPostGenreGenreType.isExperiment(feedModel.getPost().getGenre())) {
            displayStyle = 4;
        } else if (Constants.QDPostGenreGenreType.isExperimentSeries(feedModel.getPost().getGenre())) {
            displayStyle = 5;
        } else if (Constants.QDPostGenreGenreType.isPersonalCenter(feedModel.getPost().getGenre())) {
            displayStyle = 8;
        } else if (Constants.FeedsDisplayType.isDisplayBigStyle(feedModel.getType())) {
            displayStyle = 2;
        } else if (Constants.FeedsDisplayType.isDisplaySmallStyle(feedModel.getType())) {
            displayStyle = 1;
        }

        return displayStyle;
    }
}
