/*
 * A global throttle that treats a call within 10 seconds of the last accepted one as a repeat.
 */
package com.fenrenix.pogo.util;

public class RepeatClickGuard
{
	private static long lastClickTime;
	/* 两次点击之间的间隔不能少于10000毫秒 */
	private static long minClickInterval = 10000;

	// 判断是否为重复点击
	public static boolean isRepeatedClick()
	{
		boolean result;
		long currentTime = System.currentTimeMillis();
		long interval = currentTime - lastClickTime;
		if (interval < minClickInterval)
		{
			result = true;
		}
		else
		{
			// Only accepted calls move the window, so repeated taps don't extend it. The first
			// call is accepted because lastClickTime starts at 0.
			lastClickTime = currentTime;
			result = false;
		}
		return result;
	}

}
