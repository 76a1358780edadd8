/*
 * Shows the default image at once, then starts a new thread that either reuses the file kept for
 * the URL or downloads it again. The thread decodes the file and hands the bitmap to the listener
 * on the main thread through a main-looper Handler. The file name comes from url.hashCode(), so
 * URLs with equal hashes share one file.
 */
package com.fenrenix.library.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.net.URL;

/**
 * Loads an image from a URL into a view, keeping the download in the app's files directory as
 * "<url.hashCode()>.urlimage" and reusing it while it is younger than the given duration.
 */
public class ImageLoader {

	public static void display(final ImageView imageView, final String url, int defaultResId,
			final long cacheDurationMs, final OnImageLoadListener listener) {
		imageView.setImageResource(defaultResId);
		final File file = imageView.getContext().getFileStreamPath(url.hashCode() + ".urlimage");
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// The file is reused only when it exists and is younger than cacheDurationMs. With
				// 60000, a file written 30 s ago is reused and one written 90 s ago is downloaded
				// again. A duration of 0 or less always downloads.
				boolean fromCache = file.exists()
						&& System.currentTimeMillis() - file.lastModified() < cacheDurationMs;
				try {
					if (!fromCache) {
						// 15 s each for the connect timeout and the read timeout.
						FileUtils.copyURLToFile(new URL(url), file, 15000, 15000);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A failed download deletes the partial file, so a later call does not treat
					// it as cached. The listener is not called.
					file.delete();
					return;
				}
				final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				final boolean cached = fromCache;
				// A file that does not decode leaves the default image in place and calls no one.
				if (bitmap != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onImageLoaded(imageView, bitmap, url, cached);
						}
					});
				}
			}
		}.start();
	}
}
