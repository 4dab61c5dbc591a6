/*
 * Checks that articles a prefetcher stores from the home feed still open after the local server is
 * stopped. The test loads the home feed once, joins its banners and feeds into one list and hands
 * that list to a new prefetcher, whose progress callback records the total and loaded counts. Once
 * the two counts are equal it stops the server. It then asks for the last article's detail and
 * expects one reply that is marked as cache. Finally it resolves that article's first css link
 * against the article page's URL and checks that the prefetcher's cache file for that URL is not
 * empty.
 */
package com.evvitia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvitia.data.Constants;
import com.evvitia.net.entity.ArticleDetailEntity;
import com.evvitia.net.listrequest.HomeFeedsRequest;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.TestQDApplication;
import com.evvitia.ui.webpage.WebViewInitService;
import com.ixdaro.network.request.ReqConfig;
import com.ixdaro.network.response.RespError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Offline reading: the prefetcher stores a home feed's articles, which then open with the server stopped. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePrefetchTest {

    @Test
    public void prefetchedArticleLoadsFromTheCacheWithTheServerStopped() throws Exception {
        WebViewInitService.init(RuntimeEnvironment.getApplication());
        // Lets the work queued by init run before the first request is made.
        AppRun.settle(100);
        // As the sidebar's offline download does: the home feed's banners and feeds go to a new prefetcher.
        final List<FeedsResponse> home = new ArrayList<>();
        new HomeFeedsRequest(new QDGetListRequest.QDGetListCallBack<FeedsResponse>() {
            public void onGetListSuccess(FeedsResponse meta) { home.add(meta); }

            public void onGetListFail(RespError error) { fail(String.valueOf(error)); }
        }).loadRequest(false, ReqConfig.RequestCache.UseCachePrimary);
        assertTrue(AppRun.waitFor(() -> !home.isEmpty()));
        ArrayList<FeedModel> feeds = new ArrayList<>(home.get(0).getBanners());
        feeds.addAll(home.get(0).getFeeds());

        // The two start values differ, so the wait below can't pass until a progress report has
        // set both counts.
        final int[] progress = {-1, -2};
        QDPrefetcher prefetcher = new QDPrefetcher(RuntimeEnvironment.getApplication());
        prefetcher.setListener(new QDPrefetcher.PrefetcherCallback() {
            public void onPrefetcherUpdateProgress(int total, int loaded) { progress[0] = total; progress[1] = loaded; }

            public void onPrefetcherComplete() { fail("the feed holds articles"); }
        });
        // The feed models in the list are what the prefetcher is given.
        prefetcher.startPrefetcher(feeds, null);
        assertTrue(AppRun.waitFor(() -> progress[0] == progress[1]));

        // After the loop this holds the last article in feed order, and it stays 0 if no feed is
        // an article.
        int articleId = 0;
        for (FeedModel feed : feeds) {
            if (Constants.QDPostGenreGenreType.isArticle(feed.getPost().getGenre())) {
                articleId = feed.getPost().getId();
            }
        }
        // The server is stopped only after every download has finished, so from here any reply has
        // to come from disk.
        TestQDApplication.server.stop();

        RequestLayerTest.Calls<ArticleDetailEntity> detail = new RequestLayerTest.Calls<>();
        EvvitiaCGI.defaultCGI().requestArticleDetail(articleId, ArticleDetailEntity.class, detail);
        // Exactly one "cache" entry means the detail came from storage and no server answer
        // followed it.
        assertEquals(Arrays.asList("cache"), detail.await().seen);
        List<String> css = detail.last.getResponseMeta().getResponse().getArticle().getCss();
        assertFalse(css.isEmpty());
        // The article page asks for its css by the URL resolved against the page; the file is on disk.
        String page = NetConfigs.getApiHost() + "app3/articles/" + articleId + ".html";
        // The link is resolved like a browser would: for example, "a.css" against
        // ".../app3/articles/102.html" becomes ".../app3/articles/a.css", and that full URL keys
        // the cache file.
        File file = prefetcher.getFileDownloadManager().getDefaultCacheFile(new URL(new URL(page), css.get(0)).toString());
        assertTrue(file.length() > 0);
    }
}
