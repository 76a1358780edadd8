/*
 * Handler for the generic error dialog of the pay confirmation request. Both buttons do nothing,
 * so the dialog only informs.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class NetworkErrorDialogListener implements DialogHelper2.ConfirmListener {
	final PayConfirmCallback parent;

	NetworkErrorDialogListener(PayConfirmCallback p) {
		this.parent = p;
	}

	@Override
	public void onRightClick(String params) {
	}

	@Override
    public void onLeftClick() {
    }
}
