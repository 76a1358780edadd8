/*
 * Title-bar back button for LiveActivity. It hides the live-name dropdown first, then finishes the
 * activity.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.view.View;

/** 
 * 关闭选择框并退出页面
 */
class LiveCloseListener implements View.OnClickListener {

    final LiveActivity activity;

    LiveCloseListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogLayout.setVisibility(View.GONE);
        activity.finish();
    }
}
