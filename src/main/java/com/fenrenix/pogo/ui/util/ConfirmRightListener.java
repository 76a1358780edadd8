/*
 * Right-button handler for the two-button info dialog: it calls onRightClick and then dismisses
 * the dialog.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;

class ConfirmRightListener implements View.OnClickListener {
    final DialogHelper2 owner;
    private final DialogHelper2.ConfirmListener callback;
    private final Dialog dialog;

    ConfirmRightListener(DialogHelper2 dialogHelper2, DialogHelper2.ConfirmListener callback, Dialog dialog) {
        owner = dialogHelper2;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The argument is a fixed literal, not taken from any view, so the caller receives the
        // same value on every tap.
        callback.onRightClick("");
        dialog.dismiss();
    }
}
