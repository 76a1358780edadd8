/*
 * Key handler for the progress dialog: when the dialog is cancelable, Back closes it through the
 * shared DialogHelper2, first finishing the activity when isFinish is set.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {
    final DialogHelper2 owner;
    private final boolean cancelable;
    private final boolean isFinish;
    private final Activity activity;

    ProgressKeyListener(DialogHelper2 dialogHelper2, boolean cancelable, boolean isFinish, Activity activity) {
        owner = dialogHelper2;
        this.cancelable = cancelable;
        this.isFinish = isFinish;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
            // Inside this block cancelable is already true, so the two branches split on isFinish
            // alone.
            if (!isFinish && cancelable) {
                // 只关闭进度框
            } else if (isFinish) {
                activity.finish();
            }
            // Dismissing through owner uses the helper's synchronized check, and returning true
            // marks Back as consumed; any other key, or a non-cancelable dialog, returns false and
            // is left to the dialog's default handling.
            owner.dismissProgressDialog();
            result = true;
        }
        return result;
    }
}
