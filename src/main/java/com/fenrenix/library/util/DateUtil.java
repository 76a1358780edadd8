/*
 * Helpers around shared SimpleDateFormat instances that use the device's default locale and time
 * zone. The formats are shared static objects, so callers on several threads must not use one at
 * the same time.
 */
package com.fenrenix.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formats and conversions; times are in milliseconds.
 */
public class DateUtil {
    /** The day alone, e.g. to tell whether two times fall on the same day. */
    public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    /** One point in time, day and hour. */
    public static final SimpleDateFormat FORMAT_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /** Each end of a range of days. */
    public static final SimpleDateFormat FORMAT_DATE_TIME = new SimpleDateFormat("MM-dd HH:mm");

    public static String format(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /**
     * parse reads from the start of text and may ignore trailing characters. It throws
     * ParseException when the start does not match the pattern.
     */
    public static Date parseDate(String text, SimpleDateFormat format) throws ParseException {
        return format.parse(text);
    }
}
