/*
 * Finishes BuyCargoActivity when the view it is attached to is clicked.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.view.View;

class BuyCargoCloseListener implements View.OnClickListener {

	final BuyCargoActivity activity;
	
	BuyCargoCloseListener(BuyCargoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		 activity.finish();
	}
}
