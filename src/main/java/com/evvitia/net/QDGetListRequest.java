/*
 * Loads a list page by page, where each reply names the key of the next page. load and
 * loadWithNoCache restart from key "0", with or without the cache, while loadMore proceeds only
 * when the last reply reported more pages and then sends its stored lastKey. The subclass turns a
 * key into a URL. Each reply's "response" object is parsed into the given class, flagged as first
 * page and cache or not, and its hasMore and lastKey are kept for the next call. An isLoading flag
 * drops overlapping calls, and results and errors go to the single callback given at construction.
 */
package com.evvitia.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evvitia.net.model.BaseListMeta;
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

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QDGetListRequest<T extends BaseListMeta> {
    public static final String QDTAG = "QDGetListRequest";
    private boolean mHasMore;//是否有下一页
    private String mCurrentPageKey;//当前页，下一页需要
    private Class<T> mResponseClass;
    private QDGetListCallBack<T> mCallBack;
    /**
     * Passed to the network layer for each request, so it must be set before load to take effect.
     */
    private Object mInvoker;
    /**
     * Set from the start of a request until onSuccess or onFail finishes handling it; while it is
     * set, loadRequest returns doing nothing.
     */
    private boolean isLoading;

    public QDGetListRequest(Class<T> meta, QDGetListCallBack<T> callBack) {
        mResponseClass = meta;
        mCallBack = callBack;
        reset();
    }

    public QDGetListRequest setRequestInvoker(Object invoker) {
        mInvoker = invoker;
        return this;
    }

    protected void reset() {
        mHasMore = false;
        // "0" is the first-page key that getUrl expects.
        mCurrentPageKey = "0";
    }

    public void load() {
        loadRequest(false, ReqConfig.RequestCache.UserCacheAndServer);
    }

    public void loadWithNoCache() {
        loadRequest(false, ReqConfig.RequestCache.NotUseCache);
    }

    public void loadMore() {
        // This stays false before the first successful reply and after any reset, so loadMore does
        // nothing then.
        if (!mHasMore) return;
        loadRequest(true, ReqConfig.RequestCache.NotUseCache);
    }

    public void loadRequest(boolean isLoadMore, final ReqConfig.RequestCache cacheConfig) {
        // The key is chosen before any reset. A loadMore with a stored key of "20" builds
        // getUrl("20"), while a first load or an empty stored key builds getUrl("0").
        final String loadUrl = getUrl(isLoadMore && mCurrentPageKey.length() > 0 ? mCurrentPageKey : "0");
        // An empty URL or a load already in progress drops the call silently, with no callback.
        if (TextUtils.isEmpty(loadUrl) || isLoading) return;
        // A fresh load clears the paging state first, so a failed first load leaves loadMore
        // disabled.
        if (!isLoadMore) reset();
        final boolean temLoadMore = isLoadMore;
        isLoading = true;
        QDNetUtil.getInstance().get(new ReqEntity<RespBaseMeta>() {
            @Override
            public String getUrl() {
                return loadUrl;
            }

            @Override
            public ReqConfig getRequestConfig() {
                return new ReqConfig(cacheConfig);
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
            public void onSuccess(ReqEntity<RespBaseMeta> request, RespEntity<RespBaseMeta> respEntity) {
                // A non-cached reply marked not-modified is routed through onFail as a notModified
                // error, which also clears isLoading.
                if (respEntity != null && !respEntity.isCache() && respEntity.getHttpResponseMeta() != null && respEntity.getHttpResponseMeta().notModified) {
                    QLog.w(QDTAG, "[304]" + request.getUrl());
                    onFail(request, RespError.notModifiedError());
                    return;
                }
                // Only a meta status of 200 is parsed. Any other status shows a toast, using the
                // server message or a fixed network-error text when there is no reply.
                if (respEntity != null && respEntity.getResponseMeta().getMeta().getStatus() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(respEntity.getResponseString());
                        T requestResult = QDJsonUtil.Json2Object(jsonObject.getJSONObject("response").toString(), mResponseClass);
                        if (requestResult != null) {
                            // For example, a loadMore reply with isHasMore true and lastKey "40"
                            // is marked as not the first page, and the next loadMore builds
                            // getUrl("40").
                            requestResult.isFirstPage = !temLoadMore;
                            requestResult.isCache = respEntity.isCache();
                            mHasMore = requestResult.isHasMore;
                            mCurrentPageKey = requestResult.lastKey;
                            if (mCallBack != null)
                                mCallBack.onGetListSuccess(requestResult);
                        } else {
                            if (mCallBack != null)
                                mCallBack.onGetListFail(RespError.paramsError("requestResult == null"));
                        }

                    } catch (JSONException e) {
                        // A JSON error stops further paging and reports a failure to the caller.
                        mHasMore = false;
                        QLog.e(QDTAG, request.getUrl(), e);
                        if (mCallBack != null)
                            mCallBack.onGetListFail(RespError.paramsError("QDGetListRequest json error"));
                    }

                } else {
                    ToastUtil.showToast(respEntity == null ? "网络错误" : respEntity.getResponseMeta().getMeta().getMsg());
                    if (mCallBack != null)
                        mCallBack.onGetListFail(RespError.paramsError("QDGetListRequest != 200"));
                }
                // Cleared after each handled reply so the next load can start.
                isLoading = false;
            }

            @Override
            public void onFail(ReqEntity<RespBaseMeta> request, RespError respError) {
                if (mCallBack != null)
                    mCallBack.onGetListFail(respError);
                isLoading = false;
            }

            @Override
            public void onFinish() {

            }
        }).setRequestInvoker(mInvoker);
    }

    /**
     * 构建请求的url
     *
     * @param key next page的key：值是为0表示从第一页开始，最初不传或者传0，传lastKey表示下一页
     * @return url
     */
    protected abstract String getUrl(String key);

    public interface QDGetListCallBack<T> {
        /**
         * Called only with a successfully parsed, non-null page.
         */
        void onGetListSuccess(@NonNull T meta);

        void onGetListFail(RespError respError);
    }
}
