package com.fenrenix.library.util;

/**
 * String utilities.
 * 
 */
public class StringUtils {

    /**
     * Returns true if the string is null or contains only whitespace.
     * @param str The string
     * @return True if the string is null or blank. False otherwise.
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty, not only null or "".
        return (str == null) || (str.trim().length() == 0) ? true : false;
    }
}
