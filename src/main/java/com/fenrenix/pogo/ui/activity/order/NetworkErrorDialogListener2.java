/*
 * Listener for the generic network-error dialog shown for unmatched error codes; neither button
 * runs any code in this listener.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class NetworkErrorDialogListener2 implements ConfirmListener {
	final IdCardInfoCallback parent;

	NetworkErrorDialogListener2(IdCardInfoCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onRightClick(String text) {
	}

	@Override
	public void onLeftClick() {
	}
}
