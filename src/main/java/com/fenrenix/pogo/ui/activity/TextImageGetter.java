/*
 * Html.ImageGetter that treats each image source as a drawable resource id and returns a bitmap
 * copy of that image with the fragment's currentTagName drawn across it in bold white centred
 * text, so an img tag renders as a labelled badge. The badge is 18 dp tall.
 */
package com.fenrenix.pogo.ui.activity;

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

class TextImageGetter implements Html.ImageGetter {

    final HomeFragment activity;

    TextImageGetter(HomeFragment activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        int imageWidth = DensityUtil.dipToPx(activity.context, 18);
        textSize = DensityUtil.dipToPx(activity.context, 15f);
        offset = DensityUtil.dipToPx(activity.context, 3f);
        // source must be a decimal resource id string; anything else throws NumberFormatException.
        int resId = Integer.parseInt(source);
        Drawable drawable = activity.context.getResources().getDrawable(resId);
        //得到原来图片的bitmap
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        width = bitmap.getWidth();//图片的宽度
        height = bitmap.getHeight();//图片的高度
        //创建一个同样大小的bitmap
        drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawBitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        //绘制bitmap
        canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint);
        Rect rect = new Rect(0, 0, width, height);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Vertical centring: (top + bottom - metrics.bottom - metrics.top) / 2 puts the text's
        // middle at the bitmap's middle, using paint's default-size metrics rather than
        // textPaint's 15 dp.
        int baseLine = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // offset moves the text 3 dp below the computed baseline.
        canvas.drawText(activity.currentTagName, rect.centerX(), baseLine + offset, textPaint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        Drawable textDrawable = new BitmapDrawable(activity.context.getResources(), drawBitmap);
        float whRatio = (float) textDrawable.getIntrinsicWidth() / textDrawable.getIntrinsicHeight();
        // The cast truncates whRatio before multiplying: a 2.7 ratio with a 54 px imageWidth gives
        // 2 × 54 = 108.
        int newWidth = (int) whRatio * imageWidth;
        // Any ratio below 1 truncates to 0 and falls back to the source drawable's intrinsic
        // width.
        if (newWidth == 0) {
            newWidth = drawable.getIntrinsicWidth();
        }
        // Bounds span x from 5 to twice newWidth, and imageWidth serves as the height.
        textDrawable.setBounds(5, 0, newWidth * 2, imageWidth);
        return textDrawable;
    }

    /**
     * These fields only carry values within one getDrawable call; each call overwrites them.
     */
    private int width;
    private int height;
    private int textSize;
    private int offset;
    private Bitmap drawBitmap;
}
