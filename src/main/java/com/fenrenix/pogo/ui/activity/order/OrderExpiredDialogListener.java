/*
 * Listener for the 422 "order no longer valid" dialog; neither button runs any code in this
 * listener.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class OrderExpiredDialogListener implements ConfirmListener {
	final IdCardInfoCallback parent;

	OrderExpiredDialogListener(IdCardInfoCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onRightClick(String text) {
	}

	@Override
	public void onLeftClick() {
	}

}
