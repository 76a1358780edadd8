/*
 * Holds the settings for one HTTP request: URL, query parameters, caching, tag, dialog display and
 * retry flag. Both public constructors delegate to one private constructor and fix the timeout at
 * 30000 ms. Neither of them supplies headers or a body, so those stay null. The extra form fields
 * are never assigned by any constructor shown.
 */
package com.fenrenix.library.a;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 请求
 */
public class HttpRequest {

    protected String url;

    protected Map<String, String> headers;

    protected JsonObject body;

    protected Map<String, String> queryParams;

    /**
     * Timeout in milliseconds.
     */
    protected int timeoutMillis;

    /**
     * This initializer is always overwritten, because every constructor passes cacheable
     * explicitly.
     */
    protected boolean cacheable = true;

    protected String tag;

    protected boolean showDialog = true;

    protected boolean retryOnFailure = false;

    protected Map<String, String> extraFormFields;

    /**
     * Single place where fields are assigned; extraFormFields is not among them.
     */
    private HttpRequest(String url, Map<String, String> headers, Map<String, String> queryParams, JsonObject body,
            int timeoutMillis, boolean cacheable, String tag, boolean showDialog, boolean retryOnFailure) {
        this.url = url;
        this.queryParams = queryParams;
        this.headers = headers;
        this.body = body;
        this.timeoutMillis = timeoutMillis;
        this.cacheable = cacheable;
        this.tag = tag;
        this.showDialog = showDialog;
        this.retryOnFailure = retryOnFailure;
    }

    @Deprecated
    public HttpRequest(String url, boolean cacheable, String tag, boolean showDialog, boolean retryOnFailure) {
        // Headers, query parameters and body are all null.
        this(url, null, null, null, 30000, cacheable, tag, showDialog, retryOnFailure);
    }

    @Deprecated
    public HttpRequest(String url, Map<String, String> queryParams, boolean cacheable, String tag, boolean showDialog,
            boolean retryOnFailure) {
        // Same as the constructor above, but keeps the given query parameters.
        this(url, null, queryParams, null, 30000, cacheable, tag, showDialog, retryOnFailure);
    }

    public String getUrl() {
        return url;
    }

}
