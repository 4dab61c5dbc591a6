/*
 * Volley request built exactly like QDRequest, differing only in reporting LOW priority, so the
 * queue dispatches prefetch work after normal and higher-priority requests.
 */
package com.ixdaro.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.ixdaro.network.request.ReqPrepare;

import java.util.Map;

/**
 * 预取内容的Request
 */
public class QDPrefetchRequest extends QDRequest {
    public QDPrefetchRequest(int method, String url, Map params, ReqPrepare prepare,
                             Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, params, prepare, listener, errorListener);
    }

    //预取内容使用低优先级
    @Override
    public Request.Priority getPriority() {
        return Request.Priority.LOW;
    }
}
