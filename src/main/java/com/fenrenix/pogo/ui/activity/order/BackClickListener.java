/*
 * Closes the AddDeliveryAddressActivity it was built with whenever the clicked view is tapped.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final AddDeliveryAddressActivity activity;

	BackClickListener(AddDeliveryAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
