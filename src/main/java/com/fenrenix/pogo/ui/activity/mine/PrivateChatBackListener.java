/*
 * Back click on the private chat screen, which finishes that activity.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;

class PrivateChatBackListener implements View.OnClickListener {
	final PrivateChatActivity activity;

	PrivateChatBackListener(PrivateChatActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
