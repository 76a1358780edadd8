/*
 * Closes the preview: the bitmap is detached, then the image view and GIF encoder references are
 * nulled before finish(), so the gifEncoder null check in PreviewStartRunnable skips starting it.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

class PreviewCloseListener implements View.OnClickListener {
	final PreviewActivity activity;

	PreviewCloseListener(PreviewActivity previewactivity) {
		super();
		activity = previewactivity;
	}

	public void onClick(View v) {
		activity.previewImage.setImageBitmap(null);
		activity.previewImage = null;
		activity.gifEncoder = null;
		activity.finish();
	}
}
