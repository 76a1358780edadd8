/*
 * Sends the clicked view's Integer position tag to onNameClick first and then collapses that post
 * in the adapter.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class NameClickListener implements View.OnClickListener {
	private final TimeLineAdapter parent;

	NameClickListener(TimeLineAdapter timeLineAdapter) {
		parent = timeLineAdapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		parent.listener.onNameClick(position);
		parent.collapse(position);
	}
}
