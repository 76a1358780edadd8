/*
 * Confirm-dialog listener for DialogActivity: the right button finishes the activity, and the left
 * button does nothing.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class DialogCloseCallback implements DialogHelper2.ConfirmListener {
	final DialogActivity activity;

	DialogCloseCallback(DialogActivity paramDialogActivity) {
		this.activity = paramDialogActivity;
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick(String result) {
		activity.finish();
	}
}
