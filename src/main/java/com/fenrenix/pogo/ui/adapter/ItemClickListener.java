/*
 * Collapses the clicked post, found by the view's Integer position tag, then reports it through
 * onItemClick.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	private final TimeLineAdapter parent;

	ItemClickListener(TimeLineAdapter timeLineAdapter) {
		parent = timeLineAdapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		parent.collapse(position);
		parent.listener.onItemClick(position);
	}
}
