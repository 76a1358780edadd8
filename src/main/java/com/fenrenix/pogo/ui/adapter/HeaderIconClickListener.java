/*
 * Handles a tap on a post's avatar: it reports the tagged position to onHeaderClick first, then
 * collapses that post in the adapter.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class HeaderIconClickListener implements View.OnClickListener {
	private final TimeLineAdapter parent;

	HeaderIconClickListener(TimeLineAdapter timeLineAdapter) {
		parent = timeLineAdapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		parent.listener.onHeaderClick(position);
		parent.collapse(position);
	}
}
