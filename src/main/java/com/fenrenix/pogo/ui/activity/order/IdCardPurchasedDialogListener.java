/*
 * Listener for the 420 "ID number already bought this ticket" dialog; neither button runs any code
 * in this listener.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class IdCardPurchasedDialogListener implements ConfirmListener {

	final IdCardInfoCallback parent;

	IdCardPurchasedDialogListener(IdCardInfoCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onRightClick(String text) {
	}

	@Override
	public void onLeftClick() {
	}

}
