/*
 * Listener for the payment-failed dialog; its button handlers are empty, so the pay screen stays
 * open for another attempt.
 */
package com.fenrenix.pogo.wxapi;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class PayFailedDialogCallback implements DialogHelper2.ConfirmListener {
    final WXPayEntryActivity activity;
    PayFailedDialogCallback(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {}
    @Override
    public void onRightClick(String inputResult) {}
}
