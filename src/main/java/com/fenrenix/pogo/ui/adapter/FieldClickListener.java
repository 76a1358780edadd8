/*
 * Relays a click to the adapter's OnFieldClickListener, passing the Integer position that the
 * adapter stored in the clicked view's tag.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class FieldClickListener implements View.OnClickListener {

	final FieldListAdapter2	adapter;

	FieldClickListener(FieldListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		adapter.listener.onItemClick(position);
	}
}
