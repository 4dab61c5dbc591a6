/*
 * Volley request whose parsed result is a RespEntity built from the body and the chosen response
 * class. The constructor decides whether params travel in the URL or in the body. The multipart
 * body is built once, on first use, and reused. The listener is held only until Volley finishes
 * the request. Cache writes go through QDNetUtil's singleton queue, so QDNetUtil.init() must have
 * run before a GET succeeds.
 */
package com.ixdaro.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixdaro.network.request.ReqConfig;
import com.ixdaro.network.request.ReqPrepare;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.util.QDJsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求
 * GET sends the params in the query string, POST/PUT as a form, or as a multipart form when a
 * ReqPrepare is given. Every request carries the session cookie. The body is parsed on the
 * network thread into the response class; a GET whose meta.status is 200 is written to the cache.
 * Reading the cache is done by QDNetUtil according to the request's RequestCache.
 */
public class QDRequest extends Request<RespEntity> {

    /**
     * 20,000 ms allowed for each attempt; the retry policy below allows zero retries.
     */
    private static final int TIMEOUT_MS = 20 * 1000;
    private static final String PARAMS_ENCODING = "UTF-8";

    private final Map<String, String> mParams;
    private final ReqPrepare mPrepare;
    private Response.Listener mListener;
    private Class<? extends RespBaseMeta> mResponseClass = RespBaseMeta.class;
    private ReqConfig.RequestCache mRequestCache = ReqConfig.RequestCache.NotUseCache;
    /**
     * Built from the creation time in milliseconds; the same boundary is used in the Content-Type
     * header and in every part of this request.
     */
    private final String mBoundary = "----QDBoundary" + System.currentTimeMillis();
    /**
     * Kept so that later getBody() calls return the same bytes without reading the image files
     * again.
     */
    private byte[] mMultipartBody;

    public QDRequest(int method, String url, Map params, ReqPrepare prepare,
                     Response.Listener listener, Response.ErrorListener errorListener) {
        // For GET, the params go into the URL. Volley derives the cache key from the URL, so each
        // set of params gets its own cache entry.
        super(method, method == Method.GET ? appendQuery(url, toStringMap(params)) : url, errorListener);
        // A null map for GET means super.getBody() sends no body.
        mParams = method == Method.GET ? null : toStringMap(params);
        mPrepare = prepare;
        mListener = listener;
        // The cache is read by QDNetUtil and written in parseNetworkResponse, so Volley's own cache
        // dispatcher is bypassed.
        setShouldCache(false);
        // No retry: a repeated POST could create a comment or praise twice.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * 返回数据解析成的类，null时解析为RespBaseMeta
     */
    public QDRequest setResponseClass(Class<? extends RespBaseMeta> responseClass) {
        // A null class falls back to RespBaseMeta, so a parse always has a target.
        mResponseClass = responseClass != null ? responseClass : RespBaseMeta.class;
        return this;
    }

    public QDRequest setRequestCache(ReqConfig.RequestCache requestCache) {
        mRequestCache = requestCache != null ? requestCache : ReqConfig.RequestCache.NotUseCache;
        return this;
    }

    public ReqConfig.RequestCache getRequestCache() {
        return mRequestCache;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        // The cookie is read each time headers are built, so a cookie set or cleared after the
        // request was created still applies when it is sent.
        if (!TextUtils.isEmpty(QDNetUtil.cookie)) {
            headers.put("Cookie", QDNetUtil.cookie);
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley's default getBody() form-encodes this map; a null map gives no body.
        return mParams;
    }

    @Override
    public String getBodyContentType() {
        // The boundary here must match the one written by buildMultipartBody().
        if (mPrepare != null) {
            return "multipart/form-data; boundary=" + mBoundary;
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mPrepare == null) {
            return super.getBody();
        }
        if (mMultipartBody == null) {
            try {
                mMultipartBody = buildMultipartBody();
            } catch (IOException e) {
                // getBody() may only throw AuthFailureError, so the IOException is wrapped; it
                // reaches the error listener as a VolleyError.
                throw new AuthFailureError("multipart body: " + e.getMessage());
            }
        }
        return mMultipartBody;
    }

    /**
     * 表单字段在前，图片在后
     */
    private byte[] buildMultipartBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                writeString(out, "--" + mBoundary + "\r\n");
                writeString(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                writeString(out, "Content-Type: text/plain; charset=" + PARAMS_ENCODING + "\r\n\r\n");
                // Values are written as raw UTF-8 bytes, with no escaping.
                writeString(out, entry.getValue());
                writeString(out, "\r\n");
            }
        }
        ArrayList<ReqPrepare.FormImage> images = new ArrayList<ReqPrepare.FormImage>();
        // The prepare fills the list when the body is first built, on the network thread.
        mPrepare.formImageData(images);
        for (ReqPrepare.FormImage image : images) {
            File file = image.getImageFile();
            // A missing or non-regular file is skipped without notice, and the other parts are
            // still sent.
            if (file == null || !file.isFile()) {
                continue;
            }
            writeString(out, "--" + mBoundary + "\r\n");
            writeString(out, "Content-Disposition: form-data; name=\"" + image.getName()
                    + "\"; filename=\"" + image.getFileName() + "\"\r\n");
            writeString(out, "Content-Type: " + image.getMime() + "\r\n\r\n");
            // Each file is copied fully into memory, so the whole body is held as one byte array.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            writeString(out, "\r\n");
        }
        // The closing delimiter, with a trailing "--", ends the multipart body.
        writeString(out, "--" + mBoundary + "--\r\n");
        return out.toByteArray();
    }

