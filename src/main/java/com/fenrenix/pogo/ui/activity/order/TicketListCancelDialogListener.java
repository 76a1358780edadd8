/*
 * Confirm-dialog listener tied to TicketListActivity for cancelling; neither button runs any code
 * in this listener.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class TicketListCancelDialogListener implements ConfirmListener {
	final TicketListActivity activity;

	TicketListCancelDialogListener(TicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick(String text) {
	}

	@Override
	public void onLeftClick() {
	}
}
