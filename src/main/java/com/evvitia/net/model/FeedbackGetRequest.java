/*
 * Pages through one device's feedback conversation on the server in two directions, "before" and
 * "after", each with its own cursor key. loadBefore and loadAfter skip the call while the same
 * direction already has a request pending. loadRequest builds the URL from the current cursor and
 * issues an uncached GET. The response handler parses the "response" object into FeedbackFeeds,
 * reports the result to the BothSidesGetListCallBack, and only then moves the cursors. The first
 * non-empty before page also seeds the after cursor.
 */
package com.evvitia.net.model;

import android.text.TextUtils;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.entity.FeedBackListEntity;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqConfig;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.QDJsonUtil;
import com.ixdaro.util.ToastUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackGetRequest {

    public static final String QDTAG = "QDGetListRequest";
    private static final String QUERY_TYPE_BEFORE = "before";
    private static final String QUERY_TYPE_AFTER = "after";
    /**
     * "0" is the key sent with the first before request; after that it holds the id of the first
     * item of the latest non-empty before page.
     */
    private String mBeforeLastKey = "0";
    /**
     * Stays null until a non-empty before page arrives; a loadAfter call before that sends the
     * text "null" as last_key, because String.format renders null that way.
     */
    private String mAfterLastKey;
    private BothSidesGetListCallBack mCallBack;
    private final String mUDID;
    /**
     * Set to false by a has_more false reply or by a before response that fails to parse; once it
     * is false, nothing in this class sets it back, so this instance makes no more before
     * requests.
     */
    private boolean beforeHasMore = true;

    //wait load state
    private boolean beforeLoading = false;
    /**
     * Each flag is set in loadRequest before the GET and cleared in onSuccess or onFail, so each
     * direction has at most one request in flight.
     */
    private boolean afterLoading = false;

    public FeedbackGetRequest(final String udid, final BothSidesGetListCallBack callback){
        mCallBack = callback;
        beforeHasMore = true;
        mUDID = udid;
    }

    /**
     * Does nothing once the server has reported has_more false, once a before response failed
     * to parse, or while a before request is still pending.
     */
    public void loadBefore() {
        if (beforeHasMore && !beforeLoading){
            loadRequest(QUERY_TYPE_BEFORE);
        }
    }

    /**
     * There is no has-more guard in this direction; every call issues a request unless an after
     * request is still pending.
     */
    public void loadAfter() {
        if (!afterLoading){
            loadRequest(QUERY_TYPE_AFTER);
        }
    }

    public boolean isBeforeHasMore() {
        return beforeHasMore;
    }

    /**
     * Both directions use the same template and differ only in the cursor key; the direction name
     * itself is sent as the status parameter. Any other type yields null.
     */
    private String getUrl(String type){
        if (type == null){
            return null;
        }
        if (type.equals(QUERY_TYPE_BEFORE)) {
            // Example: with udid "abc" and the initial key, the query ends in
            // uuid=abc&last_key=0&status=before.
            return String.format(NetConfigs.getApiHost() + "app3/user_feedbacks.json?uuid=%s&last_key=%s&status=%s", mUDID, mBeforeLastKey, type);
        }else if (type.equals(QUERY_TYPE_AFTER)){
            return  String.format(NetConfigs.getApiHost() + "app3/user_feedbacks.json?uuid=%s&last_key=%s&status=%s", mUDID, mAfterLastKey, type);
        }
        return null;
    }

    private void loadRequest(final String type){
        if (TextUtils.isEmpty(type)){
            return;
        }
        // Marks the direction busy before the request is sent, so a repeat load call in the
        // meantime is dropped by the guards in loadBefore and loadAfter.
        if (type.equals(QUERY_TYPE_AFTER)){
            afterLoading = true;
        }else if (type.equals(QUERY_TYPE_BEFORE)){
            beforeLoading = true;
        }

        final String url = getUrl(type);
        QDNetUtil.getInstance().get(new ReqEntity<RespBaseMeta>() {

            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public ReqConfig getRequestConfig() {
                // Bypasses the cache so each page reflects the server's current list for the
                // cursor.
                return new ReqConfig(ReqConfig.RequestCache.NotUseCache);
            }

            @Override
            public Class<RespBaseMeta> getResponseClass() {
                return RespBaseMeta.class;
            }

            @Override
            public Map<String, Object> getParams() {
                return null;
            }
        }, new QDNetWorkCallBack<RespBaseMeta>() {

            @Override
            public boolean onStart() {
                return true;
            }

            @Override
            public void onSuccess(ReqEntity<RespBaseMeta> request, RespEntity<RespBaseMeta> response) {
                // Clears the busy flag first, so every early return below leaves the direction
                // free for the next load.
                if (type.equals(QUERY_TYPE_BEFORE)){
                    beforeLoading = false;
                }else if (type.equals(QUERY_TYPE_AFTER)){
                    afterLoading = false;
                }
                // A fresh (non-cached) 304 Not Modified reply is passed to onFail as
                // notModifiedError, so callers treat it as a failure and the cursors stay where
                // they are.
                if (response != null && !response.isCache() && response.getHttpResponseMeta() != null
                        && response.getHttpResponseMeta().notModified){
                    QLog.w(QDTAG, "[304]" + url);
                    onFail(request, RespError.notModifiedError());
                    return;
                }
                // A null response or a meta status other than 200 shows the server's message, or a
                // generic network-error text when the response is null, and is reported as a
                // params error; the cursors are not touched.
                if (response == null || response.getResponseMeta().getMeta().getStatus() != 200){
                    ToastUtil.showToast(response == null ?
                            "网络错误" : response.getResponseMeta().getMeta().getMsg());
                    if (mCallBack != null){
                        mCallBack.onGetListFail(RespError.paramsError(QDTAG +
                                " != 200"));
                    }
                    return;
                }
                try {
                    // The top-level "response" object holds both the feedback list and the
                    // has_more flag read below.
                    JSONObject object = new JSONObject(response.getResponseString())
                            .getJSONObject("response");
                    FeedBackListEntity queryListResultMeta = QDJsonUtil.Json2Object(object.toString(),
                            FeedBackListEntity.class);
                    List<FeedbackFeeds> responseList = queryListResultMeta.getFeedbackList();
                    if (type.equals(QUERY_TYPE_BEFORE)){
                        beforeLoading = false;
                        // getBoolean throws when has_more is missing; control then jumps to the
                        // catch block, so neither onBeforeSuccess nor the cursor update runs for
                        // that page.
                        beforeHasMore = object.getBoolean("has_more");
                        if (mCallBack != null) {
                            // Receives the key this page was requested with, because the cursor is
                            // only advanced after the callback returns.
                            mCallBack.onBeforeSuccess(responseList, beforeHasMore, mBeforeLastKey);
                        }
                        if (responseList != null && responseList.size() != 0) {
                            // Example: page ids a, b, c set the before key to a and, if no after
                            // key exists yet, the after key to c. An empty page leaves both keys
                            // unchanged.
                            mBeforeLastKey = responseList.get(0).getId();
                            if (mAfterLastKey == null) {
                                mAfterLastKey = responseList.get(responseList.size() - 1).getId();
                            }
                        }
                    }else if (type.equals(QUERY_TYPE_AFTER)){
                        afterLoading = false;
                        if (mCallBack != null) {
                            mCallBack.onAfterSuccess(responseList, mAfterLastKey);
                        }
                        if (responseList != null && responseList.size() != 0) {
                            // Moves the after cursor to the last id of the page; an empty page
                            // keeps the old key, so the next loadAfter asks for the same range
                            // again.
                            mAfterLastKey = responseList.get(responseList.size() - 1).getId();
                        }
                    }
                } catch (JSONException e) {
                    if (type.equals(QUERY_TYPE_BEFORE)){
                        beforeHasMore = false;
                    }
                    QLog.e(QDTAG, url, e);
                }
            }

            @Override
            public void onFail(ReqEntity<RespBaseMeta> request, RespError error) {
                if (type.equals(QUERY_TYPE_BEFORE)){
                    beforeLoading = false;
                }else if (type.equals(QUERY_TYPE_AFTER)){
                    afterLoading = false;
                }
                if (mCallBack != null){
                    mCallBack.onGetListFail(error);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Receives the results for both directions; the methods are called only when mCallBack is
     * non-null.
     */
    public interface BothSidesGetListCallBack {

        /**
         * hasMore mirrors the server's has_more flag, and lastKey is the cursor the page was
         * requested with.
         */
        void onBeforeSuccess(List<FeedbackFeeds> feeds, boolean hasMore, String lastKey);
        void onAfterSuccess(List<FeedbackFeeds> feeds, String lastKey);
        void onGetListFail(final RespError error);

    }

}
