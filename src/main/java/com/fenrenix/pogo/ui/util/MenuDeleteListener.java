/*
 * Handler for the delete row of the image menu: it reports positon, together with the index given
 * to showItemMenuDialog, through onMenuSelectWithIndex, then dismisses the dialog.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;

class MenuDeleteListener implements View.OnClickListener {
    final DialogHelper2 owner;
    private final DialogHelper2.MenuListener listener;
    private final int positon;
    private final int index;
    private final Dialog dialog;

    MenuDeleteListener(DialogHelper2 dialogHelper2, DialogHelper2.MenuListener listener, int positon,
                       int index, Dialog dialog) {
        owner = dialogHelper2;
        this.listener = listener;
        this.positon = positon;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only this row forwards index; the camera, recorrection and crop handlers report positon
        // alone.
        listener.onMenuSelectWithIndex(positon, index);
        dialog.dismiss();
    }
}
