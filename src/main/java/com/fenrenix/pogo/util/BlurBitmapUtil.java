/*
 * Turns an image into a blurred drawable. loadBlurredDrawable downloads a subsampled bitmap, and
 * applyMultiPassBlur blurs it with applyGaussianBlur before running three BitmapFilter passes.
 * applyGaussianBlur swaps two int buffers between calls to boxBlurPixels. Each call writes its
 * result transposed, so the next call, given swapped width and height, blurs the other axis and
 * restores the layout. weightedBlurPixels then handles the fractional part of each radius in the
 * same way.
 */
package com.fenrenix.pogo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fenrenix.pogo.ui.util.indexordate.BitmapFilter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 模糊图片工具类
 */
public class BlurBitmapUtil
{
	/**
	 * 先模糊位图，再依次用三种滤镜模式处理
	 * firstSigma、secondSigma、thirdSigma 分别为三次滤镜处理所用的参数
	 */
	public static Drawable applyMultiPassBlur(Context context,
			Bitmap originalBitmap, float radius, float sigma, int iterations,
			int firstSigma, int secondSigma, int thirdSigma)
	{
		BitmapFilter gaussianBlur = new BitmapFilter(context);

		// 模糊计算
		Bitmap drawble1 = ((BitmapDrawable) applyGaussianBlur(originalBitmap,
				radius, sigma, iterations)).getBitmap();

		// 第一次滤镜处理
		gaussianBlur.setMode1Level(firstSigma);
		// Each level setter is called just before the applyFilter call with the matching mode
		// number, and each pass takes the previous pass's bitmap, so the pairs run in the order 1,
		// 0, 2.
		Bitmap drawble2 = gaussianBlur.applyFilter(drawble1, 1);

		// 第二次滤镜处理
		gaussianBlur.setMode0Level(secondSigma);
		Bitmap drawble3 = gaussianBlur.applyFilter(drawble2, 0);

		// 第三次滤镜处理
		gaussianBlur.setMode2Level(thirdSigma);
		Bitmap drawble4 = gaussianBlur.applyFilter(drawble3, 2);

		return new BitmapDrawable(drawble4);
	}

