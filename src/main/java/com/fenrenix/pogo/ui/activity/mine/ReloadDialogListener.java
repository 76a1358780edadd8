/*
 * Confirm handler whose right button calls openIdCardSelect with 0. The left button does nothing.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class ReloadDialogListener implements DialogHelper2.ConfirmListener {
	final MyOrderConfirmationActivity activity;

	ReloadDialogListener(MyOrderConfirmationActivity a) {
		this.activity = a;
	}

	@Override
	public void onRightClick(String params) {
		activity.openIdCardSelect(0);
	}

	@Override
    public void onLeftClick() {
    }
}
