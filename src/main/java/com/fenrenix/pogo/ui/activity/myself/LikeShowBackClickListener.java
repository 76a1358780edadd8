/*
 * Finishes the LikeShowActivity passed at construction whenever the view this listener is attached
 * to is clicked.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;
import android.view.View.OnClickListener;

class LikeShowBackClickListener implements OnClickListener {
	final LikeShowActivity activity;

	LikeShowBackClickListener(LikeShowActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
