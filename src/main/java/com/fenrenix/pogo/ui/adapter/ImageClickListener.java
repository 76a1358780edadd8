/*
 * Forwards a tap on a timeline image to the listener's onMediaClick with the row index parsed from
 * the view tag; does nothing without a listener.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.library.util.JsonUtil;

class ImageClickListener implements View.OnClickListener {
	final TimeLineAdapter2 adapter;

	ImageClickListener(TimeLineAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (!JsonUtil.isEmpty(adapter.listener)) {
			int temp = Integer.parseInt(view.getTag().toString());
			adapter.listener.onMediaClick(temp);
		}
	}
}
