/*
 * Closes the order-payment dialog when its shaded background layout is tapped, and calls none of
 * the OrderPayListener methods.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;

class AlipayShadowDismissListener implements View.OnClickListener {
    final DialogHelper2 owner;
    private final Dialog dialog;

    AlipayShadowDismissListener(DialogHelper2 dialogHelper2, Dialog dialog) {
        owner = dialogHelper2;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
