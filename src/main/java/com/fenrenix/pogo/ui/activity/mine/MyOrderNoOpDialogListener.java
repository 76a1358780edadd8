/*
 * Confirm handler for an order screen dialog whose two buttons both do nothing, so the dialog only
 * informs.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class MyOrderNoOpDialogListener implements DialogHelper2.ConfirmListener {
	final MyOrderConfirmationActivity activity;

	MyOrderNoOpDialogListener(MyOrderConfirmationActivity a) {
		this.activity = a;
	}

	@Override
	public void onRightClick(String params) {}

	@Override
    public void onLeftClick() {}
}
