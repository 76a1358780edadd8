/*
 * Click handler that calls startEncoding() on its PreviewActivity; it does not close the screen.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

class PreviewBackListener implements View.OnClickListener {
	final PreviewActivity activity;

	PreviewBackListener(PreviewActivity previewactivity) {
		super();
		activity = previewactivity;
	}

	public void onClick(View v) {
		activity.startEncoding();
	}
}
