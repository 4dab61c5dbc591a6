/*
 * Keeps the app's local ad store in step with the server's ad list and serves ready-to-show ads
 * from it. requestAD fetches the list and getDataFromNet hands each ad family to a match method.
 * Each match method first calls a delete method that drops rows and cached files no longer
 * matching the server data, then saves the server entries and queues their zips, videos or images
 * on the shared download manager, unpacking zips into a sibling folder when a download succeeds.
 * Splash, tab, feed and lab families that carry extra query maps fire several asynchronous
 * requests, and per-family counters wait for all of them before storing the merged results. The
 * getValid methods read the tables back, build SplashResource objects from the cached files and
 * rotate through them with indexes kept by QDConfigManager; onManagerInit must run first, since it
 * supplies the context and the download manager every other path uses.
 */
package com.evvitia.controller;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.filedownload.FileBasedCache;
import com.android.volley.filedownload.FileDownloadListener;
import com.android.volley.filedownload.FileDownloadManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.AdFullscreenSplashVideoDao;
import com.evvitia.data.database.AdHollowDao;
import com.evvitia.data.database.AdPullDownDao;
import com.evvitia.data.database.AdSideSlipDao;
import com.evvitia.data.database.AdSplashDao;
import com.evvitia.data.database.AdSplashVideoDao;
import com.evvitia.data.database.AdTabDao;
import com.evvitia.data.database.AdVideoDao;
import com.evvitia.data.database.TanxFeedDao;
import com.evvitia.data.database.TanxLabDao;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.AdEntity;
import com.evvitia.net.model.AdFullScreen;
import com.evvitia.net.model.AdFullscreenSplashVideo;
import com.evvitia.net.model.AdHollow;
import com.evvitia.net.model.AdSidesSlips;
import com.evvitia.net.model.AdSplashVideo;
import com.evvitia.net.model.AdTanxFeedMeta;
import com.evvitia.net.model.AdTanxMeta;
import com.evvitia.net.model.AdVideo;
import com.evvitia.net.model.FeedModel;
import com.ixdaro.disk.FileUtils;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.QDJsonUtil;
import com.ixdaro.util.ThreadExecutor;
import com.ixdaro.zip.DecompressZip;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 广告类
 */
public class AdController extends MManager {
    /**
     * Set in onManagerInit and passed to every requestTanxAd call, so it is null until the manager
     * has been initialised.
     */
    private Context mContext;
    //splash广告表
    private AdSplashDao adSplashDAO = AdSplashDao.getInstance();
    //splash视频广告表
    private AdSplashVideoDao adSplashVideoDao = AdSplashVideoDao.getInstance();
    //全屏splash视频广告表
    private AdFullscreenSplashVideoDao adFullscreenSplashVideoDao = AdFullscreenSplashVideoDao.getInstance();
    //tab广告
    private AdTabDao adTabDao = AdTabDao.getInstance();
    //首页下拉
    private AdPullDownDao adPullDownDao = AdPullDownDao.getInstance();
    //标签页内置广告表
    private AdVideoDao adVideoDao = AdVideoDao.getInstance();
    //Tanx SDK 内容Feed流广告表
    private TanxFeedDao adTanxFeedDao = TanxFeedDao.getInstance();
    //Tanx SDK 专题频道广告表
    private TanxLabDao adTanxLabDao = TanxLabDao.getInstance();
    //侧边广告表
    private AdSideSlipDao adSideSlipDao = AdSideSlipDao.getInstance();
    //悬空广告表
    private AdHollowDao adHollowDao = AdHollowDao.getInstance();

    /**
     * Becomes true only after a successful response with a non-null body has been dispatched;
     * while it stays false, each requestAD call hits the network again.
     */
    private boolean isLoadCompleted = false;
    //下载管理类
    private FileDownloadManager mAdFileDownloadManager;

    /**
     * Per-family completion counters for the parallel query requests: each is reset to 0 before a
     * batch and bumped once per success or failure, and the merged list is stored when the counter
     * equals the number of queries.
     */
    private int mTanxSplashTotal = 0;
    private int mTanxTabTotal = 0;
    private int mTanxFeedTotal = 0;
    private int mTanxLabTotal = 0;

