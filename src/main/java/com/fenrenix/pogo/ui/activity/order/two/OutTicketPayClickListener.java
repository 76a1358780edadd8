/*
 * Shows OutTicketActivity's exit confirmation dialog whenever the view this listener is attached
 * to is clicked.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.view.View;

class OutTicketPayClickListener implements View.OnClickListener {
    final OutTicketActivity activity;

    OutTicketPayClickListener(OutTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitConfirmDialog();
    }
}
