/*
 * Forwards a click to the adapter's OnShowClickListener with the Integer row position stored in
 * the view's tag.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class ShowClickListener implements View.OnClickListener {

	final ShowListAdapter3	adapter;

	ShowClickListener(ShowListAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer)v.getTag();
		adapter.listener.onItemClick(position);
	}
}
