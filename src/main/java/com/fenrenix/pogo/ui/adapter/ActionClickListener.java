/*
 * Reads the row position stored as an Integer tag on the clicked view and passes it to the
 * handler's onAction.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final ActionHandler listener;

	ActionClickListener(ActionHandler actionHandler) {
		this.listener = actionHandler;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		listener.onAction(position);
	}
}
