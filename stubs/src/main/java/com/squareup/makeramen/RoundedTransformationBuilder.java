// Stands in for makeramen's RoundedTransformationBuilder (RoundedImageView), as the app carried it
// repackaged under com.squareup.makeramen: builds a Picasso Transformation that draws the image
// with rounded corners (or as an oval) and an optional border.
package com.squareup.makeramen;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformationBuilder {
    private int borderColor;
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
        final float width = borderWidth, radius = cornerRadius;
        final boolean isOval = oval;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                draw(canvas, rect, paint);
                if (width > 0) {
                    Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
                    border.setStyle(Paint.Style.STROKE);
                    border.setStrokeWidth(width);
                    border.setColor(color);
                    rect.inset(width / 2, width / 2);
                    draw(canvas, rect, border);
                }
                source.recycle();
                return out;
            }

            private void draw(Canvas canvas, RectF rect, Paint paint) {
                if (isOval) canvas.drawOval(rect, paint);
                else canvas.drawRoundRect(rect, radius, radius, paint);
            }

            @Override
            public String key() {
                return "rounded r=" + radius + " b=" + width + " c=" + color + " oval=" + isOval;
            }
        };
    }
}
