/*
 * Holds one process-wide Volley queue backed by a 50 MB disk cache, plus a single background
 * thread that first loads that cache and then serves every cache read. Each public verb funnels
 * into request(), which wraps the ReqEntity and callback in Volley listeners, builds a QDRequest
 * and passes it to addRequest(). addRequest() decides whether the cache is read first, and tracks
 * requests still in that stage so cancelRequest() can reach them. getInstance() returns null until
 * init() has run, and QDRequest needs the instance to write the cache.
 */
package com.ixdaro.network;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.filedownload.FileBasedCache;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.ixdaro.log.QLog;
import com.ixdaro.network.request.ReqConfig;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.request.ReqPrepare;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.QDJsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求的入口
 * Runs ReqEntity requests on a Volley queue and reports them to a QDNetWorkCallBack in the order
 * onStart, onSuccess/onFail (onSuccess twice for UserCacheAndServer when a cache exists), onFinish.
 * Only a body whose meta.status is 200 reaches onSuccess; any other status, an HTTP or parse
 * failure reaches onFail as a RespError. Both pass through the RespPipe first.
 */
public class QDNetUtil {
    private static final String TAG = "QDNetUtil";
    private static final String CACHE_DIR_NAME = "net";
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the size at which DiskBasedCache starts pruning.
     */
    private static final int CACHE_MAX_SIZE = 50 * 1024 * 1024;

    /**
     * 登录后的会话cookie，每个请求都会带上；退出登录时置空
     */
    public static String cookie;

    /**
     * Set once by init() and never cleared afterwards.
     */
    private static QDNetUtil sInstance;

    private final Context mContext;
    private final RequestQueue mRequestQueue;
    /**
     * Cache results are posted here, so they reach listeners on the main thread, the same thread
     * Volley uses for its own deliveries.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * 读缓存的线程。请求在缓存回调之后才交给网络，所以缓存结果总在网络结果之前
     */
    private final ExecutorService mCacheExecutor = Executors.newSingleThreadExecutor();
    /**
     * 正在读缓存、还未进入Volley队列的请求，按tag取消时也要取消它们
     */
    private final List<QDRequest> mCacheReadingRequests = new ArrayList<QDRequest>();
    /**
     * Optional hook; when it is null, responses and errors reach the callback unchanged.
     */
    private RespPipe mRespPipe;

