/*
 * Callback that receives the decoded bitmap on the main thread, together with the view, the URL
 * and whether the stored file was reused.
 */
package com.fenrenix.library.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told when ImageLoader has an image for a view.
 */
public interface OnImageLoadListener {
	void onImageLoaded(ImageView imageView, Bitmap bitmap, String url, boolean fromCache);
}
