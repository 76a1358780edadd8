/*
 * Confirm-dialog listener tied to TicketListActivity for paying; neither button runs any code in
 * this listener.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class TicketListPayDialogListener implements ConfirmListener {
	final TicketListActivity activity;

	TicketListPayDialogListener(TicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick(String text) {
	}

	@Override
	public void onLeftClick() {
	}
}
