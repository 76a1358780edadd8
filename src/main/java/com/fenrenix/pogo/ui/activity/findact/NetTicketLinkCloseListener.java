/*
 * Closes the NetTicketLinkActivity it was built with when the bound view is clicked.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

class NetTicketLinkCloseListener implements View.OnClickListener {
	final NetTicketLinkActivity activity;

	NetTicketLinkCloseListener(NetTicketLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.finish();
	}
}
