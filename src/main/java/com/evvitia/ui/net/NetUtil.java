/*
 * Sends HTTP requests described by QDRequestParamsInterface objects through SimpleRequest and
 * reports each outcome to a NetDataCallBack. Every method builds a RequestHandler that passes raw
 * JsonData through, turns a null-valued response into a network failure and forwards failures
 * unchanged, then fills RequestData with URL, parameters and headers and calls send. The cached
 * doGet also reads and writes QDCache entries keyed by URL, queuing cached data through
 * DeliveryExecutor before sending. One process-wide instance holds the Context the cache needs.
 */
package com.evvitia.ui.net;

import android.content.Context;
import android.text.TextUtils;

import com.evvitia.supportlibrary.request.FailData;
import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.request.RequestData;
import com.evvitia.supportlibrary.request.RequestHandler;
import com.evvitia.supportlibrary.request.SimpleRequest;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.util.QDCache;

public class NetUtil {

    private static NetUtil mNetUtil;
    private Context mContext;
    private final String LOG_TAG = "NetUtil";
    /**
     * 60*60*24*30 = 2,592,000 seconds, i.e. 30 days, the lifetime given to each cache entry
     * written by the cached doGet.
     */
    private final int cacheSeconds=60*60*24*30;

    private NetUtil(Context context) {
        mContext = context;
    }

    /**
     * Only the Context from the first call is stored; later calls return that same instance and
     * their argument is not used.
     */
    public synchronized static NetUtil getInstance(Context context) {

        if (mNetUtil == null) {
            mNetUtil = new NetUtil(context);
        }
        return mNetUtil;
    }

    /**
     * Sends a form POST; parameters are required here, so a null or empty post map counts as bad
     * input.
     */
    public void doPost(final QDRequestParamsInterface netParams,
                       final NetDataCallBack netDataCallBack) {
        // Any failed check ends the call before a request is built; when a callback exists it gets
        // an inputError failure, otherwise the problem is only logged.
        if (netParams == null || netParams.getPostNetParams() == null || netParams
                .getPostNetParams().size() == 0 || netDataCallBack == null) {
            QLog.d(LOG_TAG, "the doPost is broken");
            if (netDataCallBack != null) {
                netDataCallBack.onRequestFail(netParams, FailData.inputError(null));
            }
            return;
        }

        RequestHandler<JsonData> requestHandler = new RequestHandler<JsonData>() {

            @Override
            public JsonData processOriginData(JsonData originData) {
                return originData;
            }

            @Override
            public void onRequestFail(FailData failData) {
                netDataCallBack.onRequestFail(netParams, failData);
            }

            @Override
            public void onRequestFinish(JsonData data) {
                // A response whose JsonData reports null is turned into a networkError failure, so
                // this handler never passes null data to onRequestFinish.
                if (!data.isNull()) {
                    netDataCallBack.onRequestFinish(netParams, data);
                }else{
                    netDataCallBack.onRequestFail(netParams, FailData.networkError(null));
                }
            }
        };

        SimpleRequest<JsonData> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.usePost(true);
        requestData.setRequestUrl(netParams.getUrl());
        requestData.addPostData(netParams.getPostNetParams());
        // Headers are optional: a null or empty header map is skipped.
        if (netParams.getHeaderNetParams() != null && netParams.getHeaderNetParams().size() > 0) {
            requestData.addHeader(netParams.getHeaderNetParams());
        }

        // send starts the request; its outcome reaches netDataCallBack only through the handler
        // above.
        request.send();
    }

    /**
     * Same flow as the map-only doPost, plus an optional file part.
     */
    public void doPost(final QDRequestFileParamsInterface netParams,
                       final NetDataCallBack netDataCallBack) {

        if (netParams == null || netParams.getPostNetParams() == null || netParams
                .getPostNetParams().size() == 0 || netDataCallBack == null) {
            QLog.d(LOG_TAG, "the doPost is broken");
            if (netDataCallBack != null) {
                netDataCallBack.onRequestFail(netParams, FailData.inputError(null));
            }
            return;
        }

        RequestHandler<JsonData> requestHandler = new RequestHandler<JsonData>() {

            @Override
            public JsonData processOriginData(JsonData originData) {
                return originData;
            }

            @Override
            public void onRequestFail(FailData failData) {
                netDataCallBack.onRequestFail(netParams, failData);
            }

            @Override
            public void onRequestFinish(JsonData data) {
                if (!data.isNull()) {
                    netDataCallBack.onRequestFinish(netParams, data);
                }else{
                    netDataCallBack.onRequestFail(netParams, FailData.networkError(null));
                }
            }
        };

        SimpleRequest<JsonData> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.usePost(true);
        requestData.setRequestUrl(netParams.getUrl());
        requestData.addPostData(netParams.getPostNetParams());
        // The file is attached only when both field name and file are non-null; otherwise the
        // request goes out as an ordinary form POST.
        if (netParams.getUploadFile() != null && netParams.getUploadFieldName() != null) {
            requestData.addFile(netParams.getUploadFieldName(), netParams.getUploadFile());
        }
        if (netParams.getHeaderNetParams() != null && netParams.getHeaderNetParams().size() > 0) {
            requestData.addHeader(netParams.getHeaderNetParams());
        }

        request.send();
    }

