/*
 * Finishes the OrderBankNumActivity given at construction whenever the view this listener is
 * attached to is clicked.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.view.View;

class BankNumBackClickListener implements View.OnClickListener {

    final OrderBankNumActivity activity;

    BankNumBackClickListener(OrderBankNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
