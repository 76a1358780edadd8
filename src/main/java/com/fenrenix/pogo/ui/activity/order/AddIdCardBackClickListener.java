/*
 * Click handler for the back control of the add-ID-card screen; a click simply closes that
 * activity.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

class AddIdCardBackClickListener implements View.OnClickListener {
	final AddIdCardInfoActivity activity;

	AddIdCardBackClickListener(AddIdCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish(); // 返回
	}
}
