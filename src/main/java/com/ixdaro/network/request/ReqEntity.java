package com.ixdaro.network.request;

import com.ixdaro.network.response.RespBaseMeta;

import java.util.Map;

/**
 * 请求的描述：地址、参数、缓存策略和返回数据解析成的类
 * The same instance is handed back in the callbacks, so callers may cast it to their own
 * subclass to read what they put in.
 */
public abstract class ReqEntity<T extends RespBaseMeta> {

    private Class<T> mResponseClass;

    /**
     * 完整的请求地址
     */
    public abstract String getUrl();

    /**
     * 请求参数，GET放在地址后，POST/PUT作为表单提交；可以为null
     */
    public abstract Map<String, Object> getParams();

    /**
     * 默认不读缓存
     */
    public ReqConfig getRequestConfig() {
        return new ReqConfig(ReqConfig.RequestCache.NotUseCache);
    }

    /**
     * 设置返回数据解析成的类。
     * The argument is a wildcard and the result raw, because callers build the request with a
     * diamond ("new RequestX<>(id).setResponseClass(meta)") where T cannot be inferred.
     */
    @SuppressWarnings("unchecked")
    public ReqEntity setResponseClass(Class<? extends RespBaseMeta> responseClass) {
        mResponseClass = (Class<T>) responseClass;
        return this;
    }

    public Class<T> getResponseClass() {
        return mResponseClass;
    }
}
