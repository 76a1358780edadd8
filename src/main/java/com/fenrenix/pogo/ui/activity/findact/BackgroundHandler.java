/*
 * Sets the detail screen's background layout to its shareIcon drawable for any message, whatever
 * its content. It runs on the looper of the thread that built the handler.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.os.Handler;
import android.os.Message;

class BackgroundHandler extends Handler {
    final ActInfoActivity activity;

    BackgroundHandler(ActInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        activity.backgroundLayout.setBackgroundDrawable(activity.shareIcon);

    }
}
