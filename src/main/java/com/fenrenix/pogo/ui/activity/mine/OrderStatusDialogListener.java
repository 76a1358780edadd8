/*
 * Handler for the dialog that shows the server's message on error code 418. Both buttons do
 * nothing.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class OrderStatusDialogListener implements DialogHelper2.ConfirmListener {
	final PayConfirmCallback parent;

	OrderStatusDialogListener(PayConfirmCallback p) {
		this.parent = p;
	}

	@Override
	public void onRightClick(String params) {
	}

	@Override
    public void onLeftClick() {
    }
}
