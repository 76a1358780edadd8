/*
 * Closes the PsWanToGoActivity it was built with when the bound view is clicked.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

class PsWanToGoCloseListener implements View.OnClickListener {
	final PsWanToGoActivity activity;

	PsWanToGoCloseListener(PsWanToGoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.finish();
	}
}
