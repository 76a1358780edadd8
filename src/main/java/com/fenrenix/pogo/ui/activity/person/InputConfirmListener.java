/*
 * Handles the confirm click of the input screen: it copies the edited text into the activity's
 * hintText, logs it, and hands it back to the caller as a successful result before closing the
 * screen.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.LogUtils;

/**
 * InputActivity 中确定按钮的点击事件
 */
class InputConfirmListener implements View.OnClickListener {
    final InputActivity activity;

    InputConfirmListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hintText = activity.inputView.getText().toString();
        LogUtils.debug("info---input前", activity.hintText);
        Intent intent = new Intent();
        // The caller must read the text from the extra named ps_info, so the key has to match on
        // both sides.
        intent.putExtra("ps_info", activity.hintText);
        // The result is set before finish() so that it reaches the calling activity.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
