/*
 * Supplies drawables for HTML image tags. Each source is parsed as a resource id, and the image is
 * sized to 45 pixels high.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.graphics.drawable.Drawable;
import android.text.Html;

class DrawableImageGetter implements Html.ImageGetter {
	final OrderDetailsPageActivity activity;

	DrawableImageGetter(OrderDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = activity.getResources().getDrawable(Integer.parseInt(source));
		// The ratio is cast to int before multiplying, so it is truncated. A 90x60 image gives
		// 1.5, then 1, so the width is 45; any ratio below 1 gives 0.
		int width = (int) ((float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight()) * 45;
		// A computed width of 0 falls back to the intrinsic width.
		drawable.setBounds(0, 0, (width == 0) ? drawable.getIntrinsicWidth() : width, 45);
		return drawable;
	}
}
