/*
 * Formats int Unix timestamps as date strings and checks whether a timestamp falls on or after
 * today. The three format methods differ only in pattern. Each rejects values that
 * JsonUtil.isEmpty flags by showing a debug toast and returning null. Otherwise, each formats with
 * a new SimpleDateFormat in the default locale and time zone.
 */
package com.fenrenix.pogo.util;

import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimestampFormatter
{

	public static String formatTimestampDate(int timestamp)
	{
		String time = null;
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd");
		/** 正则表达式 **/
		String regex = "\\d{13}";
		Matcher matcher = Pattern.compile(regex).matcher(
				String.valueOf(timestamp));

		if (!JsonUtil.isEmpty(timestamp))
		{
			if (matcher.matches())
			{
				time = dateFormate.format(timestamp);
			}
			else
			{
				// The long literal makes the product a long, so it can't wrap. For example,
				// 3,000,000 seconds becomes 3,000,000,000 ms, which is past the int maximum of
				// 2,147,483,647.
				time = dateFormate.format(timestamp * 1000l);
			}
		}
		else
		{
			ToastUtil.showDebugToast("参数错误");
		}
		return time;
	}

	public static String formatTimestampWithPattern(int timestamp, String pattern)
	{
		String time = null;
		SimpleDateFormat dateFormate = new SimpleDateFormat(pattern);
		/** 正则表达式 **/
		String regex = "\\d{13}";
		Matcher matcher = Pattern.compile(regex).matcher(
				String.valueOf(timestamp));

		if (!JsonUtil.isEmpty(timestamp))
		{
			if (matcher.matches())
			{
				time = dateFormate.format(timestamp);
			}
			else
			{
				time = dateFormate.format(timestamp * 1000l);
			}
		}
		else
		{
			ToastUtil.showDebugToast("参数错误");
		}
		return time;
	}

	public static String formatTimestampMinute(int timestamp)
	{
		String time = null;
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		/** 正则表达式 **/
		String regex = "\\d{13}";
		Matcher matcher = Pattern.compile(regex).matcher(
				String.valueOf(timestamp));

		if (!JsonUtil.isEmpty(timestamp))
		{
			if (matcher.matches())
			{
				time = dateFormate.format(timestamp);
			}
			else
			{
				time = dateFormate.format(timestamp * 1000l);
			}
		}
		else
		{
			ToastUtil.showDebugToast("参数错误");
		}
		return time;
	}

	public static boolean isNotBeforeToday(long timestamp)
	{
		// Returns true when the timestamp's date compares equal to or later than today's date,
		// parsed back from its DateUtil.FORMAT_DATE string. Any exception from DateUtil gives
		// false.
		String today = DateUtil.format(new Date().getTime(), DateUtil.FORMAT_DATE);
		try
		{
			Date targetDay = DateUtil.toDate(timestamp);
			int compared = targetDay.compareTo(DateUtil.parseDate(today,
					DateUtil.FORMAT_DATE));
			
			if(compared>=0)
			{
				return true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
