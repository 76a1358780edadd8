/*
 * Opens the conversation for the tapped row of the private chat list.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;
import android.widget.AdapterView;

class PrivateChatItemClickListener implements AdapterView.OnItemClickListener {
	final PrivateChatActivity activity;

	PrivateChatItemClickListener(PrivateChatActivity a) {
		this.activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// arg2 is the row position, passed on as the conversation index.
		activity.openConversation(arg2);
	}
}
