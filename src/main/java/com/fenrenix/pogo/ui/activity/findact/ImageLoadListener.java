/*
 * Takes a bitmap from the image loader, stores it on ImageActivity, shows it in the given view and
 * then has the activity fit it to the screen.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenrenix.library.image.loader.OnImageLoadListener;

class ImageLoadListener implements OnImageLoadListener {
	ImageLoadListener(ImageActivity activity) {
		this.activity = activity;
	}

	final ImageActivity activity;

	@Override
	public void onImageLoaded(ImageView paramImageView, Bitmap paramBitmap,
			String paramString, boolean paramBoolean) {
		activity.bitmap = paramBitmap;
        paramImageView.setImageBitmap(activity.bitmap);
        // Runs after the bitmap is stored, so the fit sees the new image.
        activity.fitImageToScreen();
	}
}
