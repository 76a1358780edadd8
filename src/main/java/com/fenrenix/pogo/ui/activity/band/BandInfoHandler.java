/*
 * Handler created on the activity's thread that, for any message, sets the activity's rootLayout
 * background to its background drawable.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.os.Handler;
import android.os.Message;

class BandInfoHandler extends Handler {
    final BandInfoActivity activity;

    BandInfoHandler(BandInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.rootLayout.setBackgroundDrawable(activity.background);
    }
}
