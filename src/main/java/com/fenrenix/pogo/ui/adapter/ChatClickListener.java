/*
 * On click, takes the Integer position tag, collapses that post in the adapter, then calls
 * onChatClick with the position.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class ChatClickListener implements View.OnClickListener {
	private final TimeLineAdapter parent;

	ChatClickListener(TimeLineAdapter timeLineAdapter) {
		parent = timeLineAdapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		parent.collapse(position);
		parent.listener.onChatClick(position);
	}
}
