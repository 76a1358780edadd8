package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2.ConfirmListener;

class SelectIdCardRetryDialogListener implements ConfirmListener {
	final OrderSelectIdCardActivity activity;

	SelectIdCardRetryDialogListener(OrderSelectIdCardActivity activity) {
		this.activity = activity;
	}

	/**
	 * The right button opens the add screen; the left one only dismisses.
	 */
	@Override
	public void onRightClick(String text) {
		activity.addIdCard();
	}

	@Override
	public void onLeftClick() {
	}

}
