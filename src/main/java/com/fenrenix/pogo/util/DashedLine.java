/*
 * On every draw, strokes one line through the vertical centre across the full width. Only the
 * layout constructor exists.
 */
package com.fenrenix.pogo.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey horizontal dashed line across the view's middle.
 */
public class DashedLine extends View {
	private final Paint paint = new Paint();

	public DashedLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes follow density: a 1 dp stroke with 4 dp dashes and 3 dp gaps. At density 2 that is
		// 2 px, 8 px and 6 px.
		float density = getResources().getDisplayMetrics().density;
		paint.setColor(0xffcccccc);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(density);
		paint.setPathEffect(new DashPathEffect(new float[] {4 * density, 3 * density}, 0));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f;
		canvas.drawLine(0, y, getWidth(), y, paint);
	}
}