    /**
     * GET variant where parameters are optional and, when present, become query data instead of a
     * body.
     */
    public void doGet(final QDRequestParamsInterface netParams, final NetDataCallBack netDataCallBack) {

        if (netParams == null || netDataCallBack == null) {
            QLog.d(LOG_TAG, "the doGet is broken");
            if (netDataCallBack != null) {
                netDataCallBack.onRequestFail(netParams, FailData.inputError(null));
            }
            return;
        }

        RequestHandler<JsonData> requestHandler = new RequestHandler<JsonData>() {

            @Override
            public JsonData processOriginData(JsonData originData) {
                return originData;
            }

            @Override
            public void onRequestFail(FailData failData) {
                netDataCallBack.onRequestFail(netParams, failData);
            }

            @Override
            public void onRequestFinish(JsonData data) {
                if (!data.isNull()) {
                    netDataCallBack.onRequestFinish(netParams, data);
                }else{
                    netDataCallBack.onRequestFail(netParams, FailData.networkError(null));
                }
            }
        };

        SimpleRequest<JsonData> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(netParams.getUrl());
        if (netParams.getPostNetParams() != null && netParams.getPostNetParams().size() > 0) {
            requestData.addQueryData(netParams.getPostNetParams());
        }

        if (netParams.getHeaderNetParams() != null && netParams.getHeaderNetParams().size() > 0) {
            requestData.addHeader(netParams.getHeaderNetParams());
        }

        request.send();
    }

    /**
     * GET that can also use QDCache: with needCache true the cached copy is queued for
     * onCacheResponse first, a successful live result is written back, and on failure the cached
     * copy is replayed.
     */
    public void doGet(final QDRequestParamsInterface netParams, final CacheNetDataCallBack netDataCallBack, final boolean needCache) {

        // Unlike the plain doGet, bad input here is only logged and no failure callback is sent.
        if (netParams == null || netDataCallBack == null) {
            QLog.d(LOG_TAG, "the doGet is broken");
            return;
        }

        if(needCache){
            // The cache key is the URL alone, so requests with the same URL but different query
            // parameters share one entry.
            String string=QDCache.get(mContext).getAsString(netParams.getUrl());
            JsonData jsonData=JsonData.create(string);

            // Posted through DeliveryExecutor, so onCacheResponse runs later on the main thread,
            // not within this call; whatever JsonData.create returns for the lookup is delivered,
            // including when no entry exists.
            DeliveryExecutor.getInstance().postResponseCache(netDataCallBack, netParams, jsonData);

        }

        RequestHandler<JsonData> requestHandler = new RequestHandler<JsonData>() {

            @Override
            public JsonData processOriginData(JsonData originData) {
                return originData;
            }


            @Override
            public void onRequestFail(FailData failData) {
                // On failure a cached copy, if one exists, is first handed to onRequestFinish and
                // onRequestFail is still called afterwards, so the listener sees both for one
                // request.
                if(needCache){
                    String string=QDCache.get(mContext).getAsString(netParams.getUrl());
                    if(string!=null){
                        JsonData jsonData=JsonData.create(string);
                        netDataCallBack.onRequestFinish(netParams,jsonData);
                    }
                }
                netDataCallBack.onRequestFail(netParams, failData);
            }

            @Override
            public void onRequestFinish(JsonData data) {
                if (!data.isNull()) {
                    // The callback runs before the write, and only non-null data is stored, as its
                    // string form so JsonData.create can rebuild it on a later read.
                    netDataCallBack.onRequestFinish(netParams, data);
                    if(needCache){
                        QDCache.get(mContext).put(netParams.getUrl(),data.toString(),cacheSeconds);
                    }
                }else{
                    netDataCallBack.onRequestFail(netParams, FailData.networkError(null));
                }
            }
        };

        SimpleRequest<JsonData> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(netParams.getUrl());
        if (netParams.getPostNetParams() != null && netParams.getPostNetParams().size() > 0) {
            requestData.addQueryData(netParams.getPostNetParams());
        }

        if (netParams.getHeaderNetParams() != null && netParams.getHeaderNetParams().size() > 0) {
            requestData.addHeader(netParams.getHeaderNetParams());
        }

        request.send();
    }

    /**
     * Upload POST with an optional file part; null params or a null callback are only logged, with
     * no failure callback.
     */
    public void doUploadFile(final QDRequestFileParamsInterface netParams,
                             final NetDataCallBack netDataCallBack) {

        if (netParams == null || netDataCallBack == null) {
            QLog.d(LOG_TAG, "the doPost is broken");
            return;
        }

        RequestHandler<JsonData> requestHandler = new RequestHandler<JsonData>() {

            @Override
            public JsonData processOriginData(JsonData originData) {
                return originData;
            }

            @Override
            public void onRequestFail(FailData failData) {
                netDataCallBack.onRequestFail(netParams, failData);
            }

            @Override
            public void onRequestFinish(JsonData data) {
                if (!data.isNull()) {
                    netDataCallBack.onRequestFinish(netParams, data);
                }else{
                    netDataCallBack.onRequestFail(netParams, FailData.networkError(null));
                }
            }
        };

        // The handler is attached through setRequestHandler instead of the constructor used by the
        // other methods.
        SimpleRequest<JsonData> request=new SimpleRequest<>();
        request.setRequestHandler(requestHandler);

        RequestData requestData=request.getRequestData();
        requestData.usePost(true);
        // TextUtils.isEmpty rejects both null and "", so an empty field name also skips the file
        // part, a stricter test than the file doPost's null check.
        if(!TextUtils.isEmpty(netParams.getUploadFieldName())&&netParams.getUploadFile()!=null) {
            requestData.addFile(netParams.getUploadFieldName(),netParams.getUploadFile());
        }
        requestData.setRequestUrl(netParams.getUrl());
        requestData.addPostData(netParams.getPostNetParams());
        if (netParams.getHeaderNetParams() != null && netParams.getHeaderNetParams().size() > 0) {
            requestData.addHeader(netParams.getHeaderNetParams());
        }

        request.send();
    }

}
