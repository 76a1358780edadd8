/*
 * Click handler that closes the given dialog and only then calls onAlipaySecondClick on the
 * OrderPayListener, so the listener always runs with the dialog already dismissed.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses first, then calls onAlipaySecondClick for the aliItem2Name row.
 */
class AlipayItem2NameListener implements View.OnClickListener {
    final DialogHelper2 owner;
    private final Dialog dialog;
    private final DialogHelper2.OrderPayListener listener;

    AlipayItem2NameListener(DialogHelper2 dialogHelper2, Dialog dialog, DialogHelper2.OrderPayListener listener) {
        owner = dialogHelper2;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.onAlipaySecondClick();
    }
}
