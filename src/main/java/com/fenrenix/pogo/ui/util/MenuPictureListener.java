/*
 * Handler for the crop row of the image menu: it reports positon through onMenuAction, then
 * dismisses the dialog.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;

class MenuPictureListener implements View.OnClickListener {
    final DialogHelper2 owner;
    private final DialogHelper2.MenuListener listener;
    private final int positon;
    private final Dialog dialog;

    MenuPictureListener(DialogHelper2 dialogHelper2, DialogHelper2.MenuListener listener, int positon,
                        Dialog dialog) {
        owner = dialogHelper2;
        this.listener = listener;
        this.positon = positon;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The row is hidden for any positon other than 40001, so this call only runs with positon
        // 40001.
        listener.onMenuAction(positon);
        dialog.dismiss();
    }
}
