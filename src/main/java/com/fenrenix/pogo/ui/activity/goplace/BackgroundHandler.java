/*
 * On any message, whatever its contents, sets the activity's background drawable on its root
 * layout. The work runs on the looper this handler was created on.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.os.Handler;
import android.os.Message;

class BackgroundHandler extends Handler{
    final PlaceInfoActivity activity;

    BackgroundHandler(PlaceInfoActivity activity){
            this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.rootLayout.setBackgroundDrawable(activity.background);
    }
}
