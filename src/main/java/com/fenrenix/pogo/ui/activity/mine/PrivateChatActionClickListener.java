/*
 * Click handler on the private chat screen that opens the blacklist screen, whichever view was
 * clicked.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;

class PrivateChatActionClickListener implements View.OnClickListener {
	final PrivateChatActivity activity;

	PrivateChatActionClickListener(PrivateChatActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.openBlackList();
	}
}
