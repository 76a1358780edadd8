/*
 * Confirm-dialog listener tied to TicketListActivity for confirming; neither the left nor the
 * right button runs any code here.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class TicketListConfirmDialogListener implements ConfirmListener {
	final TicketListActivity activity;

	TicketListConfirmDialogListener(TicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick(String text) {
	}

	@Override
	public void onLeftClick() {
	}
}
