/*
 * Syncs ad configuration from the network into local tables for splash, main-tab and combo ads,
 * caches their assets on external storage and picks one ad to show. requestAD starts the fetch,
 * and onResponse passes the parsed AdEntity to getDataFromNet. There the splash and tab lists are
 * reconciled with the DAOs: stale assets and rows are removed, records are saved with times in
 * milliseconds, and missing assets are downloaded on AsyncTasks. Splash assets are zips unpacked
 * into a per-URL folder; tab and combo assets are single image files named by the MD5 of their
 * URL. The getValid* methods rotate through ads whose assets are present, keeping a counter in
 * QDConfigManager.
 */
package com.evvitia.ui.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;
import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.Encrypt;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.supportlibrary.zip.DecompressZip;
import com.evvitia.supportlibrary.zip.DownloadFile;
import com.evvitia.supportlibrary.zip.ExternalStorage;
import com.evvitia.ui.QDArticleWebViewFileCache.ThreadExecutor;
import com.evvitia.ui.data.DataBase.AdComboDao;
import com.evvitia.ui.data.DataBase.AdMainTabDao;
import com.evvitia.ui.data.DataBase.AdSplashDao;
import com.evvitia.ui.data.EventModel.EventAdLoadComplete;
import com.evvitia.ui.data.QDConfigManager;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.EvvitiaNetwork;
import com.evvitia.ui.net.entity.AdEntity;
import com.evvitia.ui.net.model.AdCombo;
import com.evvitia.ui.net.model.AdFullScreen;
import com.evvitia.ui.util.QDJsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import xyz.norvaro.mmservicecenter.MMService;
import xyz.norvaro.mmservicecenter.MMServiceCenter;

@Instrumented
public class AdController extends MMService implements EvvitiaNetwork.OnRequestCallBackListener {

    /**
     * Set in onServiceInit and used to resolve the cache folders, including each per-ad unzip
     * folder.
     */
    private Context mContext;

    /**
     * Network client created with this controller as its callback, so results arrive in onResponse
     * or onResponseError.
     */
    private EvvitiaNetwork evvitiaNetwork;

    /**
     * Each ad kind has its own singleton DAO holding the saved records that the reconcile and
     * getValid* methods read and write.
     */
    private AdSplashDao adSplashDAO = AdSplashDao.getInstance();

    private AdMainTabDao adMainTabDao = AdMainTabDao.getInstance();

    private AdComboDao adComboDao = AdComboDao.getInstance();

    /**
     * Must run before any other method: rootDir, mContext and evvitiaNetwork are first assigned
     * here, and the path builders dereference rootDir.
     */
    @Override
    public void onServiceInit(Context context) {
        super.onServiceInit(context);
        mContext = context;
        evvitiaNetwork = new EvvitiaNetwork(mContext, this);
        rootDir = ExternalStorage.getSDCacheDir(mContext, DOWNLOAD_FOLDER_NAME);
    }

