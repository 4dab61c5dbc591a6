package com.ixdaro.network.response;

import com.android.volley.NetworkResponse;

/**
 * 请求成功后的封装
 * Holds the body parsed into the class the request names, the raw body text and the HTTP
 * response (status, headers such as Set-Cookie). isCache tells a response read from the local
 * cache apart from one just fetched from the server.
 */
public class RespEntity<T extends RespBaseMeta> {
    private final T mResponseMeta;
    private final String mResponseString;
    private final NetworkResponse mHttpResponseMeta;
    private final boolean mIsCache;

    public RespEntity(T responseMeta, String responseString, NetworkResponse httpResponseMeta, boolean isCache) {
        mResponseMeta = responseMeta;
        mResponseString = responseString;
        mHttpResponseMeta = httpResponseMeta;
        mIsCache = isCache;
    }

    /**
     * 解析后的数据
     */
    public T getResponseMeta() {
        return mResponseMeta;
    }

    /**
     * 原始的返回字符串
     */
    public String getResponseString() {
        return mResponseString;
    }

    /**
     * http层的返回，headers和notModified
     */
    public NetworkResponse getHttpResponseMeta() {
        return mHttpResponseMeta;
    }

    /**
     * 是否来自缓存
     */
    public boolean isCache() {
        return mIsCache;
    }
}
