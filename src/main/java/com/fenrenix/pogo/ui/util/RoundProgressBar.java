/*
 * Draws a grey ring, a white arc over it running clockwise from the top for progress/max of the
 * circle, and the percentage in the middle. setProgress can be called off the main thread because
 * it redraws through postInvalidate.
 */
package com.fenrenix.pogo.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to max) and shows the percentage inside.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..max, so 150 with max 100 shows a full ring and -5 shows an empty one.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = Math.max(2f, getWidth() / 10f);
        // The stroke is centred on the radius, so half its width is taken off to keep the ring
        // inside the view; for example a 200 px square gives a width of 20 and a radius of 90.
        float radius = Math.min(getWidth(), getHeight()) / 2f - width / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees starts at twelve o'clock; for example 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(radius * 0.6f);
        String text = progress * 100 / max + "%";
        canvas.drawText(text, cx - paint.measureText(text) / 2, cy + paint.getTextSize() / 3, paint);
    }
}
