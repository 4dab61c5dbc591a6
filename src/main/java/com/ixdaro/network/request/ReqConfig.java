/*
 * Carries the one RequestCache choice that QDNetUtil reads when it sends a GET.
 */
package com.ixdaro.network.request;

/**
 * 请求的配置，目前只有缓存策略
 */
public class ReqConfig {

    /**
     * 缓存策略，只对GET请求有效。每个成功(meta.status为200)的GET返回都会写入缓存，策略只决定是否读缓存
     */
    public enum RequestCache {
        /**
         * 有缓存就只用缓存，没有缓存才请求网络
         */
        UseCachePrimary,
        /**
         * 先回调缓存(isCache为true)，再请求网络并回调网络数据
         */
        UserCacheAndServer,
        /**
         * 不读缓存，只请求网络
         */
        NotUseCache
    }

    /**
     * May be null; QDRequest.setRequestCache() then falls back to NotUseCache.
     */
    private final RequestCache mRequestCache;

    public ReqConfig(RequestCache requestCache) {
        mRequestCache = requestCache;
    }

    public RequestCache getRequestCache() {
        return mRequestCache;
    }
}
