/*
 * Progress callback attached to the picture download; it receives downloaded and total byte counts
 * but does nothing with them.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.koushikdutta.ion.ProgressCallback;

class SaveProgressCallback implements ProgressCallback {
    final PicturesActivity activity;

    SaveProgressCallback(PicturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long downloaded, long total) {
    }
}
