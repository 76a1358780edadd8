/*
 * Left-button handler for the two-button info dialog: it calls onLeftClick on the ConfirmListener
 * and then dismisses the dialog.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;

class ConfirmLeftListener implements View.OnClickListener {
    final DialogHelper2 owner;
    private final DialogHelper2.ConfirmListener callback;
    private final Dialog dialog;

    ConfirmLeftListener(DialogHelper2 dialogHelper2, DialogHelper2.ConfirmListener callback, Dialog dialog) {
        owner = dialogHelper2;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before the dismiss, so the dialog is still open while the caller's
        // code runs.
        callback.onLeftClick();
        dialog.dismiss();
    }
}