	/**
	 * 多次框模糊后再做加权模糊
	 * 
	 * @param bitmap
	 *            要模糊的位图
	 * @param radius
	 *            横向模糊半径
	 * @param sigma
	 *            纵向模糊半径
	 * @param iterations
	 *            模糊迭代次数
	 */
	public static Drawable applyGaussianBlur(Bitmap bitmap, float radius,
			float sigma, int iterations)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] inPixels = new int[width * height];
		int[] outPixels = new int[width * height];
		Bitmap blurBitmap = Bitmap
				.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.getPixels(inPixels, 0, width, 0, 0, width, height);

		// 模糊循环迭代
		for (int i = 0; i < iterations; ++i)
		{
			// The first call blurs rows with radius and writes them as columns; the second, with
			// width and height swapped, blurs the original columns with sigma and transposes back.
			// For example, a 4x2 image is 2x4 in outPixels, then 4x2 again in inPixels.
			boxBlurPixels(inPixels, outPixels, width, height, radius);
			boxBlurPixels(outPixels, inPixels, height, width, sigma);
		}

		// 按半径的小数部分做加权模糊
		weightedBlurPixels(inPixels, outPixels, width, height, radius);
		// Only the fraction left after truncating each radius matters here. With the 30 passed by
		// loadBlurredDrawable, a is 0 and multiplier is 1, so these calls only transpose and copy.
		weightedBlurPixels(outPixels, inPixels, height, width, sigma);
		blurBitmap.setPixels(inPixels, 0, width, 0, 0, width, height);
		return new BitmapDrawable(blurBitmap);
	}

	/**
	 * 实现框模糊，结果按转置方式写入 outPixels
	 */
	public static void boxBlurPixels(int[] inPixels, int[] outPixels,
			int width, int height, float radius)
	{
		int widthMinus1 = width - 1;
		int r = (int) radius;
		int tableSize = r * 2 + 1;
		// Lookup table for sum / tableSize, indexed by a channel sum over the window. For example,
		// r = 30 gives a 61-pixel window and 15616 entries, and a red sum of 6100 maps to 100.
		int divide[] = new int[256 * tableSize];

		for (int i = 0; i < 256 * tableSize; ++i)
		{
			divide[i] = i / tableSize;
		}

		int inIndex = 0;

		for (int y = 0; y < height; ++y)
		{
			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;

			// Seeds the sums with the window centred on x = 0; indices are clamped to the row, so
			// the first pixel counts r + 1 times.
			for (int i = -r; i <= r; ++i)
			{
				int rgb = inPixels[inIndex + clampIndex(i, 0, width - 1)];
				ta += (rgb >> 24) & 0xff;
				tr += (rgb >> 16) & 0xff;
				tg += (rgb >> 8) & 0xff;
				tb += rgb & 0xff;
			}

			for (int x = 0; x < width; ++x)
			{

				outPixels[outIndex] = (divide[ta] << 24) | (divide[tr] << 16)
						| (divide[tg] << 8) | divide[tb];

				// Slides the window one step right: it adds the pixel at x + r + 1 and drops the
				// one at x - r, both clamped, so the sums are ready for the next x without
				// re-adding 2r + 1 pixels.
				int i1 = x + r + 1;
				if (i1 > widthMinus1)
					i1 = widthMinus1;
				int i2 = x - r;
				if (i2 < 0)
					i2 = 0;
				int rgb1 = inPixels[inIndex + i1];
				int rgb2 = inPixels[inIndex + i2];

				ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
				tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
				tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
				tb += (rgb1 & 0xff) - (rgb2 & 0xff);
				outIndex += height;
			}
			inIndex += width;
		}
	}

	/***
	 * 加权模糊法，结果按转置方式写入 outPixels
	 */
	public static void weightedBlurPixels(int[] inPixels, int[] outPixels,
			int width, int height, float radius)
	{
		// a is the fractional part of the radius, and multiplier normalises the weights, which are
		// 1 for the centre and a for each neighbour. For example, radius 2.5 gives a = 0.5 and
		// multiplier 0.5, so channels 50, 100 and 150 give (100 + 100) * 0.5 = 100.
		float a = radius - (int) radius;
		float multiplier = 1.0f / (1.0f + 2 * a);
		int inIndex = 0;

		for (int y = 0; y < height; ++y)
		{
			int outIndex = y;

			// The first and last pixels of each row are copied unweighted because they lack a
			// neighbour on one side.
			outPixels[outIndex] = inPixels[inIndex];
			outIndex += height;

			for (int x = 1; x < width - 1; ++x)
			{
				int i = inIndex + x;
				int rgb1 = inPixels[i - 1];
				int rgb2 = inPixels[i];
				int rgb3 = inPixels[i + 1];

				int a1 = (rgb1 >> 24) & 0xff;
				int r1 = (rgb1 >> 16) & 0xff;
				int g1 = (rgb1 >> 8) & 0xff;
				int b1 = rgb1 & 0xff;
				int a2 = (rgb2 >> 24) & 0xff;
				int r2 = (rgb2 >> 16) & 0xff;
				int g2 = (rgb2 >> 8) & 0xff;
				int b2 = rgb2 & 0xff;
				int a3 = (rgb3 >> 24) & 0xff;
				int r3 = (rgb3 >> 16) & 0xff;
				int g3 = (rgb3 >> 8) & 0xff;
				int b3 = rgb3 & 0xff;

				a1 = a2 + (int) (a * (a1 + a3));
				r1 = r2 + (int) (a * (r1 + r3));
				g1 = g2 + (int) (a * (g1 + g3));
				b1 = b2 + (int) (a * (b1 + b3));

				a1 *= multiplier;
				r1 *= multiplier;
				g1 *= multiplier;
				b1 *= multiplier;

				outPixels[outIndex] = (a1 << 24) | (r1 << 16) | (g1 << 8) | b1;
				outIndex += height;
			}
			outPixels[outIndex] = inPixels[inIndex + width - 1];
			inIndex += width;
		}
	}

	/**
	 * 将 v 限制在 [min, max] 范围内
	 */
	public static int clampIndex(int v, int min, int max)
	{
		return v < min ? min : (v > max ? max : v);
	}

	/**
	 * 网络获取Bitmap
	 * 
	 * @param imgUrl
	 *            图片地址
	 */
	public static final Bitmap downloadBitmap(String imgUrl)
	{
		Bitmap bitmap = null;

		try
		{
			URL url = new URL(imgUrl);
			HttpURLConnection httpConnection = (HttpURLConnection) url
					.openConnection();
			httpConnection.setDoInput(true);
			httpConnection.connect();
			InputStream inputStream = httpConnection.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 10;
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		return bitmap;
	}
	

	/**
	 * Downloads the image and blurs it with fixed settings: radius and sigma 30, five box-blur
	 * iterations, and filter levels 170, 127 and 160. Returns null for a null argument or a failed
	 * download.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable loadBlurredDrawable(Context context, String imgUrl)
	{
		
		if (null == imgUrl || null == context)
		{
			return null;
		}
	
		Bitmap originalBitmap = downloadBitmap(imgUrl);
		Drawable drawable = null;

		if (null != originalBitmap)
		{
			drawable = applyMultiPassBlur(context, originalBitmap, 30,
					30, 5, 170, 127, 160);
		}
		return drawable;
	}
}
