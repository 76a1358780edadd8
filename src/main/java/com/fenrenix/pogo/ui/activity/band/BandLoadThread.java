/*
 * Runs off the UI thread to build a blurred background from the given string. It stores the
 * drawable in activity.background and then sends message 1 to activity.backgroundHandler, so the
 * handler applies it on its own thread.
 */
package com.fenrenix.pogo.ui.activity.band;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.util.BlurBitmapUtil;

class BandLoadThread extends Thread {
    final BandInfoActivity activity;
    private final String bandId;

    BandLoadThread(BandInfoActivity activity, String bandId) {
        this.activity = activity;
        this.bandId = bandId;
    }

    @Override
    public void run() {
        // An empty id skips both the load and the message, so the handler is never signaled.
        if (!JsonUtil.isEmpty(bandId)) {
            activity.background = BlurBitmapUtil.loadBlurredDrawable(activity, bandId);
            // The field is written before the message goes out, so the handler can read the
            // drawable when it runs.
            activity.backgroundHandler.sendEmptyMessage(1);
        }
    }
}
