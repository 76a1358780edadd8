/*
 * Listener for the dialog that PayConfirmCallback2 shows on error code 420. Both button methods
 * have empty bodies, so pressing either runs no code here.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class DuplicateTicketDialogListener2 implements DialogHelper2.ConfirmListener {
	
	final PayConfirmCallback2 owner;
	
	DuplicateTicketDialogListener2(PayConfirmCallback2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onRightClick(String errorMsg) {
	}
	
	@Override
	public void onLeftClick() {
	}
}
