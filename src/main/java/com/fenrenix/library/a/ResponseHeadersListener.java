/*
 * HeadersCallback that hands response headers to the given RequestCallback after converting them
 * to a multimap.
 */
package com.fenrenix.library.a;

import com.koushikdutta.async.http.libcore.RawHeaders;
import com.koushikdutta.ion.HeadersCallback;

import java.util.List;
import java.util.Map;

class ResponseHeadersListener implements HeadersCallback {

    final RequestExecutor owner;
    final RequestCallback callback;

    ResponseHeadersListener(RequestExecutor requestExecutor, RequestCallback listener) {
        this.owner = requestExecutor;
        this.callback = listener;
    }

    public void onHeaders(RawHeaders rawHeaders) {
        // toMultimap groups the values by header name, so duplicates are kept as separate entries
        // in the list.
        Map<String, List<String>> headers = rawHeaders.toMultimap();
        callback.onHeaders(headers);
    }

}
