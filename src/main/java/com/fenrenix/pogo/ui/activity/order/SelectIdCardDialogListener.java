/*
 * Confirm-dialog listener tied to OrderSelectIdCardActivity; neither the left nor the right button
 * runs any code in this listener.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class SelectIdCardDialogListener implements ConfirmListener {
	final OrderSelectIdCardActivity activity;

	SelectIdCardDialogListener(OrderSelectIdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick(String text) {
	}

	@Override
	public void onLeftClick() {
	}

}
