/*
 * Click handler for the tour screen's left title button; it closes the activity with finish.
 */
package com.fenrenix.pogo.ui.activity.tour;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final TourActivity activity;

	BackClickListener(final TourActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
