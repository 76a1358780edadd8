/*
 * Closes the input screen on a cancel click; no setResult is called here, so the caller gets no
 * entered text back.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.view.View;

/**
 * InputActivity 中取消按钮的点击事件
 */
class InputBackListener implements View.OnClickListener {
    final InputActivity activity;

    InputBackListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
