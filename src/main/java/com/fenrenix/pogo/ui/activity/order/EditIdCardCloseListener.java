/*
 * Click listener that finishes its EditIdCardInfoActivity on any click and does nothing else.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

class EditIdCardCloseListener implements View.OnClickListener {

	final EditIdCardInfoActivity activity;
	
	EditIdCardCloseListener(EditIdCardInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
