/*
 * Confirm-dialog listener tied to an IdCardItemClickListener; neither the left nor the right
 * button runs any code in this listener.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class IdCardHostDialogListener implements ConfirmListener {
	final IdCardItemClickListener host;

	IdCardHostDialogListener(IdCardItemClickListener host) {
		this.host = host;
	}

	@Override
	public void onRightClick(String text) {
	}

	@Override
	public void onLeftClick() {
	}

}
