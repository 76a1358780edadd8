/*
 * Forwards a click on a row's collect area to the adapter, passing the row position stored in the
 * view's tag.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class CollectClickListener implements View.OnClickListener {
	final ShowListAdapter2 adapter;

	CollectClickListener(ShowListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// 收藏点击监听
		adapter.onCollectClick(position);
	}

}
