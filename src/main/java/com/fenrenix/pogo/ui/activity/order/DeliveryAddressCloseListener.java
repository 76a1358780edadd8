/*
 * Click listener that closes its EditDeliveryAddressActivity on any click, with no other step
 * taken here.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

class DeliveryAddressCloseListener implements View.OnClickListener {

	final EditDeliveryAddressActivity activity;

	DeliveryAddressCloseListener(EditDeliveryAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
