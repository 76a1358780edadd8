/*
 * Forwards a tap on a timeline row's media container to the listener's onTextClick with the row
 * index parsed from the view tag; no listener, no action.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.library.util.JsonUtil;

class MediaContainerClickListener implements View.OnClickListener {
	final TimeLineAdapter2 adapter;

	MediaContainerClickListener(TimeLineAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (!JsonUtil.isEmpty(adapter.listener)) {
			int temp = Integer.parseInt(view.getTag().toString());
			adapter.listener.onTextClick(temp);
		}
	}
}