    /**
     * Pings a feedback URL on a background executor and only logs the HTTP status; null or empty
     * URLs are ignored, and network errors are logged rather than thrown to the caller.
     */
    public void adFeedBack(final String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(urlString);
                        HttpURLConnection connection = (HttpURLConnection) HttpInstrumentation.openConnection(url);
                        try {
                            // Reading the response code is what actually sends the request; the
                            // body is never read.
                            QLog.w("AdController", "[" + connection.getResponseCode() + "]adFeedBack:" + urlString);
                        } finally {
                            connection.disconnect();
                        }
                    } catch (MalformedURLException e) {
                        QLog.e("AdController", "adFeedBack:" + urlString, e);
                    } catch (IOException e) {
                        QLog.e("AdController", "adFeedBack:" + urlString, e);
                    }
                }
            });
        }
    }

    /**
     * Only a meta status of 200 is applied; the splash list is processed before the tab list, and
     * combo ads are not touched on this path.
     */
    private void getDataFromNet(AdEntity adEntity) {
        if (adEntity != null) {
            if (adEntity.getMeta().getStatus() == 200) {  //说明数据请求成功
                //开屏广告
                ArrayList<AdFullScreen> adFullScreens = adEntity.getResponse().getSplash();
                matchSplashAds(adFullScreens);
                //主页tab广告
                ArrayList<AdFullScreen> adTabLists = adEntity.getResponse().getTab();
                matchMainTabAds(adTabLists);
            }
        }
    }

    /**
     * Same pattern as matchMainTabAds, but for combo records and the combo DAO.
     */
    private void matchComboAds(ArrayList<AdCombo> adCombos) {

        ArrayList<AdCombo> result = deleteComboAdAssets(adCombos); // 删除其余的和过期的

        for (AdCombo adCombo : result) {
            // The server sends times in seconds and they are stored in milliseconds, e.g. 60
            // becomes 60000. The objects in the network list are changed in place.
            long start = adCombo.getStartdate() * 1000L;
            long end = adCombo.getEnddate() * 1000L;
            adCombo.setStartdate(start);
            adCombo.setEnddate(end);
            adComboDao.saveAndUpdateComboAd(adCombo);
            //记载广告资源文件
            String mainTabImageUrl = getUnzipUrl(adCombo);
            if (!TextUtils.isEmpty(mainTabImageUrl)) {
                // An image is fetched only when its MD5-named file is absent, so a new URL gets a
                // new download, while an unchanged URL is never fetched again.
                if (!fileFromComboAd(adCombo).exists()) {
                    new DownloadGifTask(mainTabImageUrl).execute();
                }
            }
        }
    }

    private void matchMainTabAds(ArrayList<AdFullScreen> adFullScreens) {
        ArrayList<AdFullScreen> result = deleteMainTabAdAssets(adFullScreens); // 删除其余的和过期的

        // Each network ad is saved or updated, and its image is queued only if the screen-specific
        // URL is non-empty and the file is missing.
        for (AdFullScreen adFullScreen : result) {
            long start = adFullScreen.getStartdate() * 1000L;
            long end = adFullScreen.getEnddate() * 1000L;
            adFullScreen.setStartdate(start);
            adFullScreen.setEnddate(end);
            adMainTabDao.saveAndUpdateMainTabAd(adFullScreen);
            //记载主页tab广告资源文件
            String mainTabImageUrl = getUnzipUrl(adFullScreen);
            if (!TextUtils.isEmpty(mainTabImageUrl)) {
                if (!fileFromTabAd(adFullScreen).exists()) {
                    new DownloadGifTask(mainTabImageUrl).execute();
                }
            }
        }
    }

    /**
     * Splash assets count as present only when their unzip folder holds entries (see
     * isSplashAdExists), so a failed unzip is retried on the next sync.
     */
    private void matchSplashAds(ArrayList<AdFullScreen> adFullScreens) {
        ArrayList<AdFullScreen> result = deleteSplashAdAssets(adFullScreens);// 删除其余的和过期的
        for (AdFullScreen adFullScreen : result) {
            long start = adFullScreen.getStartdate() * 1000L;
            long end = adFullScreen.getEnddate() * 1000L;
            adFullScreen.setStartdate(start);
            adFullScreen.setEnddate(end);
            adSplashDAO.saveAndUpdateSplashAd(adFullScreen);
            //记载开屏广告zip资源文件
            String uzipUrl = getUnzipUrl(adFullScreen);

            if (!TextUtils.isEmpty(uzipUrl)) {
                if (!isSplashAdExists(adFullScreen)) {
                    new DownloadTask(uzipUrl).execute();
                }
            }
        }
    }

    //上述的url如果是null或者""，说明不需要存，直接返回；否则判断是否存在，不存在才存
    private class DownloadTask extends AsyncTask<Void, Void, Exception> {

        /**
         * Screen-specific zip URL; its MD5 names both the temporary zip and the unzip folder.
         */
        private String url = "";

        public DownloadTask(String url) {
            this.url = url;
        }

        /**
         * Returns any failure as the result instead of throwing, and onPostExecute ignores it, so
         * a failed download only leaves the asset missing until the next sync.
         */
        @Override
        protected Exception doInBackground(Void... params) {
            try {
                downloadAllAssets(url, Encrypt.md5(url));
                return null;
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Exception result) {
        }
    }

    private class DownloadGifTask extends AsyncTask<Void, Void, Void> {

        /**
         * Screen-specific image URL chosen by getUnzipUrl for a tab or combo ad.
         */
        private String url = "";

        public DownloadGifTask(String url) {
            this.url = url;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // loadImageFromUrl already catches its own exceptions; this catch covers whatever
                // escapes it.
                loadImageFromUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }

    /**
     * Set only after a response parses into an AdEntity, after which requestAD does nothing more.
     */
    private boolean isLoadCompleted = false;

    /**
     * True while a request is in flight; both callbacks clear it so a later requestAD can proceed.
     */
    private boolean isLoading = false;

    public boolean isLoadCompleted() {
        return isLoadCompleted;
    }

    public void setIsLoadCompleted(boolean isLoadCompleted) {
        this.isLoadCompleted = isLoadCompleted;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    //记载gif资源广告
    private void loadImageFromUrl(String url) throws Exception {
        // Same path formula as fileFromTabAd and fileFromComboAd, so their exists() checks find
        // this file.
        File file = new File(rootDir.getPath() + "/" + Encrypt.md5(url) + createLocalMainTabFileSuffix(url));
        try {
            URL m = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(m);
            // Only the connect wait is bounded, at 5000 ms; any non-200 status writes nothing.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                // Becomes true only after every byte is written and the stream closes without
                // error; otherwise the finally block deletes the partial file, so a truncated
                // image never passes a later exists() check.
                boolean complete = false;
                try {
                    inputStream = conn.getInputStream();
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    int temp = 0;
                    while ((temp = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, temp);
                    }
                    // Closing here lets a flush failure skip setting complete; the second close in
                    // finally is then harmless.
                    fileOutputStream.close();
                    complete = true;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    conn.disconnect();
                    if (!complete) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks whether ".gif" appears anywhere in the URL: "a.gif?x=1" gives ".gif", while "a.png"
     * gives ".jpg".
     */
    private String createLocalMainTabFileSuffix(String url) {
        String gifSuffix = "";
        if (url.contains(".gif")) {
            gifSuffix = ".gif";
        } else {
            gifSuffix = ".jpg";
        }
        return gifSuffix;
    }

    private final String DOWNLOAD_FOLDER_NAME = "evvitia";

    /**
     * Cache root under the SD cache folder named by DOWNLOAD_FOLDER_NAME; null until onServiceInit
     * runs.
     */
    private File rootDir = null;

    /**
     * Downloads to rootDir/<name>.zip and unpacks into a separate cache folder "<name>_unzipped",
     * where name is the URL's MD5. If unzipping fails, the folder is emptied so it reads as not
     * cached. The zip is deleted in every case.
     */
    private void downloadAllAssets(String url, String unzipName) {
        File zipFile = new File(rootDir.getPath() + "/" + unzipName + ".zip");
        File outputDir = ExternalStorage.getSDCacheDir(mContext, unzipName + "_unzipped");
        try {
            boolean successed = DownloadFile.download(url, zipFile, rootDir);
            QLog.w("JONAS", "下载是否成功===" + successed);

            if (successed) {
                DecompressZip decomp = new DecompressZip(zipFile.getPath(), outputDir.getPath() + File.separator);
                boolean isUnzip = decomp.unzip();
                QLog.w("JONAS", "解压是否成功===" + isUnzip);
                if (!isUnzip) {
                    deleteContents(outputDir);
                }
            }
        } finally {
            zipFile.delete();
        }
    }

    /**
     * Depth-first removal of everything under dir while keeping dir itself; listFiles gives null
     * for a plain file, which ends the recursion.
     */
    private void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * True only when the unzip folder for the ad's current URL exists and has at least one entry.
     */
    private boolean isSplashAdExists(AdFullScreen adFullScreen) {
        boolean exist = false;
        String urlKey = getUnzipUrl(adFullScreen);
        File outputDir = ExternalStorage.getSDCacheDir(mContext, Encrypt.md5(urlKey) + "_unzipped");
        if (outputDir.exists()) {
            if (outputDir.listFiles().length > 0) {
                exist = true;
            }
        }
        return exist;
    }

    /**
     * Builds the expected image path whether or not the file exists; callers test exists()
     * themselves.
     */
    public File fileFromTabAd(AdFullScreen adFullScreen) {

        String urlKey = getUnzipUrl(adFullScreen);
        File zipFile = new File(rootDir.getPath() + "/" + Encrypt.md5(urlKey) + createLocalMainTabFileSuffix(urlKey));
        return zipFile;
    }

    public File fileFromComboAd(AdCombo adCombo) {

        String urlKey = getUnzipUrl(adCombo);
        File zipFile = new File(rootDir.getPath() + "/" + Encrypt.md5(urlKey) + createLocalMainTabFileSuffix(urlKey));
        return zipFile;
    }


    /**
     * Collects the regular files in the ad's unzip folder, skipping any path that contains "/."
     * (hidden files or folders), sorted by name with a Chinese-locale collator; empty when nothing
     * is unpacked.
     */
    public List<File> getSplashAdLocalAdFile(AdFullScreen adFullScreen) {
        List<File> dataRes = new ArrayList<File>();
        File outputDir = ExternalStorage.getSDCacheDir(mContext, Encrypt.md5(getUnzipUrl(adFullScreen)) + "_unzipped");
        if (outputDir == null || outputDir.listFiles().length == 0) return dataRes;
        else {
            for (File file : outputDir.listFiles()) {
                if (!file.isDirectory() && file.getPath().indexOf("/.") == -1
                        && file.isFile() && file.exists())
                    dataRes.add(file);
            }
            Collections.sort(dataRes, new CompratorByFileName());
        }
        return dataRes;
    }

    private static class CompratorByFileName implements Comparator<File> {
        public int compare(File lhs, File rhs) {
            // A new Collator is fetched on every comparison rather than once per sort.
            Comparator cmp = Collator.getInstance(Locale.CHINA);
            return cmp.compare(lhs.getName(), rhs.getName());
        }

        public boolean equals(Object obj) {
            return true;
        }
    }

    /**
     * First removes the files of expired records, though their rows stay. Then it deletes the
     * files and rows of every local ad whose ad_id is absent from the network list, e.g. local
     * {1,2,3} and net {2,4} removes 1 and 3. The network list is returned unchanged for saving.
     */
    private ArrayList<AdFullScreen> deleteSplashAdAssets(ArrayList<AdFullScreen> netDatas) {
        //删除过期的
        List<AdFullScreen> localDatas = adSplashDAO.isOutOfDate();
        for (AdFullScreen adFullScreen : localDatas) {
            deleteSplashAdLocalFile(adFullScreen);
        }
        localDatas.clear();
        //删除网络数据中没有的
        localDatas = adSplashDAO.loadAllListForDB();
        ArrayList<AdFullScreen> result = new ArrayList<>();
        for (AdFullScreen local : localDatas) {
            boolean del = true;
            for (AdFullScreen net : netDatas) {
                if (net.getAd_id() == local.getAd_id()) {
                    del = false;
                    break;
                }
            }
            if (del) {
                result.add(local);
            }
        }
        for (AdFullScreen local : result) {
            deleteSplashAdLocalFile(local);
            adSplashDAO.deleteByAdId(local.getAd_id());
        }
        return netDatas;
    }

    /**
     * Same reconcile as deleteSplashAdAssets, applied to tab records and their single image files.
     */
    private ArrayList<AdFullScreen> deleteMainTabAdAssets(ArrayList<AdFullScreen> netDatas) {
        //删除过期的
        List<AdFullScreen> localDatas = adMainTabDao.isOutOfDate();
        for (AdFullScreen adFullScreen : localDatas) {
            deleteMainTabAdLocalFile(adFullScreen);
        }
        localDatas.clear();
        //删除网络数据中没有的
        localDatas = adMainTabDao.loadAllListForDB();
        ArrayList<AdFullScreen> result = new ArrayList<>();
        for (AdFullScreen local : localDatas) {
            boolean del = true;
            for (AdFullScreen net : netDatas) {
                if (net.getAd_id() == local.getAd_id()) {
                    del = false;
                    break;
                }
            }
            if (del) {
                result.add(local);
            }
        }
        for (AdFullScreen local : result) {
            deleteMainTabAdLocalFile(local);
            adMainTabDao.deleteByAdId(local.getAd_id());
        }
        return netDatas;
    }

    /**
     * Same reconcile applied to combo records and their image files.
     */
    private ArrayList<AdCombo> deleteComboAdAssets(ArrayList<AdCombo> netDatas) {
        //删除过期的
        List<AdCombo> localDatas = adComboDao.isOutOfDate();
        for (AdCombo adCombo : localDatas) {
            deleteComboAdLocalFile(adCombo);
        }
        localDatas.clear();
        //删除网络数据中没有的
        localDatas = adComboDao.loadAllListForDB();
        ArrayList<AdCombo> result = new ArrayList<>();
        for (AdCombo local : localDatas) {
            boolean del = true;
            for (AdCombo net : netDatas) {
                if (net.getAd_id() == local.getAd_id()) {
                    del = false;
                    break;
                }
            }
            if (del) {
                result.add(local);
            }
        }
        for (AdCombo local : result) {
            deleteComboAdLocalFile(local);
            adComboDao.deleteByAdId(local.getAd_id());
        }
        return netDatas;
    }

    private void deleteSplashAdLocalFile(AdFullScreen adFullScreen) {
        // Names must match downloadAllAssets: MD5 of the current screen URL plus ".zip" and
        // "_unzipped".
        File zipFile = new File(rootDir.getPath() + "/" + Encrypt.md5(getUnzipUrl(adFullScreen)) + ".zip");
        File outputDir = ExternalStorage.getSDCacheDir(mContext, Encrypt.md5(getUnzipUrl(adFullScreen)) + "_unzipped");
        // deleteOnExit only queues the removal until the process ends; the extracted files are
        // removed now so the folder no longer counts as cached.
        if (zipFile.exists()) zipFile.deleteOnExit();
        if (outputDir != null && outputDir.exists()) {
            deleteContents(outputDir);
            outputDir.deleteOnExit();
        }
    }

    /**
     * deleteOnExit keeps the file until the process ends, so exists() still reports it during this
     * run.
     */
    private void deleteMainTabAdLocalFile(AdFullScreen adFullScreen) {
        File file = fileFromTabAd(adFullScreen);
        if (file != null && file.isFile() && file.exists())
            file.deleteOnExit();
    }

    private void deleteComboAdLocalFile(AdCombo adCombo) {
        File file = fileFromComboAd(adCombo);
        if (file != null && file.isFile() && file.exists())
            file.deleteOnExit();
    }

    // 按屏幕宽高选择对应尺寸的资源地址
    private String getUnzipUrl(AdFullScreen adFullScreen) {
        String s = "";
        if (adFullScreen != null && adFullScreen.getGenre() != QDEnum.ADConfigSpalshGenre.HTML5_URL.value) {
            int screenHeight = LocalDisplay.SCREEN_HEIGHT_PIXELS;
            int screenWidth = LocalDisplay.SCREEN_REAL_WIDTH_PIXELS;
            double radio = (double) screenHeight / (double) screenWidth;
            if (radio > 1.71) {
                if (screenWidth >= 1455) {
                    s = adFullScreen.getZip_ip6p();
                } else if (screenWidth <= 695) {
                    s = adFullScreen.getZip_ip5();
                } else {
                    s = adFullScreen.getZip_ip6();
                }
            } else {
                if (screenHeight >= 900) {
                    s = adFullScreen.getZip_1080_small();
                } else if (screenWidth <= 600) {
                    s = adFullScreen.getZip_480_small();
                } else {
                    s = adFullScreen.getZip_720_small();
                }
            }

        }
        return s;
    }

    /**
     * Starts a fetch only when none is running and none has succeeded; the outcome arrives through
     * onResponse or onResponseError.
     */
    public void requestAD() {
        if (!isLoadCompleted() && !isLoading()) {
            setIsLoading(true);
            if (!isLoadCompleted()) {
                evvitiaNetwork.requestGetAds();
            }
        }
    }

    @Override
    public void onResponse(QDRequestParamsInterface params, JsonData response) {
        // Cleared first so a later requestAD can run even if parsing fails below.
        setIsLoading(false);
        if (params instanceof NetConfigs.RequestGetAds) {
            QLog.json(response.toString());
            AdEntity adEntity = QDJsonUtil.Json2Object(response.toString(), AdEntity.class);
            // A null parse leaves isLoadCompleted false, so requestAD may retry and no event is
            // posted.
            if (adEntity != null) {
                getDataFromNet(adEntity);
                setIsLoadCompleted(true);
                // Posted once the DB sync has run and downloads are queued; the downloads may
                // still be in progress, so assets are not yet guaranteed on disk.
                BusProvider.getInstance().post(new EventAdLoadComplete().setSuccess(true));
            }
        }

    }

    @Override
    public void onResponseCache(QDRequestParamsInterface params, JsonData response) {
    }

    @Override
    public void onResponseError(QDRequestParamsInterface params, Object response) {
        // Resets both flags so the next requestAD issues a fresh request.
        setIsLoading(false);
        setIsLoadCompleted(false);
    }

    /**
     * Rotates through valid combo ads whose image file exists. The stored counter is taken modulo
     * the candidate count and then incremented, e.g. a counter of 7 with 3 candidates picks index
     * 1 and stores 8. Returns null when no candidate remains.
     */
    public AdCombo getValidComboAd() {
        AdCombo combo = null;
        List<AdCombo> dbList = adComboDao.getVaildData();
        if (dbList != null && dbList.size() != 0) {
            List<AdCombo> list = new ArrayList();
            for (AdCombo adCombo : dbList) {
                File file = fileFromComboAd(adCombo);
                if (file.exists()) {
                    list.add(adCombo);
                }
            }
            if (list.size() != 0) {
                int autoLoopIndex = MMServiceCenter.getService(QDConfigManager.class).getAutoAdComboIndex();
                autoLoopIndex = autoLoopIndex % list.size();
                combo = list.get(autoLoopIndex);
                autoLoopIndex++;
                MMServiceCenter.getService(QDConfigManager.class).setAutoAdComboIndex(autoLoopIndex);
            }
        }
        return combo;
    }

    /**
     * Splash candidates are ZIP_IMAGE ads with unpacked files or HTML5_URL ads with a non-empty
     * url; other genres are never chosen. Rotation works as in getValidComboAd, with its own
     * counter.
     */
    public AdFullScreen getValidSplashAd() {
        AdFullScreen screen = null;
        List<AdFullScreen> dbList = adSplashDAO.getVaildData();
        if (dbList != null && dbList.size() != 0) {
            List<AdFullScreen> list = new ArrayList();
            for (AdFullScreen adFullScreen : dbList) {
                if (adFullScreen.getGenre() == QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value) {
                    List<File> datas = getSplashAdLocalAdFile(adFullScreen);
                    if (datas != null && datas.size() > 0) {
                        list.add(adFullScreen);
                    }
                } else if (adFullScreen.getGenre() == QDEnum.ADConfigSpalshGenre.HTML5_URL.value) {
                    if (!TextUtils.isEmpty(adFullScreen.getUrl())) {
                        list.add(adFullScreen);
                    }
                }
            }
            if (list.size() != 0) {
                int autoLoopIndex = MMServiceCenter.getService(QDConfigManager.class).getAutoAdSplashIndex();
                autoLoopIndex = autoLoopIndex % list.size();
                screen = list.get(autoLoopIndex);
                autoLoopIndex++;
                MMServiceCenter.getService(QDConfigManager.class).setAutoAdSplashIndex(autoLoopIndex);
            }
        }
        return screen;
    }

    /**
     * Tab candidates need their image file on disk; the pick rotates through them with a separate
     * counter, as in getValidComboAd.
     */
    public AdFullScreen getValidTabAd() {
        AdFullScreen screen = null;
        List<AdFullScreen> dbList = adMainTabDao.getVaildData();
        if (dbList != null && dbList.size() != 0) {
            List<AdFullScreen> list = new ArrayList();
            for (AdFullScreen adFullScreen : dbList) {
                File file = fileFromTabAd(adFullScreen);
                if (file.exists()) {
                    list.add(adFullScreen);
                }
            }
            if (list.size() != 0) {
                int autoLoopIndex = MMServiceCenter.getService(QDConfigManager.class).getAutoAdMainTabIndex();
                autoLoopIndex = autoLoopIndex % list.size();
                screen = list.get(autoLoopIndex);
                autoLoopIndex++;
                MMServiceCenter.getService(QDConfigManager.class).setAutoAdMainTabIndex(autoLoopIndex);
            }
        }
        return screen;
    }
}
