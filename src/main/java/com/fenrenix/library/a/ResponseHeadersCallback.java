/*
 * Ion header callback that turns the raw response headers into a name-to-values map. It passes
 * that map to the request's RequestCallback.onHeaders.
 */
package com.fenrenix.library.a;

import com.koushikdutta.async.http.libcore.RawHeaders;
import com.koushikdutta.ion.HeadersCallback;

import java.util.List;
import java.util.Map;

class ResponseHeadersCallback implements HeadersCallback {
    final RequestExecutor owner;
    final RequestCallback callback;

    ResponseHeadersCallback(RequestExecutor executor, RequestCallback headersCallback) {
        this.owner = executor;
        this.callback = headersCallback;
    }

    public void onHeaders(RawHeaders rawHeaders) {
        // Each header name maps to a list, because a header may appear more than once.
        Map<String, List<String>> headers = rawHeaders.toMultimap();
        callback.onHeaders(headers);
    }
}
