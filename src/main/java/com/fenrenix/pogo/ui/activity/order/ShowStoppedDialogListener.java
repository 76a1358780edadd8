/*
 * Listener for the 423 "show has stopped ticket exchange" dialog; neither button runs any code in
 * this listener.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class ShowStoppedDialogListener implements ConfirmListener {
	final IdCardInfoCallback parent;

	ShowStoppedDialogListener(IdCardInfoCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onRightClick(String text) {
	}

	@Override
	public void onLeftClick() {
	}

}
