/*
 * Runnable that resizes the preview and then starts the GIF encoder if one is still set.
 */
package com.fenrenix.pogo.ui.activity.time;

class PreviewStartRunnable implements Runnable {
	final PreviewActivity activity;

	PreviewStartRunnable(PreviewActivity previewactivity) {
		super();
		activity = previewactivity;
	}

	public void run() {
		activity.resizePreview();
		if (activity.gifEncoder != null) {
			activity.gifEncoder.start();
		}
	}
}
