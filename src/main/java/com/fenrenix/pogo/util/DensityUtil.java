/*
 * Converts dp to pixels by the screen density.
 */
package com.fenrenix.pogo.util;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DensityUtil {

	/**
	 * dp 值换算成当前屏幕的像素（四舍五入）
	 */
	public static int dipToPx(Context context, float dp) {
		// Adding 0.5 before truncation rounds positive results; for example, 3 dp at density 1.5
		// is 4.5, which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
