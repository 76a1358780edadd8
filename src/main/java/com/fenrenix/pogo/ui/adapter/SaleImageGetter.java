/*
 * Builds the inline badge image for show titles. ShowListAdapter3 embeds an img tag whose src is a
 * drawable resource id, and Html.fromHtml passes that text to getDrawable. getDrawable copies the
 * bitmap resource into a new ARGB_8888 bitmap, draws the adapter's current tagName over it in
 * centred white bold text, and sizes the result to an 18 dp height. fromHtml calls the getter
 * while parsing, so the tagName it reads is the one getView set just before.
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

class SaleImageGetter implements Html.ImageGetter {
	final ShowListAdapter3 adapter;
	/**
	 * Overwritten on every getDrawable call. The bounds use a local width that shadows the width
	 * field.
	 */
	private Bitmap	bitmap;
	private int		width;
	private int		height;
	private int		textSize;
	private int		padding;
	
	SaleImageGetter(ShowListAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public Drawable getDrawable(final String resId_tag) {

		int titleHeight = DensityUtil.dipToPx(adapter.context, 18);
		textSize = DensityUtil.dipToPx(adapter.context, 15.0F);
		padding = DensityUtil.dipToPx(adapter.context, 3.0F);

		// The src must be a decimal resource id and the drawable a BitmapDrawable; otherwise
		// parseInt or the cast below throws.
		int resId = Integer.parseInt(resId_tag);
		Drawable drawable = adapter.context.getResources().getDrawable(resId);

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

		// 获取要绘制的图片的大小
		Rect rec = new Rect(0, 0, width, height);
		Paint mPaint = p;
		// Metrics come from the bitmap paint p at its default text size, not from pText. The
		// baseline therefore centres default-size text, and padding then shifts it down.
		Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
		// 基线y轴的确定
		int baseline = (rec.bottom + rec.top - fmi.bottom - fmi.top) / 2;
		Paint pText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

		pText.setTextSize(textSize);
		pText.setTypeface(Typeface.DEFAULT_BOLD);
		pText.setColor(Color.WHITE);
		pText.setTextAlign(Paint.Align.CENTER);

		canvas.drawText(adapter.tagName, rec.centerX(), baseline + padding, pText);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		BitmapDrawable bitmapDrawable = new BitmapDrawable(adapter.context.getResources(), bitmap);
		// The cast truncates the aspect ratio before multiplying. A 120x40 bitmap gives 3 ×
		// titleHeight and a 50x40 one gives 1 × titleHeight. A bitmap narrower than it is tall
		// gives 0, which falls back to the resource's intrinsic width.
		int width = (int) ((float) bitmapDrawable.getIntrinsicWidth() / bitmapDrawable.getIntrinsicHeight())
				* titleHeight;
		if (width == 0)
			width = drawable.getIntrinsicWidth();
		// The left edge sits 5 px in, the right edge at twice the computed width, and the height
		// is fixed at titleHeight.
		bitmapDrawable.setBounds(5, 0, width * 2, titleHeight);

		return bitmapDrawable;
	}
}