    private QDNetUtil(Context context) {
        // Keeps the application context, because the singleton lives as long as the process.
        mContext = context.getApplicationContext();
        final Cache cache = new DiskBasedCache(new File(getCacheRoot(mContext), CACHE_DIR_NAME), CACHE_MAX_SIZE);
        mRequestQueue = new RequestQueue(cache, new BasicNetwork(new HurlStack()));
        // Starts the network dispatchers. Volley's cache dispatcher serves none of these requests,
        // because QDRequest turns shouldCache off.
        mRequestQueue.start();
        // Queuing initialize() on the single cache thread means it finishes before any cache read
        // or cleanup queued later on the same thread.
        mCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The cache index must be loaded before the first read, or every read misses.
                cache.initialize();
            }
        });
    }

    public static void init(Context appContext) {
        // Only the first call builds the instance; later calls are ignored, whatever context they
        // pass.
        if (sInstance == null) {
            sInstance = new QDNetUtil(appContext);
        }
    }

    public static QDNetUtil getInstance() {
        return sInstance;
    }

    public void setRespPipe(RespPipe respPipe) {
        mRespPipe = respPipe;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public <T extends RespBaseMeta> QDRequestCmd get(ReqEntity<T> reqEntity, QDNetWorkCallBack<T> callBack) {
        return request(Request.Method.GET, reqEntity, null, callBack);
    }

    public <T extends RespBaseMeta> QDRequestCmd post(ReqEntity<T> reqEntity, QDNetWorkCallBack<T> callBack) {
        return request(Request.Method.POST, reqEntity, null, callBack);
    }

    public <T extends RespBaseMeta> QDRequestCmd put(ReqEntity<T> reqEntity, QDNetWorkCallBack<T> callBack) {
        return request(Request.Method.PUT, reqEntity, null, callBack);
    }

    /**
     * 带图片的表单提交(multipart)，prepare为null时按普通表单提交
     */
    public <T extends RespBaseMeta> QDRequestCmd postFile(ReqEntity<T> reqEntity, ReqPrepare prepare, QDNetWorkCallBack<T> callBack) {
        return request(Request.Method.POST, reqEntity, prepare, callBack);
    }

    /**
     * 退出登录，会话以DELETE方式结束
     */
    public <T extends RespBaseMeta> void logout(ReqEntity<T> reqEntity, QDNetWorkCallBack<T> callBack) {
        // No command is returned, so this request cannot be given an invoker and cancelRequest()
        // cannot reach it.
        request(Request.Method.DELETE, reqEntity, null, callBack);
    }

    /**
     * 取消以invoker为触发者(QDRequestCmd.setRequestInvoker)的所有请求，被取消的请求不再回调
     */
    public void cancelRequest(Object invoker) {
        if (invoker == null) {
            return;
        }
        // Cancels requests already in the Volley queue whose tag is this same object.
        mRequestQueue.cancelAll(invoker);
        synchronized (mCacheReadingRequests) {
            for (QDRequest request : mCacheReadingRequests) {
                // Compares by identity, the same way Volley's cancelAll matches tags.
                if (invoker == request.getTag()) {
                    // A cancelled request is dropped by the main-thread step in addRequest()
                    // before anything is delivered or queued.
                    request.cancel();
                }
            }
        }
    }

    /**
     * 整理缓存目录：删除旧版本留下的缓存目录(Volley默认的volley目录和旧的WebViewCache目录)
     */
    public void fixCacheDir() {
        // Runs on the cache thread, so the deletion happens after the cache index has loaded and
        // does not block the caller.
        mCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<File> roots = new ArrayList<File>();
                roots.add(mContext.getCacheDir());
                File external = mContext.getExternalCacheDir();
                if (external != null) {
                    roots.add(external);
                }
                for (File root : roots) {
                    // Only these two old folder names are removed; the current cache folder, named
                    // "net", is left alone.
                    FileBasedCache.deleteFile(new File(root, "volley"));
                    FileBasedCache.deleteFile(new File(root, "WebViewCache"));
                }
            }
        });
    }

    /**
     * 加入一个请求，按它的缓存策略先读缓存
     * UseCachePrimary: a readable cache entry is delivered (isCache true) and the network is not
     * asked. UserCacheAndServer: the cache entry, if any, is delivered and then the request goes to
     * the network. NotUseCache, or a miss: straight to the network.
     */
    public void addRequest(final QDRequest request) {
        // Only GET requests read the cache. request() already forces NotUseCache for other
        // methods, but the method check also covers requests added here directly.
        if (request.getMethod() != Request.Method.GET
                || request.getRequestCache() == ReqConfig.RequestCache.NotUseCache) {
            mRequestQueue.add(request);
            return;
        }
        synchronized (mCacheReadingRequests) {
            // The request is registered before the read task is queued, so a cancelRequest() that
            // arrives in between still finds it.
            mCacheReadingRequests.add(request);
        }
        mCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Skips the disk read for a request that was cancelled while it waited in the
                // queue.
                Cache.Entry entry = request.isCanceled() ? null
                        : mRequestQueue.getCache().get(request.getCacheKey());
                // An entry that fails to parse comes back null and is treated as a miss.
                final RespEntity cached = entry == null ? null : request.parseCacheEntry(entry);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mCacheReadingRequests) {
                            // The request is removed before the cancel check, so a cancelled
                            // request does not stay in the list.
                            mCacheReadingRequests.remove(request);
                        }
                        if (request.isCanceled()) {
                            return;
                        }
                        if (cached != null) {
                            request.deliverResponse(cached);
                            // UseCachePrimary stops after a hit, so the network is never asked.
                            if (request.getRequestCache() == ReqConfig.RequestCache.UseCachePrimary) {
                                return;
                            }
                        }
                        // Reached after a UserCacheAndServer hit has been delivered, or on any
                        // miss.
                        mRequestQueue.add(request);
                    }
                });
            }
        });
    }

    private <T extends RespBaseMeta> QDRequestCmd request(int method, final ReqEntity<T> reqEntity,
                                                          ReqPrepare prepare, final QDNetWorkCallBack<T> callBack) {
        // When onStart() returns false, nothing is sent and no further callbacks come; cancel()
        // and setRequestInvoker() on the returned command do nothing.
        if (callBack != null && !callBack.onStart()) {
            return new RequestCmd(null);
        }
        final ReqConfig reqConfig = reqEntity.getRequestConfig();
        // A request that is not a GET, or has no config, uses NotUseCache.
        final ReqConfig.RequestCache requestCache = method == Request.Method.GET && reqConfig != null
                ? reqConfig.getRequestCache() : ReqConfig.RequestCache.NotUseCache;
        Response.Listener<RespEntity<T>> listener = new Response.Listener<RespEntity<T>>() {
            @Override
            public void onResponse(RespEntity<T> response) {
                // With UserCacheAndServer the cached answer is followed by the network one.
                boolean last = !(response.isCache() && requestCache == ReqConfig.RequestCache.UserCacheAndServer);
                T meta = response.getResponseMeta();
                // A missing envelope, for example an empty body or JSON without meta, counts as a
                // parse failure.
                if (meta == null || meta.getMeta() == null) {
                    deliverFail(reqEntity, new RespError(RespError.ERROR_TYPE_PARSE, "数据错误"), callBack);
                } else if (meta.getMeta().getStatus() != 200) {
                    deliverFail(reqEntity, new RespError(meta.getMeta().getStatus(), meta.getMeta().getMsg()), callBack);
                } else {
                    // The pipe may replace the response before the callback sees it.
                    RespEntity<T> resp = mRespPipe != null ? mRespPipe.onSuccess(reqEntity, response) : response;
                    if (callBack != null) {
                        callBack.onSuccess(reqEntity, resp);
                    }
                }
                // With UserCacheAndServer, the cached copy has isCache true, so last is false and
                // onFinish() waits for the network copy. Any other delivery finishes at once.
                if (last && callBack != null) {
                    callBack.onFinish();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                QLog.w(TAG, "[fail]" + reqEntity.getUrl() + ", " + error);
                // Errors always end the sequence with onFinish(), even after a cached success has
                // already been delivered.
                deliverFail(reqEntity, toRespError(error), callBack);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        };
        // A null response class from the ReqEntity falls back to RespBaseMeta inside QDRequest.
        QDRequest request = new QDRequest(method, reqEntity.getUrl(), reqEntity.getParams(), prepare, listener, errorListener);
        request.setResponseClass(reqEntity.getResponseClass());
        request.setRequestCache(requestCache);
        addRequest(request);
        // The command lets the caller cancel this request or tag it with an invoker for
        // cancelRequest().
        return new RequestCmd(request);
    }

    private <T extends RespBaseMeta> void deliverFail(ReqEntity<T> reqEntity, RespError error, QDNetWorkCallBack<T> callBack) {
        // The pipe may rewrite the error before the callback sees it.
        RespError err = mRespPipe != null ? mRespPipe.onFail(reqEntity, error) : error;
        if (callBack != null) {
            callBack.onFail(reqEntity, err);
        }
    }

    /**
     * An HTTP error whose body is an envelope keeps the server's status and msg.
     */
    private static RespError toRespError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null && response.data.length > 0) {
            try {
                // The body is decoded as UTF-8 whatever charset the headers name.
                RespBaseMeta meta = QDJsonUtil.gson.fromJson(new String(response.data, "UTF-8"), RespBaseMeta.class);
                if (meta != null && meta.getMeta() != null) {
                    return new RespError(meta.getMeta().getStatus(), meta.getMeta().getMsg());
                }
            } catch (Exception e) {
                // Not an envelope: reported by HTTP status below.
            }
        }
        // Checked only after the envelope attempt, so a parse error whose body holds a readable
        // envelope keeps the server's status.
        if (error instanceof ParseError) {
            return new RespError(RespError.ERROR_TYPE_PARSE, "数据错误");
        }
        if (response != null) {
            // For example, HTTP 500 with an HTML body gives RespError(500, "服务器错误(500)").
            return new RespError(response.statusCode, "服务器错误(" + response.statusCode + ")");
        }
        // No connection, timeout or other I/O failure.
        return new RespError(RespError.ERROR_TYPE_NETWORK, "网络错误");
    }

    /**
     * 缓存根目录：有外部存储时用外部缓存目录，否则用内部缓存目录
     */
    public static File getCacheRoot(Context context) {
        File root = null;
        // External storage is used only when it is mounted. getExternalCacheDir() can still return
        // null, and then the internal cache folder is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalCacheDir();
        }
        return root != null ? root : context.getCacheDir();
    }

    private static class RequestCmd implements QDRequestCmd {
        private final QDRequest mRequest;

        RequestCmd(QDRequest request) {
            mRequest = request;
        }

        @Override
        public void cancel() {
            // The request is null when onStart() refused it.
            if (mRequest != null) {
                mRequest.cancel();
            }
        }

        @Override
        public QDRequestCmd setRequestInvoker(Object object) {
            if (mRequest != null) {
                // This tag is what both Volley's cancelAll and cancelRequest() compare against.
                mRequest.setTag(object);
            }
            return this;
        }
    }
}
