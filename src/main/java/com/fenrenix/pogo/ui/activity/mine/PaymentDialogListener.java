/*
 * Confirm handler on the order screen. The right button opens address selection and the left
 * button does nothing.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class PaymentDialogListener implements DialogHelper2.ConfirmListener {
	final MyOrderConfirmationActivity activity;

	PaymentDialogListener(MyOrderConfirmationActivity a) {
		this.activity = a;
	}

	@Override
	public void onRightClick(String params) {
		activity.openAddressSelect();
	}

	@Override
    public void onLeftClick() {
    }
}
