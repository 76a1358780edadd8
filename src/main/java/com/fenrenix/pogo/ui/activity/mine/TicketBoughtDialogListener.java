/*
 * Handler for the dialog shown on error code 420, when the ID number already has that ticket. Both
 * buttons do nothing.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class TicketBoughtDialogListener implements DialogHelper2.ConfirmListener {
	final PayConfirmCallback parent;

	TicketBoughtDialogListener(PayConfirmCallback p) {
		this.parent = p;
	}

	@Override
	public void onRightClick(String params) {}

	@Override
    public void onLeftClick() {}
}
