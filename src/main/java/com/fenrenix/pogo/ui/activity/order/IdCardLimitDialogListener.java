/*
 * Listener for the 419 "modification limit reached" dialog; neither button runs any code in this
 * listener.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class IdCardLimitDialogListener implements ConfirmListener {
	final IdCardInfoCallback parent;

	IdCardLimitDialogListener(IdCardInfoCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onRightClick(String text) {
	}

	@Override
	public void onLeftClick() {
	}

}
