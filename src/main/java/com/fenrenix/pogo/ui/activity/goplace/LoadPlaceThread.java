/*
 * Builds a blurred background drawable for a place off the main thread. It stores the drawable in
 * the activity's background field, then posts message 1 to the activity's handler. Nothing is
 * loaded or posted when placeId is empty.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.util.BlurBitmapUtil;

class LoadPlaceThread extends Thread {
    final PlaceInfoActivity activity;
    private final String placeId;

    LoadPlaceThread(PlaceInfoActivity activity, String placeId) {
        this.activity = activity;
        this.placeId = placeId;
    }

    @Override
    public void run() {
        if (!JsonUtil.isEmpty(placeId)) {
            activity.background = BlurBitmapUtil.loadBlurredDrawable(activity, placeId);
            // The message is sent after the field is written, so the handler sees the finished
            // drawable.
            activity.handler.sendEmptyMessage(1);
        }
    }
}