    /**
     * Must run before any other method here, because the download manager used by every getValid,
     * match and delete method is only assigned in this call.
     */
    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        mContext = context;
        // The download manager is shared with QDPrefetcher, so cache paths computed here are the
        // same ones the prefetcher writes to.
        mAdFileDownloadManager = QDPrefetcher.defaultInstance.getFileDownloadManager();
    }


    /**
     * 获取下载广告的管理类
     */
    public FileDownloadManager getFileDownloadManager() {
        // Returns null if called before onManagerInit.
        return mAdFileDownloadManager;
    }

    /**
     * adFeedBack
     *
     * @param isOwnShow 是否自助
     * @param iMEI      替换url中__IMEI__的值
     * @param adclick   非自助广告的ad_click
     * @param ad_click  自助广告的ad_click
     */
    public void adFeedBack(final boolean isOwnShow, final String iMEI, String adclick, String ad_click) {
        // 点击统计的 url
        if (isOwnShow) {
            // For the self-serve case both click URLs get every __IMEI__ placeholder replaced with
            // the given value before being fired; e.g. a URL ending in "id=__IMEI__" with iMEI
            // "123" is sent ending in "id=123". Either URL may be empty, in which case it is
            // skipped.
            if (!TextUtils.isEmpty(adclick)) {
                QLog.w("evvitia", "adFeedBack: " + adclick + " \n   " + adclick.replace("__IMEI__", iMEI));
                adFeedBack(adclick.replace("__IMEI__", iMEI));
            }
            if (!TextUtils.isEmpty(ad_click)) {
                QLog.w("evvitia", "ownAdFeedBack: " + ad_click + " \n   " + ad_click.replace("__IMEI__", iMEI));
                adFeedBack(ad_click.replace("__IMEI__", iMEI));
            }
        } else {
            // In the other case the URLs are sent unchanged; empty ones are filtered out by the
            // private overload.
            adFeedBack(adclick);
            adFeedBack(ad_click);
        }
    }

    /**
     * getAdFeedBack
     *
     * @param urlString URL
     */
    private void adFeedBack(final String urlString) {
        // Fires a single tracking request on a background thread and ignores the body; the only
        // result is a log line with the status code, or the exception if connecting or reading
        // fails. Empty or null URLs send nothing.
        if (!TextUtils.isEmpty(urlString)) {
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(urlString);
                        conn = (HttpURLConnection) url.openConnection();
                        // Asking for the response code is what actually sends the request; no body
                        // is read.
                        int responseCode = conn.getResponseCode();
                        QLog.w("AdController", "[" + responseCode + "]adFeedBack:" + urlString);
                    } catch (IOException e) {
                        QLog.e("AdController", "adFeedBack:" + urlString, e);
                    } finally {
                        // Disconnect runs in finally so the connection is released whether the
                        // request succeeded or threw.
                        if (conn != null) conn.disconnect();
                    }
                }
            });
        }
    }


    /**
     * 请求AD
     */
    public void requestAD() {
        //初始化广告
        if (!isLoadCompleted) {
            // Once a load has succeeded this method does nothing, so the ad tables are refreshed
            // at most once per successful load for the life of this manager instance.
            EvvitiaCGI.defaultCGI().requestGetAds(AdEntity.class, new QDNetWorkCallBack<AdEntity>() {
                @Override
                public void onSuccess(ReqEntity<AdEntity> request, RespEntity<AdEntity> response) {
                    AdEntity innerAd = response.getResponseMeta();
                    // A response with no body neither dispatches nor changes the flag, so a later
                    // call will try again.
                    if (innerAd == null)
                        return;
                    getDataFromNet(innerAd);
                    // The flag is set after getDataFromNet returns; the asynchronous query
                    // requests that method starts may still be running at this point.
                    isLoadCompleted = true;
                }

                @Override
                public void onFail(ReqEntity<AdEntity> request, RespError error) {
                    // Clearing the flag on failure lets the next requestAD call retry.
                    isLoadCompleted = false;
                }

                @Override
                public void onFinish() {
                }

                @Override
                public boolean onStart() {
                    return true;
                }
            });
        }
    }

    /**
     * 从广告表中获取有效的广告数据
     */
    public List<FeedModel> getValidTanxFeedList() {
        // Returns whatever rows the DAO considers valid; the list is built by matchTanxFeedAds.
        return adTanxFeedDao.getVaildData();
    }

    /**
     * 从广告表中获取有效的广告数据
     */
    public List<FeedModel> getValidTanxLabList() {
        return adTanxLabDao.getVaildData();
    }

    /**
     * 从广告表中获取有效的广告数据
     */
    public SplashResource getValidSplashAd() {
        // Collects candidates from three tables in a fixed order: full-screen videos, then splash
        // videos, then image/HTML ads. Videos are only offered if their video or cover is already
        // on disk, and one candidate is picked by a rotating index so consecutive calls cycle
        // through them.
        List<AdFullScreen> adList = adSplashDAO.getVaildData();
        List<AdSplashVideo> adsVideoList = adSplashVideoDao.getVaildData();
        List<AdFullscreenSplashVideo> adFullscreenSplashVideoList = adFullscreenSplashVideoDao.queryValid();

        // Returns null straight away when none of the three tables has valid rows.
        if ((adList == null || adList.size() == 0) && (adsVideoList == null || adsVideoList.size() == 0) && (adFullscreenSplashVideoList == null || adFullscreenSplashVideoList.size() == 0))
            return null;

        List<SplashResource> splashResources = new ArrayList<>();

        // Full-screen videos go first, so they take the lowest positions in the rotation.
        for (AdFullscreenSplashVideo fullscreenSplash : adFullscreenSplashVideoList) {
            SplashResource splashResource = new SplashResource();
            splashResource.adFullscreenSplashVideo = fullscreenSplash;
            // Looks up where the download manager would have cached the video, while the cover is
            // looked up in the image cache.
            File videoFile = mAdFileDownloadManager.getDefaultCacheFile(fullscreenSplash.getVideoUrl());
            File videoCover = ImageManager.getCachedImageOnDisk(fullscreenSplash.getCoverUrl());
            if (videoFile != null && videoFile.exists()) {
                fullscreenSplash.setVideoUrl("file://" + videoFile.getAbsolutePath());
            } else {
                fullscreenSplash.setVideoUrl("");
            }
            if (videoCover != null && videoCover.exists()) {
                fullscreenSplash.setCoverUrl("file://" + videoCover.getAbsolutePath());
            } else {
                fullscreenSplash.setCoverUrl("");
            }
            // A candidate is kept if either the video or the cover is available locally; with
            // neither it is dropped.
            if (!TextUtils.isEmpty(fullscreenSplash.getVideoUrl()) || !TextUtils.isEmpty(fullscreenSplash.getCoverUrl())) {
                splashResources.add(splashResource);
            }
        }
        for (AdSplashVideo videoAd : adsVideoList) {
            SplashResource splashResource = new SplashResource();
            splashResource.adSplashVideo = videoAd;
            File videoFile = mAdFileDownloadManager.getDefaultCacheFile(videoAd.getVideo_url());

            File videoCover = ImageManager.getCachedImageOnDisk(videoAd.getCover_url());

            if (videoFile != null && videoFile.exists()) {
                videoAd.setVideo_url("file://" + videoFile.getAbsolutePath());
            } else {
                videoAd.setVideo_url("");
            }

            if (videoCover != null && videoCover.exists()) {
                videoAd.setCover_url("file://" + videoCover.getAbsolutePath());
            } else {
                videoAd.setCover_url("");
            }
            if (!TextUtils.isEmpty(videoAd.getVideo_url()) || !TextUtils.isEmpty(videoAd.getCover_url())) {
                splashResources.add(splashResource);
            }
        }

        // Image and HTML ads are handled last; genres other than the two checked here are skipped.
        for (AdFullScreen ad : adList) {
            // Zip-image ads need their package on disk; getSplashResource returns null if the zip
            // or its unpacked folder is missing, and such ads are dropped.
            if (ad.getGenre() == QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value) {
                SplashResource splashResource = getSplashResource(ad);
                if (splashResource != null) splashResources.add(splashResource);
            } else if (ad.getGenre() == QDEnum.ADConfigSpalshGenre.HTML5_URL.value) {
                if (TextUtils.isEmpty(ad.getUrl())) continue; //防止出现空数据
                SplashResource splashResource = new SplashResource();
                splashResource.adFullScreen = ad;
                splashResources.add(splashResource);
            }
        }

        if (splashResources.size() == 0) return null;
        QDConfigManager qdConfigManager = MManagerCenter.getManager(QDConfigManager.class);
        // The stored index may be larger than the current list, so it is reduced modulo the size.
        // Example: stored index 7 with 3 candidates gives 7 % 3 = 1, so the second candidate is
        // shown.
        int spalshIndex = qdConfigManager.getAutoAdSplashIndex() % splashResources.size(); //取模防止size改变
        SplashResource splashResource = splashResources.get(spalshIndex);
        // Saving index + 1 means the next call starts at the following candidate; in the example 2
        // is stored and the third candidate comes next.
        qdConfigManager.setAutoAdSplashIndex(spalshIndex + 1); // 更新索引到+1
        return splashResource;
    }

    /**
     * 获取tab广告
     */
    public SplashResource getValidTabAd() {
        // Same selection as the image/HTML part of getValidSplashAd, but reading the tab table and
        // rotating with the separate tab index.
        List<AdFullScreen> ads = adTabDao.getVaildData();
        List<SplashResource> splashResources = new ArrayList<>();

        for (AdFullScreen ad : ads) {
            if (ad.getGenre() == QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value) {
                SplashResource splashResource = getSplashResource(ad);
                if (splashResource != null) splashResources.add(splashResource);
            } else if (ad.getGenre() == QDEnum.ADConfigSpalshGenre.HTML5_URL.value) {
                if (TextUtils.isEmpty(ad.getUrl())) continue; //防止出现空数据
                SplashResource splashResource = new SplashResource();
                splashResource.adFullScreen = ad;
                splashResources.add(splashResource);
            }
        }
        if (splashResources.size() == 0) return null;
        QDConfigManager qdConfigManager = MManagerCenter.getManager(QDConfigManager.class);
        int index = qdConfigManager.getAutoAdTabIndex() % splashResources.size(); //取模防止size改变
        SplashResource splashResource = splashResources.get(index);
        qdConfigManager.setAutoAdTabIndex(index + 1); // 更新索引到+1
        return splashResource;
    }

    /**
     * 获取下拉加载广告数据
     */
    public SplashResource getValidPullDownAd() {
        // Pull-down ads do not look at genre: every row goes through getSplashResource, so only
        // ads with a cached image or zip are offered, rotated by the header index.
        List<AdFullScreen> ads = adPullDownDao.getVaildData();
        List<SplashResource> splashResources = new ArrayList<>();
        for (AdFullScreen ad : ads) {
            SplashResource splashResource = getSplashResource(ad);
            if (splashResource != null) splashResources.add(splashResource);
        }
        if (splashResources.size() == 0) return null;
        QDConfigManager qdConfigManager = MManagerCenter.getManager(QDConfigManager.class);
        int index = qdConfigManager.getAutoAdHeaderIndex() % splashResources.size(); //取模防止size改变
        SplashResource splashResource = splashResources.get(index);
        qdConfigManager.setAutoAdHeaderIndex(index + 1); // 更新索引到+1
        return splashResource;
    }


    /**
     * 根据本地缓存的zip（或单个文件）和html组装广告资源
     */
    public SplashResource getSplashResource(AdFullScreen ad) {
        // Builds a resource from the locally cached zip or single image of the ad, plus an
        // optional local HTML page. Returns null when the ad has no zip URL, no cache path exists,
        // or no image file is found.
        if (ad == null || TextUtils.isEmpty(ad.getZipUrl())) return null;
        File zipFile = mAdFileDownloadManager.getDefaultCacheFile(ad.getZipUrl());
        // getDefaultCacheFile gives the path the download would use; whether a file exists there
        // is checked further down.
        if (zipFile == null) return null;

        List<File> imageFiles = new ArrayList<>();
        SplashResource splashResource = new SplashResource();
        splashResource.adFullScreen = ad;

        // A cached file whose name ends in .zip is read through its unpacked folder; any other
        // name is treated as a single image file.
        if (zipFile.getName().endsWith(".zip")) {

            //获取解压缩后的目录
            File unzipDir = getUnZipDir(zipFile);
            // Returns null if the zip has not been unpacked yet, which happens until the download
            // listener in a match method has run.
            if (unzipDir == null || !unzipDir.exists() || unzipDir.listFiles() == null || unzipDir.listFiles().length == 0)
                return null;

            //config目录读取配置，其余文件作为图片
            for (File file : unzipDir.listFiles()) {
                if (file.isDirectory()) {
                    // Only a top-level folder named config is read; other subfolders are ignored
                    // and do not count as images.
                    if (file.getName().equals("config")) {
                        File configFile = new File(file, "AndroidExtras.json");
                        if (configFile.canRead()) {
                            StringBuilder stringBuilder = FileUtils.readFile(configFile, "UTF-8");
                            if (stringBuilder != null) {
                                // The JSON in AndroidExtras.json is mapped onto SplashConfig; if
                                // the file is unreadable the config stays null.
                                splashResource.config = QDJsonUtil.Json2Object(stringBuilder.toString(), SplashConfig.class);
                            }
                        }
                    }
                } else if (file.isFile()) {
                    // Every plain file at the top level of the unpacked folder becomes an image
                    // frame.
                    imageFiles.add(file);
                }
            }
        } else {
            // A non-zip cache entry counts only if it exists as a regular file.
            if (zipFile.isFile()) imageFiles.add(zipFile);
        }

        // No usable image means no resource, even if config was found.
        if (imageFiles.size() == 0) return null;
        // Images are ordered by name with a Chinese-locale Collator, so frames named "1.png",
        // "2.png", "3.png" play in that order.
        Collections.sort(imageFiles, new CompratorByFileName());
        splashResource.imageFiles = imageFiles;

        //得到解压缩后的html目录
        File htmlDir = mAdFileDownloadManager.getDefaultCacheFile(ad.getUrl());
        // The ad URL may itself point to a zip with an HTML page; its unpacked folder is found by
        // the same naming rule as the image zip. In this class only matchPullDownAds downloads and
        // unpacks such URL zips.
        File localHtml = null;
        // getUnZipDir returns null when there is no cache path, which skips the HTML search.
        File unzipHtmlDir = getUnZipDir(htmlDir);
        if (unzipHtmlDir != null && unzipHtmlDir.exists() && unzipHtmlDir.listFiles().length != 0) {
            // The URL's last path segment without extension is the folder name to look for inside
            // the unpacked HTML package.
            String urlName = getUrlName(ad.getUrl());
            for (File file : unzipHtmlDir.listFiles()) {
                // A subfolder matches if its name contains that segment; within it any file whose
                // name contains index.html is taken.
                if (urlName != null && file.isDirectory() && file.getName().contains(urlName)) {
                    for (File fileHTML : file.listFiles()) {
                        if (!fileHTML.isDirectory() && fileHTML.isFile() && fileHTML.getName().contains("index.html")) {
                            // No break here, so if several files match, the last one listed wins.
                            localHtml = fileHTML;
                        }
                    }
                }

            }
            // Fallback: an index.html directly at the top of the unpacked folder is used when no
            // matching subfolder had one.
            if (localHtml == null) {
                for (File file : unzipHtmlDir.listFiles()) {
                    if (!file.isDirectory() && file.isFile() && file.getName().contains("index.html")) {
                        localHtml = file;
                    }
                }
            }
            if (localHtml != null)
                splashResource.locolHtml = localHtml;

            // The resource is returned whether or not an HTML page was found; locolHtml simply
            // stays null without one.
            return splashResource;
        }
        return splashResource;
    }

    /**
     * Reduces a URL to its last path segment without fragment, query or extension. Example:
     * "a/b/banner.zip?v=2#top" loses "#top", then "?v=2", keeps "banner.zip", passes the pattern
     * and becomes "banner". A '#' or '?' at index 0 is not stripped because of the > 0 checks.
     */
    private String getUrlName(String url) {
        String urlName = "";
        if (!TextUtils.isEmpty(url)) {
            int lastIndexOf = url.lastIndexOf('#');
            if (lastIndexOf > 0) {
                url = url.substring(0, lastIndexOf);
            }
            lastIndexOf = url.lastIndexOf('?');
            if (lastIndexOf > 0) {
                url = url.substring(0, lastIndexOf);
            }
            lastIndexOf = url.lastIndexOf('/');
            urlName = lastIndexOf < 0 ? url : url.substring(lastIndexOf + 1);
            // The extension is stripped only when the segment consists of letters, digits and . _
            // - ( ) %; a segment with any other character is returned whole, extension included.
            if (!urlName.isEmpty() && Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", urlName)) {
                lastIndexOf = urlName.lastIndexOf('.');
                if (lastIndexOf >= 0) {
                    urlName = urlName.substring(0, lastIndexOf);
                }
            }
        }
        return urlName;
    }


    /**
     * 比较器，根据文件名排序
     */
    private static class CompratorByFileName implements Comparator<File> {
        /**
         * Orders files by name using a Collator for the Chinese locale; a new Collator instance is
         * obtained on every comparison.
         */
        @Override
        public int compare(File file1, File file2) {
            return Collator.getInstance(Locale.CHINA).compare(file1.getName(), file2.getName());
        }

        @Override
        public boolean equals(Object object) {
            return true;
        }
    }


    /**
     * 此方法获取广告业务的所有数据
     * 请求后先调用此方法，然后由此方法分发广告，和清理过期的广告
     * 分发数据后，会自动下载数据
     *
     * @param responseData
     */
    private void getDataFromNet(AdEntity responseData) {
        // Dispatches a fresh ad response to every family's match step; nothing is touched unless
        // the response exists and its meta status is 200.
        if (responseData == null) return;
        if (responseData.getMeta().getStatus() != 200) return;

        ArrayList<AdFullScreen> splash = responseData.getResponse().getSplash();
        ArrayList<AdVideo> tag_video = responseData.getResponse().getAd_video();
        ArrayList<AdSplashVideo> splash_video = responseData.getResponse().getSplash_video();
        ArrayList<AdFullscreenSplashVideo> fullscreenSplashVideo = responseData.getResponse().getFullscreenSplashVideo();
        ArrayList<AdFullScreen> tabAd = responseData.getResponse().getTabAd();
        ArrayList<AdFullScreen> pullDown = responseData.getResponse().getPullDown();
        ArrayList<AdSidesSlips> sidesSlips = responseData.getResponse().getSidesSlips();
        ArrayList<AdHollow> hollow = responseData.getResponse().getHollow();

        // Families without extra query requests are stored synchronously here, before any of the
        // asynchronous query batches below are started.
        matchVideoAds(tag_video);

        matchSplashVideoAds(splash_video);

        matchFullscreenSplashVideoAds(fullscreenSplashVideo);

        matchPullDownAds(pullDown);

        matchSideSlipAds(sidesSlips);

        matchHollowAds(hollow);


        //以下是根据Tanx类型来处理Ad

        ArrayList<Map<String, String>> tanxSplash = responseData.getResponse().getTanxSplash();
        ArrayList<Map<String, String>> tanxTab = responseData.getResponse().getTanxTab();
        ArrayList<Map<String, String>> tanxFeed = responseData.getResponse().getTanxFeed();
        ArrayList<Map<String, String>> tanxLab = responseData.getResponse().getTanxLab();

        // The evocative setting from the response is handed to QDConfigManager rather than stored
        // in an ad table.
        MManagerCenter.getManager(QDConfigManager.class).setAdEvocate(responseData.getResponse().getEvocative());

        //若存在Tanx广告，先请求Tanx广告，再与外层广告一起存储
        if (tanxSplash == null || tanxSplash.size() == 0) {
            // With no splash query maps the server splash list is stored as-is; otherwise it is
            // held back and merged with the query results by requestTanxSplash.
            matchSplashAds(splash);
        } else {
            requestTanxSplash(tanxSplash, splash);
        }

        if (tanxTab == null || tanxTab.size() == 0) {
            matchTabAds(tabAd);
        } else {
            requestTanxTab(tanxTab, tabAd);
        }

        // Passing null to the feed and lab match steps makes their delete step clear the whole
        // table, so an empty server list wipes stale entries.
        if (tanxFeed == null || tanxFeed.size() == 0) {
            matchTanxFeedAds(null);
        } else {
            requestTanxFeed(tanxFeed);
        }
        if (tanxLab == null || tanxLab.size() == 0) {
            matchTanxLabAds(null);
        } else {
            requestTanxLab(tanxLab);
        }
    }

    /**
     * 解析Tanx广告请求的URl LIst,逐个请求加载
     */
    private void requestTanxSplash(ArrayList<Map<String, String>> tanxUrl, ArrayList<AdFullScreen> splash) {
        // Fires one request per query map and stores the server splash ads together with the
        // returned ads only after all requests have answered. With no query maps it stores the
        // server list right away.
        if (tanxUrl == null || tanxUrl.size() == 0) {
            //没有Tanx请求，直接存储外层广告
            matchSplashAds(splash);
            return;
        }
        // The server ads are copied into a new list so the query results can be appended without
        // changing the caller's list.
        final ArrayList<AdFullScreen> adFullScreenList = new ArrayList<>();
        if (splash != null && splash.size() > 0)
            adFullScreenList.addAll(splash);

        // Reset before the batch; if a second batch starts while one is running, both share this
        // counter.
        mTanxSplashTotal = 0;
        for (final Map<String, String> query : tanxUrl) {
            EvvitiaCGI.defaultCGI().requestTanxAd(mContext, query, AdTanxMeta.class, new QDNetWorkCallBack<AdTanxMeta>() {
                @Override
                public void onSuccess(ReqEntity<AdTanxMeta> request, RespEntity<AdTanxMeta> response) {
                    // Returned ads are added only when canShow() is true; the others still count
                    // toward completion.
                    AdFullScreen adSplashTX = response.getResponseMeta().getResponse();
                    if (adSplashTX.canShow())
                        adFullScreenList.add(adSplashTX);
                    mTanxSplashTotal++;
                    // The last callback to arrive, success or failure, triggers the single store.
                    // Example: with 3 queries, two successes and one failure bring the counter to
                    // 3 in whatever order they arrive.
                    if (mTanxSplashTotal == tanxUrl.size()) {
                        //全部请求结束后存储splash广告
                        matchSplashAds(adFullScreenList);
                    }
                }

                @Override
                public void onFail(ReqEntity<AdTanxMeta> request, RespError error) {
                    // A failure counts toward the total, so one failed query does not stop the
                    // others from being stored.
                    mTanxSplashTotal++;
                    if (mTanxSplashTotal == tanxUrl.size()) {
                        //全部请求结束后存储splash广告
                        matchSplashAds(adFullScreenList);
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public boolean onStart() {
                    return true;
                }
            });
        }


    }


    /**
     * 解析Tanx广告请求的URl LIst,逐个请求加载
     */
    private void requestTanxTab(ArrayList<Map<String, String>> tanxUrl, ArrayList<AdFullScreen> tab) {
        // Same batching as requestTanxSplash, but merging into the tab ads and storing through
        // matchTabAds with its own counter.
        if (tanxUrl == null || tanxUrl.size() == 0) {
            //没有Tanx请求，直接存储外层广告
            matchTabAds(tab);
            return;
        }
        final ArrayList<AdFullScreen> adFullScreenList = new ArrayList<>();
        if (tab != null && tab.size() > 0)
            adFullScreenList.addAll(tab);

        // Tab batches use their own counter, so they do not interfere with splash batches running
        // at the same time.
        mTanxTabTotal = 0;
        for (final Map<String, String> query : tanxUrl) {
            EvvitiaCGI.defaultCGI().requestTanxAd(mContext, query, AdTanxMeta.class, new QDNetWorkCallBack<AdTanxMeta>() {
                @Override
                public void onSuccess(ReqEntity<AdTanxMeta> request, RespEntity<AdTanxMeta> response) {
                    AdFullScreen adTabTX = response.getResponseMeta().getResponse();
                    if (adTabTX.canShow())
                        adFullScreenList.add(adTabTX);
                    mTanxTabTotal++;
                    if (mTanxTabTotal == tanxUrl.size()) {
                        //全部请求结束后存储tab广告
                        matchTabAds(adFullScreenList);
                    }
                }

                @Override
                public void onFail(ReqEntity<AdTanxMeta> request, RespError error) {
                    mTanxTabTotal++;
                    if (mTanxTabTotal == tanxUrl.size()) {
                        //全部请求结束后存储tab广告
                        matchTabAds(adFullScreenList);
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public boolean onStart() {
                    return true;
                }
            });
        }


    }

    /**
     * Requests feed ads for each query map and stores only the returned ones once every request
     * has answered; there is no server-side list to merge here.
     */
    private void requestTanxFeed(ArrayList<Map<String, String>> tanxUrl) {
        if (tanxUrl == null || tanxUrl.size() == 0) {
            //tanxUrl为空，不请求Feed
            return;
        }
        // Each success appends its result without a canShow check, unlike the splash and tab
        // batches.
        final ArrayList<FeedModel> adFullScreenList = new ArrayList<>();
        mTanxFeedTotal = 0;
        for (final Map<String, String> query : tanxUrl) {
            EvvitiaCGI.defaultCGI().requestTanxAd(mContext, query, AdTanxFeedMeta.class, new QDNetWorkCallBack<AdTanxFeedMeta>() {
                @Override
                public void onSuccess(ReqEntity<AdTanxFeedMeta> request, RespEntity<AdTanxFeedMeta> response) {
                    FeedModel adFeedTX = response.getResponseMeta().getResponse();
                    mTanxFeedTotal++;
                    // If every request fails, the stored list is empty and matchTanxFeedAds clears
                    // the feed table.
                    adFullScreenList.add(adFeedTX);

                    if (mTanxFeedTotal == tanxUrl.size()) {
                        //全部请求结束后存储Feed广告
                        matchTanxFeedAds(adFullScreenList);
                    }
                }

                @Override
                public void onFail(ReqEntity<AdTanxFeedMeta> request, RespError error) {
                    mTanxFeedTotal++;
                    if (mTanxFeedTotal == tanxUrl.size()) {
                        //全部请求结束后存储Feed广告
                        matchTanxFeedAds(adFullScreenList);
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public boolean onStart() {
                    return true;
                }
            });
        }

    }

    /**
     * Same as requestTanxFeed but for the lab table and its own counter.
     */
    private void requestTanxLab(ArrayList<Map<String, String>> tanxUrl) {
        if (tanxUrl == null || tanxUrl.size() == 0) {
            //tanxUrl为空，标签页不请求
            return;
        }
        final ArrayList<FeedModel> adFullScreenList = new ArrayList<>();
        mTanxLabTotal = 0;
        for (final Map<String, String> query : tanxUrl) {
            EvvitiaCGI.defaultCGI().requestTanxAd(mContext, query, AdTanxFeedMeta.class, new QDNetWorkCallBack<AdTanxFeedMeta>() {
                @Override
                public void onSuccess(ReqEntity<AdTanxFeedMeta> request, RespEntity<AdTanxFeedMeta> response) {
                    FeedModel adFeedTX = response.getResponseMeta().getResponse();
                    mTanxLabTotal++;
                    adFullScreenList.add(adFeedTX);

                    if (mTanxLabTotal == tanxUrl.size()) {
                        //全部请求结束后存储标签页广告
                        matchTanxLabAds(adFullScreenList);
                    }
                }

                @Override
                public void onFail(ReqEntity<AdTanxFeedMeta> request, RespError error) {
                    mTanxLabTotal++;
                    if (mTanxLabTotal == tanxUrl.size()) {
                        //全部请求结束后存储标签页广告
                        matchTanxLabAds(adFullScreenList);
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public boolean onStart() {
                    return true;
                }
            });
        }

    }

    /**
     * @param list 请求下来的List
     *             对比删除Feed的数据并存储数据
     */

    private void matchTanxFeedAds(ArrayList<FeedModel> list) {

        // The delete step returns null for an empty or null list after clearing the table, which
        // ends the method with nothing to save.
        ArrayList<FeedModel> needLoad = deleteTanxFeedAssets(list);

        //此方法后的needLoad,是删完后更新完的数据
        if (needLoad == null) return;

        // Every returned entry is written; the delete step has already removed rows whose post id
        // is absent from this list.
        for (FeedModel saveAdFeedTanX : needLoad) {
            //数据库存储下载下来的广告数据
            adTanxFeedDao.saveAndUpdateSplashAd(saveAdFeedTanX);
        }

    }

    private void matchTanxLabAds(ArrayList<FeedModel> list) {

        // Null from the delete step means the lab table was emptied and there is nothing to save.
        ArrayList<FeedModel> needLoad = deleteTanxLabAssets(list);

        //此方法后的needLoad,是删完后更新完的数据
        if (needLoad == null) return;

        for (FeedModel saveAdFeedTanX : needLoad) {
            //数据库存储下载下来的广告数据
            adTanxLabDao.saveAndUpdateSplashAd(saveAdFeedTanX);
        }

    }

    private void matchPullDownAds(ArrayList<AdFullScreen> list) {
        // deletePullDownAdAssets returns the same server list it was given, so every server ad is
        // re-saved and re-queued, while rows and files for dropped or changed ads have already
        // been deleted.
        ArrayList<AdFullScreen> needLoad = deletePullDownAdAssets(list);
        for (AdFullScreen saveAdFullScreen : needLoad) {
            //此方法后的needLoad,是删完后更新完的数据
            long start = saveAdFullScreen.getStartdate() * 1000L;
            long end = saveAdFullScreen.getEnddate() * 1000L;
            // Start and end dates are multiplied by 1000 before saving, e.g. 1700 becomes 1700000,
            // so the table holds the scaled values the valid-data queries read.
            saveAdFullScreen.setStartdate(start);
            saveAdFullScreen.setEnddate(end);

            //数据库存储下载下来的广告数据
            adPullDownDao.saveAndUpdateSplashAd(saveAdFullScreen);
            // The zip URL is captured as final because the download listener below uses it after
            // this loop iteration has ended.
            final String zipUrl = saveAdFullScreen.getZipUrl();

            if (!TextUtils.isEmpty(zipUrl)) {
                // The download is queued even if a cached copy may exist; the listener then
                // decides whether unpacking is needed.
                mAdFileDownloadManager.add(zipUrl, new FileDownloadListener() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onProgressChange(long fileSize, long downloadedSize) {
                    }

                    @Override
                    public void onSuccess(File localFile) {
                        QLog.w("AdController", "广告：" + zipUrl + " 下载成功, localFile：" + localFile.getAbsolutePath());
                        File unzipDir = getUnZipDir(localFile);
                        // Unpacking is skipped when the sibling folder already exists and has
                        // entries, so a repeated download does not unpack twice.
                        if (unzipDir.exists() && unzipDir.listFiles().length > 0) {
                            QLog.w("AdController", "广告:" + zipUrl + ", 已解压");
                            return;
                        }
                        // The zip is unpacked next to itself into the folder named by getUnZipDir,
                        // which is where getSplashResource looks for it.
                        DecompressZip dz = new DecompressZip(localFile.getAbsolutePath(), unzipDir.getAbsolutePath() + File.separator);
                        boolean result = dz.unZipFolder();
                        QLog.w("AdController", "广告:" + zipUrl + ", 解压[" + result + "]:" + unzipDir.getAbsolutePath());
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            //url为zip包时下载并解压html资源
            String urlZip = saveAdFullScreen.getUrl();
            // An ad URL containing ".zip" is treated as an HTML package; it is downloaded and
            // unpacked into its own sibling folder, which getSplashResource searches for
            // index.html.
            if (!TextUtils.isEmpty(urlZip) && urlZip.contains(".zip")) {
                mAdFileDownloadManager.add(saveAdFullScreen.getUrl(), new FileDownloadListener() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onProgressChange(long fileSize, long downloadedSize) {
                    }

                    @Override
                    public void onSuccess(File localFile) {
                        QLog.w("AdController", "广告：" + urlZip + " 下载成功, localFile：" + localFile.getAbsolutePath());
                        File unzipDir = getUnZipDir(localFile);
                        // Unlike the image zip, this unpack runs on every successful download with
                        // no check for an existing folder.
                        DecompressZip dz = new DecompressZip(localFile.getAbsolutePath(), unzipDir.getAbsolutePath());
                        boolean result = dz.unZipFolder();
                        QLog.w("AdController", "广告:" + zipUrl + ", 解压[" + result + "]:" + unzipDir.getAbsolutePath());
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
    }

    /**
     * @param list 请求下来的List
     *             对比删除并下载数据
     */

    private void matchTabAds(ArrayList<AdFullScreen> list) {

        // Same flow as matchPullDownAds for the tab table, except that the ad URL is never
        // downloaded here, only the zip.
        ArrayList<AdFullScreen> needLoad = deleteTabAdAssets(list);


        for (AdFullScreen saveAdFullScreen : needLoad) {
            //此方法后的needLoad,是删完后更新完的数据

            long start = saveAdFullScreen.getStartdate() * 1000L;
            long end = saveAdFullScreen.getEnddate() * 1000L;
            saveAdFullScreen.setStartdate(start);
            saveAdFullScreen.setEnddate(end);

            //数据库存储下载下来的广告数据
            adTabDao.saveAndUpdateSplashAd(saveAdFullScreen);
            final String zipUrl = saveAdFullScreen.getZipUrl();

            // Ads without a zip are still saved but have nothing to download.
            if (TextUtils.isEmpty(zipUrl)) continue;

            mAdFileDownloadManager.add(zipUrl, new FileDownloadListener() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onProgressChange(long fileSize, long downloadedSize) {
                }

                @Override
                public void onSuccess(File localFile) {
                    QLog.w("AdController", "广告：" + zipUrl + " 下载成功, localFile：" + localFile.getAbsolutePath());
                    File unzipDir = getUnZipDir(localFile);
                    // Skips unpacking when the folder already has entries, as in the other zip
                    // listeners.
                    if (unzipDir.exists() && unzipDir.listFiles().length > 0) {
                        QLog.w("AdController", "广告:" + zipUrl + ", 已解压");
                        return;
                    }
                    DecompressZip dz = new DecompressZip(localFile.getAbsolutePath(), unzipDir.getAbsolutePath() + File.separator);
                    boolean result = dz.unZipFolder();
                    QLog.w("AdController", "广告:" + zipUrl + ", 解压[" + result + "]:" + unzipDir.getAbsolutePath());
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

    /**
     * 将标签页的内置广告数据存入本地表
     *
     * @param list
     */
    private void matchVideoAds(ArrayList<AdVideo> list) {
        // Saves every server video ad, then downloads its video only on Wi-Fi and only when no
        // cached file exists yet.
        ArrayList<AdVideo> needLoad = deleteVideoAdAssets(list);

        for (AdVideo adVideo : needLoad) {
            final String video_url = adVideo.getVideo_url();

            // The row is written before the Wi-Fi check, so the ad is recorded even when its video
            // is not downloaded now.
            adVideoDao.saveandUpdateVideoAd(adVideo);

            //仅在WiFi下下载
            if (!MManagerCenter.getManager(NetworkStatusManager.class).isWifi()) {
                // On non-Wi-Fi networks the download waits for a later refresh; the ad's row is
                // already saved.
                continue;
            }
            if (!TextUtils.isEmpty(video_url)) {
                //如果文件已经下载则不用再次下载
                if (!mAdFileDownloadManager.getDefaultCacheFile(video_url).exists()) {
                    // The listener only logs; the cached file is found later through
                    // getDefaultCacheFile with the same URL.
                    mAdFileDownloadManager.add(video_url, new FileDownloadListener() {
                        @Override
                        public void onPreExecute() {
                            QLog.w("AdController", "视频广告下载中：" + video_url);
                        }

                        @Override
                        public void onProgressChange(long fileSize, long downloadedSize) {
                        }

                        @Override
                        public void onSuccess(File localFile) {
                            QLog.w("AdController", "视频广告：" + video_url + " 下载成功, localFile：" + localFile.getAbsolutePath());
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
        }
    }

    private void matchSplashVideoAds(ArrayList<AdSplashVideo> list) {
        // Splash videos are downloaded on any network, unlike the video ads in matchVideoAds.
        ArrayList<AdSplashVideo> needLoad = deleteSplashVideoAdAssets(list);

        for (AdSplashVideo adVideo : needLoad) {
            final String video_url = adVideo.getVideo_url();
            // Dates are scaled by 1000 before saving, as for the other full-screen families.
            adVideo.setStartdate(adVideo.getStartdate() * 1000L);
            adVideo.setEnddate(adVideo.getEnddate() * 1000L);

            adSplashVideoDao.saveandUpdateTableAd(adVideo);
            // The cover is sent to ImageManager so getValidSplashAd can later find it with
            // getCachedImageOnDisk.
            ImageManager.loadImage(adVideo.getCover_url());
            //不用去WiFi再去下载。
            if (!TextUtils.isEmpty(video_url)) {
                //如果文件已经下载则不用再次下载
                if (!mAdFileDownloadManager.getDefaultCacheFile(video_url).exists()) {

                    // The cover is requested a second time when the video still needs downloading.
                    ImageManager.loadImage(adVideo.getCover_url());
                    mAdFileDownloadManager.add(video_url, new FileDownloadListener() {
                        @Override
                        public void onPreExecute() {
                            QLog.w("AdController", "splash视频广告下载中：" + video_url);
                        }

                        @Override
                        public void onProgressChange(long fileSize, long downloadedSize) {
                        }

                        @Override
                        public void onSuccess(File localFile) {
                            QLog.w("AdController", "splash视频广告：" + video_url + " 下载成功, localFile：" + localFile.getAbsolutePath());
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
        }
    }

    private void matchFullscreenSplashVideoAds(ArrayList<AdFullscreenSplashVideo> list) {
        // The delete step returns nothing here; the loop below walks the server list directly.
        deleteFullscreenSplashVideoAdAssets(list);

        // Rows whose id or video URL changed were just deleted by the step above, and are
        // recreated by the saveOrUpdate below with the new values.
        for (AdFullscreenSplashVideo adVideo : list) {
            final String videoUrl = adVideo.getVideoUrl();
            //处理时间
            adVideo.setStartDate(adVideo.getStartDate() * 1000L);
            adVideo.setEndDate(adVideo.getEndDate() * 1000L);
            // Saved after the date scaling; the cover preload and the video download follow the
            // same rules as matchSplashVideoAds.
            adFullscreenSplashVideoDao.saveOrUpdate(adVideo);
            ImageManager.loadImage(adVideo.getCoverUrl());
            //不用去WiFi再去下载。
            if (!TextUtils.isEmpty(videoUrl)) {
                //如果文件已经下载则不用再次下载
                if (!mAdFileDownloadManager.getDefaultCacheFile(videoUrl).exists()) {

                    ImageManager.loadImage(adVideo.getCoverUrl());
                    mAdFileDownloadManager.add(videoUrl, new FileDownloadListener() {
                        @Override
                        public void onPreExecute() {
                            QLog.w("AdController", "splash视频广告下载中：" + videoUrl);
                        }

                        @Override
                        public void onProgressChange(long fileSize, long downloadedSize) {
                        }

                        @Override
                        public void onSuccess(File localFile) {
                            QLog.w("AdController", "splash视频广告：" + videoUrl + " 下载成功, localFile：" + localFile.getAbsolutePath());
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
        }
    }

    /**
     * 将屏幕正的广告数据存入spalsh表中
     *
     * @param list
     */
    private synchronized void matchSplashAds(ArrayList<AdFullScreen> list) {
        // Synchronized because it runs both from getDataFromNet and from the last network callback
        // of a splash batch, and the delete-then-save pass on the splash table must not
        // interleave.
        ArrayList<AdFullScreen> needLoad = deleteSplashAdAssets(list);

        for (AdFullScreen adFullScreen : needLoad) {
            final String zipUrl = adFullScreen.getZipUrl();

            long start = adFullScreen.getStartdate() * 1000L;
            long end = adFullScreen.getEnddate() * 1000L;
            adFullScreen.setStartdate(start);
            adFullScreen.setEnddate(end);

            // Each ad is saved before its zip is queued, so the row exists even if the download
            // fails; getSplashResource returns null for it until the zip is on disk and unpacked.
            adSplashDAO.saveAndUpdateSplashAd(adFullScreen);
            if (TextUtils.isEmpty(zipUrl)) continue;
            mAdFileDownloadManager.add(zipUrl, new FileDownloadListener() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onProgressChange(long fileSize, long downloadedSize) {
                }

                @Override
                public void onSuccess(File localFile) {
                    QLog.w("AdController", "广告：" + zipUrl + " 下载成功, localFile：" + localFile.getAbsolutePath());
                    File unzipDir = getUnZipDir(localFile);
                    // An already unpacked folder with entries means the zip was handled before;
                    // only the log line runs.
                    if (unzipDir.exists() && unzipDir.listFiles().length > 0) {
                        QLog.w("AdController", "广告:" + zipUrl + ", 已解压");
                        return;
                    }
                    DecompressZip dz = new DecompressZip(localFile.getAbsolutePath(), unzipDir.getAbsolutePath() + File.separator);
                    boolean result = dz.unZipFolder();
                    QLog.w("AdController", "广告:" + zipUrl + ", 解压[" + result + "]:" + unzipDir.getAbsolutePath());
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

    private void matchSideSlipAds(ArrayList<AdSidesSlips> list) {
        // Deletes stale side-slip rows and files, then saves every server entry with scaled dates
        // and downloads any image not yet in the cache.
        deleteSideSlipAdAsset(list);
        for (AdSidesSlips adSidesSlips : list) {
            adSidesSlips.setStartDate(adSidesSlips.getStartDate() * 1000L);
            adSidesSlips.setEndDate(adSidesSlips.getEndDate() * 1000L);

            // Saved before the image check, so an entry with no images is still stored.
            adSideSlipDao.saveOrUpdate(adSidesSlips);

            // A null image list skips downloading only; empty image URLs inside the list are
            // skipped one by one below.
            if (adSidesSlips.getImages() == null) {
                continue;
            }

            // The listener is empty; images are found later by their cache path.
            for (AdSidesSlips.ImagesBean images : adSidesSlips.getImages()) {
                if (TextUtils.isEmpty(images.getImage())) continue;
                //如果文件已经下载则不用再次下载
                if (!mAdFileDownloadManager.getDefaultCacheFile(images.getImage()).exists()) {
                    mAdFileDownloadManager.add(images.getImage(), new FileDownloadListener() {
                        @Override
                        public void onPreExecute() {
                        }

                        @Override
                        public void onProgressChange(long fileSize, long downloadedSize) {
                        }

                        @Override
                        public void onSuccess(File localFile) {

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

        }
    }

    private void deleteSideSlipAdAsset(ArrayList<AdSidesSlips> list) {
        // Marks each stored side-slip ad for removal unless the server has the same ad id with an
        // identical image list, then deletes each marked ad's image files and its row.
        List<AdSidesSlips> adLocalSplashList = adSideSlipDao.queryAll();

        ArrayList<AdSidesSlips> needRemoveLocalSplashList = new ArrayList<>();

        for (AdSidesSlips local : adLocalSplashList) {

            boolean isRemove = true;
            for (AdSidesSlips taget : list) {
                if (taget.getAdId() == local.getAdId()) {

                    //图片数量相同且每张图片都未变化时保留
                    if (taget.getImages() != null && local.getImages() != null && taget.getImages().size() == local.getImages().size()) {
                        // The ad is kept only when both image lists have the same size and every
                        // position has the same proportion and the same image URL. Example: stored
                        // [a, b] and server [b, a] differ at position 0, so the ad is removed and
                        // later re-saved and re-downloaded.
                        isRemove = false;
                        for (int i = 0; i < taget.getImages().size(); i++) {
                            if (taget.getImages().get(i).getProportion() != local.getImages().get(i).getProportion()
                                    || !taget.getImages().get(i).getImage().equals(local.getImages().get(i).getImage())) {
                                isRemove = true;
                            }
                        }
                    }

                    // Only the first server entry with a matching id is compared.
                    break;
                }
            }
            if (isRemove) {
                needRemoveLocalSplashList.add(local);
            }
        }

        for (AdSidesSlips ad : needRemoveLocalSplashList) {
            if (ad.getImages() != null) {
                for (AdSidesSlips.ImagesBean images : ad.getImages()) {
                    // Files are removed by their image URL through the generic cache-file delete
                    // helper.
                    deleteSplashVideoAdLocalFile(images.getImage());
                }
            }
            // The row goes too; if the server still lists the ad, matchSideSlipAds saves it again
            // right after.
            adSideSlipDao.deleteById(ad.getAdId());

        }
    }

    private void matchHollowAds(ArrayList<AdHollow> list) {
        // Same save-and-download flow as the side-slip ads, with a single image per hollow ad.
        deleteHollowAdAsset(list);
        for (AdHollow adHollow : list) {
            adHollow.setStartdate(adHollow.getStartdate() * 1000L);
            adHollow.setEnddate(adHollow.getEnddate() * 1000L);

            adHollowDao.saveOrUpdate(adHollow);

            // Ads without an image are saved but have nothing to download.
            if (TextUtils.isEmpty(adHollow.getImage_File())) continue;
            //如果文件已经下载则不用再次下载
            if (!mAdFileDownloadManager.getDefaultCacheFile(adHollow.getImage_File()).exists()) {

                mAdFileDownloadManager.add(adHollow.getImage_File(), new FileDownloadListener() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onProgressChange(long fileSize, long downloadedSize) {
                    }

                    @Override
                    public void onSuccess(File localFile) {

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
    }

    private void deleteHollowAdAsset(ArrayList<AdHollow> list) {
        // A stored hollow ad is kept only if the server has the same ad id with the same non-empty
        // image URL; any other stored ad loses its cached image and its row.
        List<AdHollow> adLocalSplashList = adHollowDao.queryAll();

        ArrayList<AdHollow> needRemoveLocalSplashList = new ArrayList<>();

        for (AdHollow local : adLocalSplashList) {

            boolean isRemove = true;
            for (AdHollow taget : list) {
                if (taget.getAd_id() == local.getAd_id()) {

                    // An empty image URL on either side counts as changed, so such an ad is always
                    // removed and then re-saved by the caller.
                    if (!TextUtils.isEmpty(taget.getImage_File()) && !TextUtils.isEmpty(local.getImage_File()) && taget.getImage_File().equals(local.getImage_File()))
                        isRemove = false;

                    break;
                }
            }
            if (isRemove) {
                needRemoveLocalSplashList.add(local);
            }
        }

        for (AdHollow ad : needRemoveLocalSplashList) {
            // Only a non-empty image URL leads to a file delete; the row is deleted either way.
            if (!TextUtils.isEmpty(ad.getImage_File()))
                deleteSplashVideoAdLocalFile(ad.getImage_File());
            adHollowDao.deleteById(ad.getAd_id());

        }
    }

    /**
     * 删除标签页过期广告
     *
     * @param list
     * @return
     */
    private ArrayList<AdVideo> deleteVideoAdAssets(ArrayList<AdVideo> list) {
        // Stored video ads missing from the server list lose their file and row; ads still listed
        // keep their row but lose the old file when the video URL changed. The server list is
        // returned unchanged for the caller to save.
        List<AdVideo> adLocalSplashList = adVideoDao.loadAllListForDB();

        ArrayList<AdVideo> needRemoveList = new ArrayList<>();

        for (AdVideo local : adLocalSplashList) {

            boolean isRemove = true;
            for (AdVideo taget : list) {
                if (taget.getAd_id() == local.getAd_id()) {

                    isRemove = false;
                    // A changed URL means the old cached video no longer belongs to the ad, so it
                    // is deleted while the row stays for the caller to overwrite.
                    if (!taget.getVideo_url().equals(local.getVideo_url())) {
                        //视频地址变化，删除旧的本地文件
                        deleteVideoAdLocalFile(local);
                    }
                    break;
                }
            }
            if (isRemove) {
                needRemoveList.add(local);
            }
        }

        for (AdVideo adVideo : needRemoveList) {
            deleteVideoAdLocalFile(adVideo);
            adVideoDao.deleteByAdId(adVideo.getAd_id());//删除广告
        }

        // Returned unchanged, so the caller saves every server entry, not only new ones.
        return list;
    }

    /**
     * 删除视频文件
     *
     * @param local
     */
    private void deleteVideoAdLocalFile(AdVideo local) {
        // Only the cached file for the URL is removed; the row is left to the caller.
        File videoFile = mAdFileDownloadManager.getDefaultCacheFile(local.getVideo_url());
        if ((videoFile != null && videoFile.exists())) {
            // The file is removed right away.
            FileBasedCache.deleteFile(videoFile);
        }
    }

    private ArrayList<AdSplashVideo> deleteSplashVideoAdAssets(ArrayList<AdSplashVideo> list) {
        // Same rule as deleteVideoAdAssets for the splash-video table, matching rows by getId.
        List<AdSplashVideo> adLocalSplashList = adSplashVideoDao.loadAllListForDB();

        ArrayList<AdSplashVideo> needRemoveList = new ArrayList<>();

        for (AdSplashVideo local : adLocalSplashList) {

            boolean isRemove = true;
            for (AdSplashVideo taget : list) {
                // Only the first server entry with a matching id is compared.
                if (taget.getId() == local.getId()) {

                    isRemove = false;
                    if (!taget.getVideo_url().equals(local.getVideo_url())) {
                        //视频地址变化，删除旧的本地文件
                        deleteSplashVideoAdLocalFile(local.getVideo_url());
                    }
                    break;
                }
            }
            if (isRemove) {
                needRemoveList.add(local);
            }
        }

        for (AdSplashVideo adVideo : needRemoveList) {
            deleteSplashVideoAdLocalFile(adVideo.getVideo_url());
            adSplashVideoDao.deleteByAdId(adVideo.getId());//删除广告
        }

        // Returned unchanged; matchSplashVideoAds saves every entry in it.
        return list;
    }

    private void deleteFullscreenSplashVideoAdAssets(ArrayList<AdFullscreenSplashVideo> list) {
        // Stricter than the other video tables: a stored row is kept only when a server row has
        // both the same id and the same video URL; any difference removes both the file and the
        // row.
        List<AdFullscreenSplashVideo> adLocalSplashList = adFullscreenSplashVideoDao.queryAll();

        ArrayList<AdFullscreenSplashVideo> needRemoveList = new ArrayList<>();
        for (AdFullscreenSplashVideo local : adLocalSplashList) {

            boolean needRemove = true;
            // A URL change therefore deletes the row as well, and matchFullscreenSplashVideoAds
            // saves the new one afterwards.
            for (AdFullscreenSplashVideo newAd : list) {
                //id和视频地址都相同才保留
                if (newAd.getId() == local.getId() && newAd.getVideoUrl().equals(local.getVideoUrl())) {
                    needRemove = false;
                    break;
                }
            }
            if (needRemove) {
                needRemoveList.add(local);
            }
        }

        for (AdFullscreenSplashVideo adVideo : needRemoveList) {
            // The old video is removed by its URL before the row is deleted.
            deleteSplashVideoAdLocalFile(adVideo.getVideoUrl());
            adFullscreenSplashVideoDao.deleteById(adVideo.getId());//删除广告
        }
    }

    /**
     * 删除本地缓存的广告文件
     *
     * @param local
     */
    private void deleteSplashVideoAdLocalFile(String local) {
        // Removes whatever the download manager cached for this URL; used for videos and for the
        // side-slip and hollow images alike.
        File videoFile = mAdFileDownloadManager.getDefaultCacheFile(local);
        if ((videoFile != null && videoFile.exists())) {
            // The file, or a folder with its contents, is removed from disk right away.
            FileBasedCache.deleteFile(videoFile);
        }
    }

    /**
     * 删除过期广告数据
     */
    private ArrayList<AdFullScreen> deleteSplashAdAssets(ArrayList<AdFullScreen> list) {

        // Stored splash ads absent from the server list lose both their zip and unpacked folder
        // and their row; ads still listed with a different zip URL lose only their files, so the
        // new zip is downloaded and unpacked fresh.
        List<AdFullScreen> adLocalSplashList = adSplashDAO.loadAllListForDB();
        ArrayList<AdFullScreen> needRemoveLocalSplashList = new ArrayList<>();

        for (AdFullScreen local : adLocalSplashList) {

            boolean isRemove = true;
            for (AdFullScreen taget : list) {
                if (taget.getAd_id() == local.getAd_id()) {

                    isRemove = false;
                    // TextUtils.equals treats two null URLs as equal and a null versus a non-null
                    // one as different, so a zip added to or removed from an ad also clears the
                    // old files.
                    if (!TextUtils.equals(taget.getZipUrl(), local.getZipUrl())) {
                        //还需要加载zip
                        deleteSplashAdLocalFile(local);
                    }
                    break;
                }
            }
            if (isRemove) {
                needRemoveLocalSplashList.add(local);
            }
        }

        for (AdFullScreen adFullScreen : needRemoveLocalSplashList) {
            deleteSplashAdLocalFile(adFullScreen);
            adSplashDAO.deleteByAdId(adFullScreen.getAd_id());//删除广告
        }

        // Returned unchanged; matchSplashAds saves and queues every entry in it.
        return list;
    }

    /**
     * 基准于服务端数据，找出需要删除的广告并删除，过滤出需要下载的广告
     *
     * @param list
     * @return
     */
    private ArrayList<AdFullScreen> deleteTabAdAssets(ArrayList<AdFullScreen> list) {
        // Same rule as deleteSplashAdAssets, applied to the tab table.
        List<AdFullScreen> adLocalSplashList = adTabDao.loadAllListForDB();//数据库中的数据
        ArrayList<AdFullScreen> needRemoveLocalSplashList = new ArrayList<>();

        for (AdFullScreen local : adLocalSplashList) {

            boolean isRemove = true;
            for (AdFullScreen target : list) {//与数据库中相同ad_id的zip对比
                if (target.getAd_id() == local.getAd_id()) {
                    isRemove = false;
                    if (!TextUtils.equals(target.getZipUrl(), local.getZipUrl())) {
                        //还需要加载zip
                        deleteSplashAdLocalFile(local);
                    }
                    break;
                }
            }
            if (isRemove) {
                needRemoveLocalSplashList.add(local);
            }
        }

        for (AdFullScreen adFullScreen : needRemoveLocalSplashList) {
            deleteSplashAdLocalFile(adFullScreen);
            adTabDao.deleteByAdId(adFullScreen.getAd_id());
        }

        return list;
    }

    /**
     * 基准于服务端数据，找出需要删除的广告并删除，过滤出需要下载的广告
     *
     * @param list
     * @return
     */
    private ArrayList<AdFullScreen> deletePullDownAdAssets(ArrayList<AdFullScreen> list) {
        // Same rule as deleteSplashAdAssets, applied to the pull-down table.
        List<AdFullScreen> adLocalSplashList = adPullDownDao.loadAllListForDB();//数据库中的数据
        ArrayList<AdFullScreen> needRemoveLocalSplashList = new ArrayList<>();

        for (AdFullScreen local : adLocalSplashList) {

            boolean isRemove = true;
            for (AdFullScreen target : list) {//与数据库中相同ad_id的zip对比
                if (target.getAd_id() == local.getAd_id()) {
                    isRemove = false;
                    if (!TextUtils.equals(target.getZipUrl(), local.getZipUrl())) {
                        //还需要加载zip
                        deleteSplashAdLocalFile(local);
                    }
                    break;
                }
            }
            if (isRemove) {
                needRemoveLocalSplashList.add(local);
            }
        }

        for (AdFullScreen adFullScreen : needRemoveLocalSplashList) {
            deleteSplashAdLocalFile(adFullScreen);
            adPullDownDao.deleteByAdId(adFullScreen.getAd_id());

        }

        return list;
    }

    /**
     * 基准于Tanx service，找出需要删除的广告并删除，过滤出需要下载的广告
     *
     * @return 服务端返回的List，为空时返回null
     */
    private ArrayList<FeedModel> deleteTanxFeedAssets(ArrayList<FeedModel> list) {


        // A null or empty list clears the whole feed table and returns null, which tells
        // matchTanxFeedAds there is nothing to save.
        if (list == null || list.size() == 0) {
            //服务端并没有FeedAD，清空数据库
            adTanxFeedDao.deleteAllDatas();
            return null;
        }

        List<FeedModel> adLocalFeedList = adTanxFeedDao.loadAllListForDB();//数据库中的数据
        ArrayList<FeedModel> needRemoveLocalSplashList = new ArrayList<>();

        for (FeedModel local : adLocalFeedList) {

            boolean isRemove = true;
            for (FeedModel target : list) {//与数据库中相同post id的数据对比
                // Rows are matched by the id of their post; an entry without a post never matches
                // anything.
                if (target != null && local != null && target.getPost() != null && local.getPost() != null && target.getPost().getId() == local.getPost().getId()) {
                    isRemove = false;
                    break;
                }
            }
            if (isRemove) {
                needRemoveLocalSplashList.add(local);
            }
        }

        for (FeedModel adFullScreen : needRemoveLocalSplashList) {
            // Rows without a post are marked for removal above but are skipped here, so they
            // remain in the table.
            if (adFullScreen != null && adFullScreen.getPost() != null)
                adTanxFeedDao.deleteByAdId(adFullScreen.getPost().getId());

        }

        return list;
    }

    private ArrayList<FeedModel> deleteTanxLabAssets(ArrayList<FeedModel> list) {


        // Same as deleteTanxFeedAssets for the lab table: empty input wipes the table and returns
        // null.
        if (list == null || list.size() == 0) {
            //服务端并没有LabADTanx，清空数据库
            adTanxLabDao.deleteAllDatas();
            return null;
        }

        List<FeedModel> adLocalFeedList = adTanxLabDao.loadAllListForDB();//数据库中的数据
        ArrayList<FeedModel> needRemoveLocalSplashList = new ArrayList<>();

        for (FeedModel local : adLocalFeedList) {

            boolean isRemove = true;
            for (FeedModel target : list) {//与数据库中相同post id的数据对比
                if (target != null && local != null && target.getPost() != null && local.getPost() != null && target.getPost().getId() == local.getPost().getId()) {
                    isRemove = false;
                    break;
                }
            }
            if (isRemove) {
                needRemoveLocalSplashList.add(local);
            }
        }

        for (FeedModel adFullScreen : needRemoveLocalSplashList) {
            if (adFullScreen != null && adFullScreen.getPost() != null)
                adTanxLabDao.deleteByAdId(adFullScreen.getPost().getId());

        }

        return list;
    }

    /**
     * Deletes both the cached zip and its unpacked sibling folder, so getSplashResource returns
     * null for the ad until it is downloaded and unpacked again.
     */
    private void deleteSplashAdLocalFile(AdFullScreen local) {
        File zipFile = mAdFileDownloadManager.getDefaultCacheFile(local.getZipUrl());
        // The folder path is derived from the zip path before anything is deleted; a null zip path
        // gives a null folder and both deletes are skipped.
        File unzipDir = getUnZipDir(zipFile);

        if (zipFile != null && zipFile.exists())
            FileBasedCache.deleteFile(zipFile);
        if (unzipDir != null && unzipDir.exists())
            FileBasedCache.deleteFile(unzipDir);
    }

    //解压缩后文件夹
    private File getUnZipDir(File zipFile) {
        // Returns null for a null input, which lets callers chain getDefaultCacheFile straight
        // into this method.
        if (zipFile == null) return null;
        String name = zipFile.getName();
        int index = name.lastIndexOf(".");
        // The folder sits next to the file and is named after it without its last extension, e.g.
        // "ad12.zip" gives "ad12"; a name with no dot, e.g. "ad12", gives "ad12_unzip" so the
        // folder never collides with the file.
        String unzipDirName = (index == -1) ? (name + "_unzip") : name.substring(0, index);
        return new File(zipFile.getParent(), unzipDirName);
    }

    /**
     * Holds one candidate for display. The getValid methods set exactly one of adFullScreen,
     * adSplashVideo or adFullscreenSplashVideo; imageFiles, locolHtml and config are filled only
     * by getSplashResource.
     */
    public static class SplashResource implements Serializable {
        public AdFullScreen adFullScreen;
        public List<File> imageFiles;
        /**
         * Null when no index.html was found in the unpacked HTML package.
         */
        public File locolHtml;
        /**
         * Null unless the zip had a config folder with a readable AndroidExtras.json.
         */
        public SplashConfig config;
        public AdSplashVideo adSplashVideo;
        public AdFullscreenSplashVideo adFullscreenSplashVideo;
    }

    /**
     * Fields are filled by mapping AndroidExtras.json from an ad zip's config folder; each holds a
     * list of strings as read from the JSON, and a key missing from the file leaves its field
     * null.
     */
    public static class SplashConfig implements Serializable {
        public List<String> tapPercent;
        public List<String> closeBtnWidth;
        public List<String> closeBtnFont;
        public List<String> closeBtnTitleColor;
        public List<String> closeBtnMargin;
        public List<String> clipImage;
        public List<String> closeBtnBg;
    }

}
