/*
 * Shows an image through its own Matrix and hands touches to a GestureDetector with a
 * DoubleTapZoomListener, falling back to ImageView handling when the detector does not consume
 * them. ScaleAnimation changes the matrix step by step toward a target scale, reposting itself
 * every 16 ms until it lands there exactly, then clears animating.
 */
package com.fenrenix.pogo.ui.util;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that zooms in steps on a double tap (DoubleTapZoomListener), around the tapped point.
 */
public class ZoomImageView extends ImageView {
    boolean animating;
    float maxScale = 8f;
    private final Matrix matrix = new Matrix();
    private final GestureDetector detector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        detector = new GestureDetector(context, new DoubleTapZoomListener(this));
    }

    /**
     * The X scale entry of the matrix, read as the current zoom.
     */
    float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Scales by 7% a frame toward targetScale, keeping (x, y) in place.
     */
    class ScaleAnimation implements Runnable {
        private final float targetScale;
        private final float x;
        private final float y;

        ScaleAnimation(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
        }

        @Override
        public void run() {
            float scale = getScale();
            float step = scale < targetScale ? 1.07f : 0.93f;
            float next = scale * step;
            // Done when the next step would reach or pass the target: from 1 toward 2, ten steps
            // give about 1.97 and the next would give about 2.10, so the last step is 2 / 1.97
            // instead, landing exactly on 2.
            boolean done = scale == targetScale || (step > 1 ? next >= targetScale : next <= targetScale);
            if (done) {
                step = targetScale / scale;
            }
            // Scaling around (x, y) keeps that point fixed on screen while the rest of the image
            // moves around it.
            matrix.postScale(step, step, x, y);
            setImageMatrix(matrix);
            if (done) {
                animating = false;
            } else {
                // About one frame at 60 Hz between steps.
                postDelayed(this, 16L);
            }
        }
    }
}
