/*
 * Asks the web screen to reload when its refresh button is clicked; the reloading itself happens
 * in WebActivity.reload.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.view.View;

/**
 * WebActivity 中刷新按钮的点击事件
 */
class WebRefreshListener implements View.OnClickListener {
    final WebActivity activity;

    WebRefreshListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reload();
    }
}
