/*
 * Reports the like area's Integer position tag to onZanDialogClick, then collapses that post so
 * the adapter redraws.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class ZanDialogClickListener implements View.OnClickListener {
	private final TimeLineAdapter parent;

	ZanDialogClickListener(TimeLineAdapter timeLineAdapter) {
		parent = timeLineAdapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		parent.listener.onZanDialogClick(position);
		parent.collapse(position);
	}
}
