/*
 * Cancel-row handler for the image menu: it hides the outer llAll layout and then dismisses the
 * dialog, without calling any MenuListener method.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

class MenuHideAllListener implements View.OnClickListener {
    final DialogHelper2 owner;
    private final LinearLayout llAll;
    private final Dialog dialog;

    MenuHideAllListener(DialogHelper2 dialogHelper2, LinearLayout llAll, Dialog dialog) {
        owner = dialogHelper2;
        this.llAll = llAll;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each showItemMenuDialog call inflates a fresh layout and sets its llAll visible, so
        // hiding it here does not affect later menus.
        llAll.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
