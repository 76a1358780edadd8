/*
 * Passes list clicks to selectTicket except at position size + 1. With 3 entries, a click at
 * position 4 is ignored and every other position goes through.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;
import android.widget.AdapterView;

class TicketListItemClickListener implements AdapterView.OnItemClickListener {
	final TicketListActivity activity;

	TicketListItemClickListener(TicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != (activity.tl_order.size() + 1)) {
			activity.selectTicket(position);
		}
	}
}
