/*
 * Ion completion callback for an upload. It casts the result to JsonObject and routes it:
 * onFailure when an exception is present, otherwise onSuccess. A null UploadCallback makes both
 * cases do nothing.
 */
package com.fenrenix.library.a;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class UploadCompletionCallback implements FutureCallback {

    final UploadManager manager;
    final UploadCallback callback;

    UploadCompletionCallback(UploadManager uploadManager, UploadCallback uploadCallback) {
        this.manager = uploadManager;
        this.callback = uploadCallback;
    }

    public void onCompleted(Exception e, Object o) {
        // The result must be a JsonObject or null, or the cast throws.
        handleResult(e, (JsonObject) o);
    }

    public void handleResult(Exception e, JsonObject result) {
        // The exception is checked first, so any result that comes with it is dropped.
        if (e != null) {// 失败
            if (callback != null)
                callback.onFailure(e);
        } else {// 成功
            if (callback != null)
                callback.onSuccess(result);
        }
    }
}
