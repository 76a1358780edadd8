/*
 * Closes the web screen when its title-bar back button is clicked, without stepping back through
 * the WebView's history.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.view.View;

/**
 * WebActivity 中返回按钮的点击事件
 */
class WebBackListener implements View.OnClickListener {
    final WebActivity activity;

    WebBackListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
