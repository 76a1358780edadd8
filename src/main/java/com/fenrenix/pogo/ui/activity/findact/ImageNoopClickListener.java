/*
 * Click handler for ImageActivity whose onClick is empty, so clicks on the bound view trigger
 * nothing.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

class ImageNoopClickListener implements View.OnClickListener {
	final ImageActivity activity;

	ImageNoopClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
	}
}
