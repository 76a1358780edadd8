/*
 * Answers the ticket screen's confirm dialog: the right button just closes OutTicketActivity,
 * while the left one opens OrderListActivity and then closes it.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.content.Intent;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class OutTicketCallback implements DialogHelper2.ConfirmListener {
    final OutTicketActivity activity;

    OutTicketCallback(OutTicketActivity activity) {
        this.activity = activity;
    }
        @Override
        public void onRightClick(String type) {
            activity.finish();
        }

        @Override
        public void onLeftClick() {
            Intent intent = new Intent(activity, OrderListActivity.class);
            activity.startActivity(intent);
            // finish comes after startActivity so the order list takes the ticket screen's place.
            activity.finish();
        }
}
