/*
 * Back button on the order confirmation screen. It closes that screen without touching any order
 * state.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;

class MyOrderBackClickListener implements View.OnClickListener {
	final MyOrderConfirmationActivity activity;

	MyOrderBackClickListener(MyOrderConfirmationActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
