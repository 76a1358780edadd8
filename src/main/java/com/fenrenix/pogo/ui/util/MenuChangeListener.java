/*
 * Handler for the recorrection row of the image menu: it reports positon through onMenuAction,
 * then dismisses the dialog.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;

class MenuChangeListener implements View.OnClickListener {
    final DialogHelper2 owner;
    private final DialogHelper2.MenuListener listener;
    private final int positon;
    private final Dialog dialog;

    MenuChangeListener(DialogHelper2 dialogHelper2, DialogHelper2.MenuListener listener, int positon,
                       Dialog dialog) {
        owner = dialogHelper2;
        this.listener = listener;
        this.positon = positon;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The crop row's handler makes the same onMenuAction call with the same value, so the
        // argument alone does not tell the two rows apart.
        listener.onMenuAction(positon);
        dialog.dismiss();
    }
}
