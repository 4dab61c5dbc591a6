/*
 * Checks the request layer end to end against the local server, going through the app's own
 * request classes. A setup step runs before each test so that replies pass through the response
 * pipe. Calls records each callback in order as "cache", "server" or "fail " plus the error type.
 * Its await method runs the main looper until onFinish arrives, so each test can compare the
 * recorded list with the sequence it expects. Some tests set up state first, either by storing a
 * user or by making a first request, and then check how a later request behaves.
 */
package com.evvitia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.text.TextUtils;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.UserInformation;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.net.listrequest.HomeFeedsRequest;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.webpage.WebViewInitService;
import com.google.gson.JsonObject;
import com.ixdaro.network.QDNetUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import localserver.ServerState;

/** The rules the request layer rests on, through the app's request classes against the local server. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    /** Records the pipeline's callbacks in order. */
    static class Calls<T extends RespBaseMeta> implements QDNetWorkCallBack<T> {
        /**
         * Entries follow callback order, so comparing against a list checks both the count and the
         * order.
         */
        final List<String> seen = new ArrayList<>();
        /**
         * Only the latest success is kept; in a cache-then-server run this ends up as the server
         * reply.
         */
        RespEntity<T> last;
        RespError error;
        boolean finished;

        public boolean onStart() { return true; }

        public void onSuccess(ReqEntity<T> req, RespEntity<T> resp) {
            seen.add(resp.isCache() ? "cache" : "server");
            last = resp;
        }

        public void onFail(ReqEntity<T> req, RespError err) {
            seen.add("fail " + err.getQdResponseErrorType());
            error = err;
        }

        public void onFinish() { finished = true; }

        /**
         * Fails if onFinish does not come within waitFor's thirty seconds, and returns this so a
         * test can go straight on to seen.
         */
        Calls<T> await() {
            assertTrue("no onFinish", AppRun.waitFor(() -> finished));
            return this;
        }
    }

    private static UserInformationManager users() {
        return MManagerCenter.getManager(UserInformationManager.class);
    }

    @Before
    public void lazyInit() {
        // As MainActivity does: the service runs AppConfig.lazyInit, which installs the RespPipe.
        WebViewInitService.init(RuntimeEnvironment.getApplication());
        AppRun.settle(100);
    }

    @Test
    public void listRequestPagesThroughTheServerToItsEnd() throws Exception {
        final List<FeedsResponse> pages = new ArrayList<>();
        HomeFeedsRequest request = new HomeFeedsRequest(new QDGetListRequest.QDGetListCallBack<FeedsResponse>() {
            public void onGetListSuccess(FeedsResponse meta) { pages.add(meta); }

            public void onGetListFail(RespError error) { fail(String.valueOf(error)); }
        });
        request.loadWithNoCache();
        Set<Integer> ids = new HashSet<>();
        int n = 0;
        while (true) {
            // A fresh final copy of the page number for the lambda; n counts the pages asked for
            // so far.
            final int page = ++n;
            assertTrue(AppRun.waitFor(() -> pages.size() >= page));
            FeedsResponse meta = pages.get(page - 1);
            // isFirstPage must be true on page 1 and false on every later page.
            assertEquals(page == 1, meta.isFirstPage);
            for (FeedModel feed : meta.getFeeds()) {
                // HashSet.add returns false for a repeat, so a post that shows up on two pages
                // fails here.
                assertTrue("each post once", ids.add(feed.getPost().getId()));
            }
            if (!meta.isHasMore) break;
            request.loadMore();
        }
        // Only the first page (key "0") carries the banners.
        assertFalse(pages.get(0).getBanners().isEmpty());
        JsonObject seed = ServerState.loadSeed();
        int headline = 1, readerCard = 1;
        // The expected count is the seed's articles plus its papers, minus one, plus one; for
        // example, 30 articles and 10 papers expect 40 distinct post ids.
        assertEquals(seed.getAsJsonArray("articles").size() + seed.getAsJsonArray("papers").size() - headline + readerCard,
                ids.size());
        // More than one page proves that loadMore was actually used.
        assertTrue(n > 1);
        // Past the end nothing more is asked.
        request.loadMore();
        AppRun.settle(300);
        // After 300 ms of looper time no further page has arrived, so the count is still n.
        assertEquals(n, pages.size());
    }

    @Test
    public void errorStatusReachesOnFailWithItsCode() {
        Calls<UserCenterEntity> login = new Calls<>();
        EvvitiaCGI.defaultCGI().RequestLoginByPhone("13600000000", "123456", UserCenterEntity.class, login);
        // Exactly one callback is expected, a failure carrying error type 10020, with no success
        // before it.
        assertEquals(Arrays.asList("fail 10020"), login.await().seen);
    }

    @Test
    public void status10004LogsTheUserOutThroughTheRespPipe() {
        UserInformation stale = new UserInformation();
        stale.setUser_id(1);
        stale.setSupport_column_init(true);
        stale.setCookie("_evvitia3_app_session=expired; path=/; HttpOnly");
        // A logged-in user is stored with an expired session cookie, so that the next request
        // comes back with status 10004.
        assertTrue(users().updateUserInformation(stale));
        assertTrue(users().isLogin());

        Calls<UserCenterEntity> center = new Calls<>();
        EvvitiaCGI.defaultCGI().requestUserCenter(UserCenterEntity.class, center);
        assertEquals(Arrays.asList("fail 10004"), center.await().seen);
        // The pipe reacting to 10004 clears both the login state and the cookie the network layer
        // sends.
        assertFalse(users().isLogin());
        assertTrue("no session is sent any more", TextUtils.isEmpty(QDNetUtil.cookie));
    }

    @Test
    public void cookieSetAtLoginIsSentOnTheNextRequest() {
        Calls<UserCenterEntity> login = new Calls<>();
        EvvitiaCGI.defaultCGI().RequestLoginByPhone("13900000000", "654321", UserCenterEntity.class, login);
        assertEquals(Arrays.asList("server"), login.await().seen);
        // What LoginFragment.parse keeps of the answer.
        UserInformation info = new UserInformation().translation(login.last.getResponseMeta());
        // The Set-Cookie header of the login reply is stored with the user.
        info.setCookie(login.last.getHttpResponseMeta().headers.get("Set-Cookie"));
        assertTrue(users().updateUserInformation(info));

        Calls<UserCenterEntity> center = new Calls<>();
        EvvitiaCGI.defaultCGI().requestUserCenter(UserCenterEntity.class, center);
        assertEquals(Arrays.asList("server"), center.await().seen);
        // The phone in the answer shows the server recognised the session from the login.
        assertEquals("13900000000", center.last.getResponseMeta().getResponse().getPhone());
    }

    @Test
    public void cachedThenFreshCallsBackTwiceOnTheSecondRun() {
        // Article info is read UserCacheAndServer, as the article screen reads it.
        Calls<RespBaseMeta> first = new Calls<>();
        EvvitiaCGI.defaultCGI().requestArticleInfo(102, RespBaseMeta.class, first);
        // The first run has nothing cached yet, so only the server answer arrives.
        assertEquals(Arrays.asList("server"), first.await().seen);

        Calls<RespBaseMeta> second = new Calls<>();
        EvvitiaCGI.defaultCGI().requestArticleInfo(102, RespBaseMeta.class, second);
        // The second run gets the stored copy first and then the fresh answer, in that order.
        assertEquals(Arrays.asList("cache", "server"), second.await().seen);
    }
}
