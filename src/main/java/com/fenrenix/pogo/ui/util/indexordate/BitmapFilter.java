/*
 * Builds one ColorMatrix from the stored level of the requested mode and draws the bitmap through
 * it into a new ARGB_8888 bitmap of the same size. Levels persist between calls and are not
 * clamped.
 */
package com.fenrenix.pogo.ui.util.indexordate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Colour filters on a bitmap, each set by a level 0-255 where 127 leaves the picture as it is:
 * mode 0 turns the hue (up to 180 degrees either way), mode 1 scales the saturation, mode 2 the
 * lightness.
 */
public class BitmapFilter
{
	private static final float MID = 127f;
	private int mode0Level = 127;
	private int mode1Level = 127;
	private int mode2Level = 127;

	public BitmapFilter(Context context)
	{
	}

	public void setMode0Level(int level)
	{
		mode0Level = level;
	}

	public void setMode1Level(int level)
	{
		mode1Level = level;
	}

	public void setMode2Level(int level)
	{
		mode2Level = level;
	}

	public Bitmap applyFilter(Bitmap bitmap, int mode)
	{
		ColorMatrix matrix = new ColorMatrix();
		if (mode == 0)
		{
			// Level 0 gives -180 degrees, 127 gives 0 and 255 gives about 181.4. The same angle is
			// applied about the red, green and blue axes in turn.
			float degrees = (mode0Level - MID) / MID * 180f;
			matrix.setRotate(0, degrees);
			ColorMatrix green = new ColorMatrix();
			green.setRotate(1, degrees);
			ColorMatrix blue = new ColorMatrix();
			blue.setRotate(2, degrees);
			matrix.postConcat(green);
			matrix.postConcat(blue);
		}
		else if (mode == 1)
		{
			// Level 0 gives grey, and 255 roughly doubles the saturation.
			matrix.setSaturation(mode1Level / MID);
		}
		else
		{
			// Any mode other than 0 or 1 lands here. Red, green and blue are multiplied by
			// level/127, and alpha is unchanged.
			float scale = mode2Level / MID;
			matrix.setScale(scale, scale, scale, 1f);
		}
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
		return out;
	}
}
