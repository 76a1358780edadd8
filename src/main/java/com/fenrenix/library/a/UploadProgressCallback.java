package com.fenrenix.library.a;

import com.koushikdutta.ion.ProgressCallback;

/**
 * Ion progress callback that forwards byte counts to UploadCallback.onProgress and does nothing
 * when the callback is null.
 */
class UploadProgressCallback implements ProgressCallback {
    final UploadManager manager;
    final UploadCallback callback;

    UploadProgressCallback(UploadManager uploadManager, UploadCallback uploadCallback) {
        this.manager = uploadManager;
        this.callback = uploadCallback;
    }

    public void onProgress(int done, int total) {
        // Ion's int counts are widened to the long parameters of UploadCallback.
        if (callback != null)
            callback.onProgress(done, total);
    }
}
