/*
 * Closes the four-option select dialog when its shaded background layout is tapped, and calls none
 * of the SelectListener methods.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;

class CommonShadowDismissListener implements View.OnClickListener {
    final DialogHelper2 owner;
    private final Dialog dialog;

    CommonShadowDismissListener(DialogHelper2 dialogHelper2, Dialog dialog) {
        owner = dialogHelper2;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
