/*
 * Produces the inline badge drawable for HTML text built by an ActListAdapter. getDrawable parses
 * its src argument as a drawable resource id, copies that bitmap into a new ARGB_8888 bitmap, and
 * draws owner.tagName over it in centred white bold text. The bounds come from the bitmap's aspect
 * ratio and an 18 dp title height. owner.tagName is read when Html.fromHtml calls the getter, so
 * it has to be set before parsing.
 */
package com.fenrenix.pogo.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.fenrenix.pogo.util.DensityUtil;

class TagImageGetter implements Html.ImageGetter {
	/**
	 * Supplies the context used for resources and dp conversion, and the text drawn on the badge.
	 */
	final ActListAdapter	owner;
	private Bitmap	bitmap;
	private int		width;
	private int		height;
	private int		textSize;
	private int		padding;

	TagImageGetter(ActListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public Drawable getDrawable(final String resId_tag) {

		int titleHeight = DensityUtil.dipToPx(owner.context, 18);
		textSize = DensityUtil.dipToPx(owner.context, 15.0F);
		padding = DensityUtil.dipToPx(owner.context, 3.0F);

		int resId = Integer.parseInt(resId_tag);
		Drawable drawable = owner.context.getResources().getDrawable(resId);

		// The cast throws ClassCastException unless the resource is a bitmap drawable.
		Bitmap bitmap_original = ((BitmapDrawable) drawable).getBitmap();

		width = bitmap_original.getWidth();
		height = bitmap_original.getHeight();
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		Paint p = new Paint();
		p.setDither(true);
		p.setFilterBitmap(true);
		canvas.drawBitmap(bitmap_original, new Rect(0, 0, width, height),
				new Rect(0, 0, width, height), p);

		Rect rec = new Rect(0, 0, width, height);
		Paint mPaint = p;
		// Font metrics come from p at its default size rather than from pText's textSize; padding
		// then pushes the baseline down.
		Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();

		// vertically centred text baseline
		int baseline = (rec.bottom + rec.top - fmi.bottom - fmi.top) / 2;
		Paint pText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

		pText.setTextSize(textSize);
		pText.setTypeface(Typeface.DEFAULT_BOLD);
		pText.setColor(Color.WHITE);
		pText.setTextAlign(Paint.Align.CENTER);

		canvas.drawText(owner.tagName, rec.centerX(), baseline + padding, pText);

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		BitmapDrawable bitmapDrawable = new BitmapDrawable(owner.context.getResources(), bitmap);
		// The ratio is truncated to an int before scaling. A 90x30 bitmap gives 3 × titleHeight,
		// while one taller than it is wide gives 0, which is replaced by the resource's intrinsic
		// width.
		int width = (int) ((float) bitmapDrawable.getIntrinsicWidth() / bitmapDrawable.getIntrinsicHeight())
				* titleHeight;
		if (width == 0)
			width = drawable.getIntrinsicWidth();
		// The left edge is at 5 px, the right edge at twice the width, and the height is fixed at
		// titleHeight.
		bitmapDrawable.setBounds(5, 0, width * 2, titleHeight);

		return bitmapDrawable;
	}

}
