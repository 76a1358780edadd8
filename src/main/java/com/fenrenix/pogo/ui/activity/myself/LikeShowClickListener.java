/*
 * Forwards the adapter's per-row show click to cancelLike with that row's position, after logging
 * the position.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.ui.adapter.ShowListAdapter3;

class LikeShowClickListener implements ShowListAdapter3.OnShowClickListener {
	final LikeShowActivity activity;

	LikeShowClickListener(LikeShowActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		LogUtils.debug("点击的是", position + "");
		activity.cancelLike(position);
	}
}
