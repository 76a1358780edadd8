/*
 * Dialog listener on the order details screen. The right button opens the dialer with the order's
 * service number filled in, and the left button has no action.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;
import android.net.Uri;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class CallServiceListener implements DialogHelper2.ConfirmListener {
	final OrderDetailsPageActivity activity;

	CallServiceListener(OrderDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick(String str) {
		// ACTION_DIAL only fills in the number; the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.orderConfirmation.serviceNum));
		activity.startActivity(intent);
	}

	@Override
	public void onLeftClick() {
	}
}
