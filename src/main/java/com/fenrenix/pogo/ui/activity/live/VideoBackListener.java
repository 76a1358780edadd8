/*
 * Title-bar back button for VideodetailActivity. It finishes the activity directly, without
 * clearing reply state or hiding the keyboard.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.view.View;

/** 
 * 返回按钮
 */
class VideoBackListener implements View.OnClickListener {

    final VideodetailActivity activity;

    VideoBackListener(VideodetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
