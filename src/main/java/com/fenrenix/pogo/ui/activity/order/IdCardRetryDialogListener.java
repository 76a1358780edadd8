/*
 * Confirm-dialog listener for a retry prompt. The right button resubmits through the host's
 * submitIdCard, and the left button does nothing.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class IdCardRetryDialogListener implements ConfirmListener {
	final IdCardItemClickListener host;

	IdCardRetryDialogListener(IdCardItemClickListener host) {
		this.host = host;
	}

	@Override
	public void onRightClick(String text) {
		host.submitIdCard();
	}

	@Override
	public void onLeftClick() {
	}

}
