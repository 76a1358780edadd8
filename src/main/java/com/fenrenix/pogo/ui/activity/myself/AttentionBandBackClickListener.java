/*
 * Finishes the AttentionBandActivity passed at construction whenever the view this listener is
 * attached to is clicked.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;
import android.view.View.OnClickListener;

class AttentionBandBackClickListener implements OnClickListener {
	final AttentionBandActivity activity;

	AttentionBandBackClickListener(AttentionBandActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
