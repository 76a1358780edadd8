/*
 * Handles a tap on the order-payment row that shows aliItem1Title by closing the dialog and then
 * calling onAlipayFirstClick, the same callback the title row's handler makes.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;

class AlipayItem2Listener implements View.OnClickListener {
    final DialogHelper2 owner;
    private final Dialog dialog;
    private final DialogHelper2.OrderPayListener listener;

    AlipayItem2Listener(DialogHelper2 dialogHelper2, Dialog dialog, DialogHelper2.OrderPayListener listener) {
        owner = dialogHelper2;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes first, as in every payment-row handler, so the caller's callback
        // starts after the dialog has been asked to close.
        dialog.dismiss();
        listener.onAlipayFirstClick();
    }
}
