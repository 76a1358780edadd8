/*
 * Receives Ion's raw response headers and forwards them to RequestCallback.onHeaders as a map from
 * header name to values.
 */
package com.fenrenix.library.a;

import com.koushikdutta.async.http.libcore.RawHeaders;
import com.koushikdutta.ion.HeadersCallback;

import java.util.List;
import java.util.Map;

class ResponseHeadersForwarder implements HeadersCallback {

    final RequestExecutor owner;

    final RequestCallback callback;

    ResponseHeadersForwarder(RequestExecutor requestExecutor, RequestCallback listener) {
        this.owner = requestExecutor;
        this.callback = listener;
    }

    public void onHeaders(RawHeaders rawHeaders) {
        // A repeated header keeps all of its values in one list under a single key.
        Map<String, List<String>> result = rawHeaders.toMultimap();
        callback.onHeaders(result);
    }

}
