/*
 * Tapping the dropdown's backdrop layout hides the panel. The keyword and the loaded videos stay
 * unchanged.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.view.View;

/**
 * 选择列表名称点击关闭此对话框
 */	
class LiveDialogCloseListener implements View.OnClickListener {

    final LiveActivity activity;

    LiveDialogCloseListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
         activity.dialogLayout.setVisibility(View.GONE);
    }
}
