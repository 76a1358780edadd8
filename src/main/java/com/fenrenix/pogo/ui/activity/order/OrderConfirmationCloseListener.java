/*
 * Click listener that closes its OrderConfirmationActivity on any click, with nothing else done.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

class OrderConfirmationCloseListener implements View.OnClickListener {

	final OrderConfirmationActivity activity;
	
	OrderConfirmationCloseListener(OrderConfirmationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
