/*
 * Finishes the OrderListActivity given at construction whenever the view this listener is attached
 * to is clicked.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.view.View;

class OrderListBackClickListener implements View.OnClickListener {

    final OrderListActivity activity;

    OrderListBackClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
