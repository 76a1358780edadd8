/*
 * Forwards a click to the adapter's OnSignClickListener with the Integer row position stored in
 * the view's tag.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class SignClickListener implements View.OnClickListener {

	final SignListAdapter	adapter;

	SignClickListener(SignListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer)v.getTag();
		adapter.listener.onItemClick(position);
	}
}
