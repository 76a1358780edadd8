/*
 * Click listener that closes its TwoDimensionalBarCodeActivity on any click, with no other step
 * taken here.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

class BarCodeCloseListener implements View.OnClickListener {

	final TwoDimensionalBarCodeActivity activity;

	BarCodeCloseListener(TwoDimensionalBarCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
