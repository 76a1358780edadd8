/*
 * Finishes the InfoCenterActivity passed at construction whenever the view this listener is
 * attached to is clicked.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;
import android.view.View.OnClickListener;

class InfoCenterBackClickListener implements OnClickListener {
	final InfoCenterActivity activity;

	InfoCenterBackClickListener(InfoCenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
