/*
 * Left-button handler for the single-message dialog: it calls onLeftClick on the ConfirmListener
 * and then dismisses the dialog.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;

class CancelLeftListener implements View.OnClickListener {
    final DialogHelper2 owner;
    private final DialogHelper2.ConfirmListener callback;
    private final Dialog dialog;

    CancelLeftListener(DialogHelper2 dialogHelper2, DialogHelper2.ConfirmListener callback, Dialog dialog) {
        owner = dialogHelper2;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before the dismiss, the reverse of the select and payment row
        // handlers, so callback code sees the dialog still open.
        callback.onLeftClick();
        dialog.dismiss();
    }
}
