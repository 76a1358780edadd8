/*
 * Handler for the title bar's right button. Each click opens or closes the live-name dropdown
 * through toggleNameDialog.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.view.View;

/**
 * 标题栏右侧按钮：展开/收起直播名称选择框
 */
class LiveRefreshListener implements View.OnClickListener {

    final LiveActivity activity;

    LiveRefreshListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleNameDialog();
    }
}
