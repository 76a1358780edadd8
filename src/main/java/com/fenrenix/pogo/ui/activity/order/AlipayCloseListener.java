/*
 * Click listener that closes its NetOrderAlipayActivity on any click, whichever view was pressed.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

class AlipayCloseListener implements View.OnClickListener {

	final NetOrderAlipayActivity activity;


	AlipayCloseListener(NetOrderAlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
