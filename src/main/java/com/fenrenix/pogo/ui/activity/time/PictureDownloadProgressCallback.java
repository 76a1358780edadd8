/*
 * Ion progress callback attached to PictureOrGifActivity. Its onProgress is empty, so the reported
 * byte counts are dropped.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.koushikdutta.ion.ProgressCallback;

class PictureDownloadProgressCallback implements ProgressCallback {
    final PictureOrGifActivity activity;

    PictureDownloadProgressCallback(PictureOrGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long paramLong1, long paramLong2) {
    }
}
