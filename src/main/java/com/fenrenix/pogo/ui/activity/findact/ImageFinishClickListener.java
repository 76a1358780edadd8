/*
 * Closes the ImageActivity it was built with when the bound view is clicked, without setting a
 * result.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

class ImageFinishClickListener implements View.OnClickListener {
	final ImageActivity activity;

	ImageFinishClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.finish();
	}
}
