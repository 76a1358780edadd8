/*
 * Stand-in for makeramen's RoundedTransformationBuilder as the app's build repackaged it under
 * com.squareup.makeramen (Maven Central serves makeramen only as an AAR, in another package): builds
 * a Picasso Transformation that rounds a bitmap's corners (or makes it an oval) and draws an
 * optional border. A corner radius of half the side or more gives a circle.
 */
package com.squareup.makeramen;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class RoundedTransformationBuilder {

    private int borderColor = Color.BLACK;
    private float borderWidth;
    private float cornerRadius;
    private boolean oval;

    public RoundedTransformationBuilder borderColor(int color) {
        borderColor = color;
        return this;
    }

    public RoundedTransformationBuilder borderWidth(float width) {
        borderWidth = width;
        return this;
    }

    public RoundedTransformationBuilder cornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public RoundedTransformationBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation build() {
        final int color = borderColor;
        final float width = borderWidth;
        final float radius = cornerRadius;
        final boolean isOval = oval;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(rounded);
                RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
                Paint image = new Paint(Paint.ANTI_ALIAS_FLAG);
                image.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                draw(canvas, bounds, image);
                if (width > 0) {
                    Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
                    border.setStyle(Paint.Style.STROKE);
                    border.setColor(color);
                    border.setStrokeWidth(width);
                    bounds.inset(width / 2, width / 2);
                    draw(canvas, bounds, border);
                }
                source.recycle();
                return rounded;
            }

            private void draw(Canvas canvas, RectF bounds, Paint paint) {
                if (isOval) {
                    canvas.drawOval(bounds, paint);
                } else {
                    canvas.drawRoundRect(bounds, radius, radius, paint);
                }
            }

            @Override
            public String key() {
                return "rounded(radius=" + radius + ", border=" + width + ", color=" + color + ", oval=" + isOval + ")";
            }
        };
    }
}
