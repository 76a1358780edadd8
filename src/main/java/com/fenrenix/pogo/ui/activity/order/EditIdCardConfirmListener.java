/*
 * Confirm listener for EditIdCardInfoActivity. The right button copies the name, mobile and code
 * fields into the activity, sets type to "0" and then calls saveIdCard. The left button does
 * nothing.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class EditIdCardConfirmListener implements DialogHelper2.ConfirmListener {
	
	final EditIdCardInfoActivity activity;
	
	EditIdCardConfirmListener(EditIdCardInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRightClick(String errorMsg) {
		activity.inputName = activity.etName.getText().toString();
		activity.inputMobile = activity.etMobile.getText().toString();
		activity.inputCode = activity.etCode.getText().toString();
		activity.type = "0";
		activity.saveIdCard();
	}
	
	@Override
	public void onLeftClick() {
	}
}
