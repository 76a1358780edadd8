/*
 * Validates a name with one regular expression plus a length check.
 */
package com.fenrenix.pogo.util;

/**
 * A real name: at least two Chinese characters, with a middle dot allowed between parts.
 */
public class NameValidator {

	public static boolean isValidName(String name) {
		// Dots may only join runs of characters, so a leading, trailing or doubled dot fails. Null
		// returns false.
		return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && name.length() >= 2;
	}
}
