/*
 * Listener for the payment-cancelled dialog; both button handlers are empty, so a click changes
 * nothing on the pay screen.
 */
package com.fenrenix.pogo.wxapi;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class PayCancelledDialogCallback implements DialogHelper2.ConfirmListener {
    final WXPayEntryActivity activity;
    PayCancelledDialogCallback(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {}
    @Override
    public void onRightClick(String inputResult) {}
}
