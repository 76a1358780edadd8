/*
 * Confirm-dialog listener tied to TicketListActivity; neither the left nor the right button runs
 * any code in this listener.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class TicketListDialogListener implements ConfirmListener {
	final TicketListActivity activity;

	TicketListDialogListener(TicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick(String text) {
	}

	@Override
	public void onLeftClick() {
	}

}