    private static void writeString(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(PARAMS_ENCODING));
    }

    @Override
    protected Response<RespEntity> parseNetworkResponse(NetworkResponse response) {
        RespEntity entity;
        try {
            // Decoding or Gson failures become a ParseError, which QDNetUtil turns into a
            // parse-type RespError.
            entity = parse(response, false);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
        RespBaseMeta meta = entity.getResponseMeta();
        // Only successful GET envelopes are cached, so an error status never overwrites a good
        // entry.
        if (getMethod() == Method.GET && meta != null && meta.getMeta() != null
                && meta.getMeta().getStatus() == 200) {
            Cache.Entry cacheEntry = new Cache.Entry();
            // The raw bytes and headers are stored, so a cache read parses them again with the
            // current response class and charset.
            cacheEntry.data = response.data;
            cacheEntry.responseHeaders = response.headers;
            // No ttl is set, and QDNetUtil reads entries without checking expiry.
            cacheEntry.serverDate = System.currentTimeMillis();
            QDNetUtil.getInstance().getRequestQueue().getCache().put(getCacheKey(), cacheEntry);
        }
        // Passes a null cache entry, because Volley's own caching is off for this request.
        return Response.success(entity, null);
    }

    /**
     * 解析缓存中的数据，解析失败返回null
     */
    public RespEntity parseCacheEntry(Cache.Entry entry) {
        try {
            // Rebuilds a NetworkResponse from the stored entry, so cached and fresh data go
            // through the same parse.
            return parse(new NetworkResponse(entry.data, entry.responseHeaders), true);
        } catch (Exception e) {
            // Null tells addRequest() to treat the entry as a miss.
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private RespEntity parse(NetworkResponse response, boolean fromCache) throws UnsupportedEncodingException {
        // The charset comes from the Content-Type header, with UTF-8 as the default.
        String body = response.data == null ? null
                : new String(response.data, HttpHeaderParser.parseCharset(response.headers, PARAMS_ENCODING));
        // Gson returns null for an empty body, which QDNetUtil then reports as a parse error.
        RespBaseMeta meta = body == null ? null : QDJsonUtil.gson.fromJson(body, mResponseClass);
        return new RespEntity(meta, body, response, fromCache);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(RespEntity response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Drops the listener once Volley finishes, so the callback and everything it references
        // can be freed; any later delivery is ignored.
        mListener = null;
    }

    private static Map<String, String> toStringMap(Map params) {
        if (params == null) {
            return null;
        }
        Map<String, String> result = new HashMap<String, String>();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            // Values may be numbers, booleans or a StringBuilder; a null value is sent empty.
            result.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
        }
        return result;
    }

    private static String appendQuery(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // Appends with '&' when the URL already has a query; "a?x=1" with {y: "a b"} becomes
        // "a?x=1&y=a+b".
        boolean first = url.indexOf('?') < 0;
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(first ? '?' : '&');
                first = false;
                builder.append(URLEncoder.encode(entry.getKey(), PARAMS_ENCODING))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), PARAMS_ENCODING));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return builder.toString();
    }
}
