/*
 * Back-button handler for the ticket list screen; a click closes that activity.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

class TicketListBackClickListener implements View.OnClickListener {
	final TicketListActivity activity;

	TicketListBackClickListener(TicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
