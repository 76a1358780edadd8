/*
 * Closes the ShowBandActivity it was built with when the bound view is clicked.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

class ShowBandCloseListener implements View.OnClickListener {
	final ShowBandActivity activity;

	ShowBandCloseListener(ShowBandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.finish();
	}
}
