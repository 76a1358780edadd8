/*
 * Handles a tap on row 4 of the four-option select dialog by closing the dialog and then calling
 * onItem4Click on the caller's SelectListener.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;

class SelectItem4Listener implements View.OnClickListener {
    final DialogHelper2 owner;
    private final Dialog dialog;
    private final DialogHelper2.SelectListener listener;

    SelectItem4Listener(DialogHelper2 dialogHelper2, Dialog dialog, DialogHelper2.SelectListener listener) {
        owner = dialogHelper2;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes before the callback, so the dialog closes even when the callback
        // throws.
        dialog.dismiss();
        listener.onItem4Click();
    }
}
