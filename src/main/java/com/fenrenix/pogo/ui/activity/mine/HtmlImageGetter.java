package com.fenrenix.pogo.ui.activity.mine;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.fenrenix.pogo.util.DensityUtil;

/**
 * Supplies inline images for Html text, scaled to a height of 19 dp.
 */
class HtmlImageGetter implements Html.ImageGetter {
	final MyOrderConfirmationActivity activity;
	private int padding;

	HtmlImageGetter(MyOrderConfirmationActivity a) {
		this.activity = a;
	}
	
	// the source string is a drawable resource id
	@Override
	public Drawable getDrawable(String url) {
		padding = 10;
		int h = DensityUtil.dipToPx(activity, 19);
		int w;
		// Throws NumberFormatException when the source is not an integer.
		int i = Integer.parseInt(url);
		
		Drawable d = activity.getResources().getDrawable(i);
        // The width keeps the image's aspect ratio: a 30x20 image gives 1.5 * h.
        w = (int)((float)d.getIntrinsicWidth() / (float)d.getIntrinsicHeight() * h);
        // A zero width falls back to the intrinsic width.
        d.setBounds(5,0, (w==0? d.getIntrinsicWidth() : w), h);
        return d;
	}
}
