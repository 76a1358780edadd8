/*
 * Adapts an Ion future completion to a RequestCallback: it dismisses the executor's dialog, then
 * passes on the exception and the JSON result.
 */
package com.fenrenix.library.a;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class FutureResultCallback implements FutureCallback {

    final RequestExecutor owner;
    final RequestCallback callback;

    FutureResultCallback(RequestExecutor requestExecutor, RequestCallback requestCallback) {
        this.owner = requestExecutor;
        this.callback = requestCallback;
    }

    public void onCompleted(Exception exception, Object obj) {
        // The result must be a JsonObject or null, or the cast throws.
        onResult(exception, (JsonObject) obj);
    }

    public void onResult(Exception exception, JsonObject jsonObject) {
        // Dismissal comes first, so the dialog closes on both success and failure.
        owner.dismissDialog();
        callback.onComplete(exception, jsonObject);
    }
}
