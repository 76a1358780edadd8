/*
 * Runs the format, birth date and check character tests in that order and returns the first
 * failure's message, or an empty string.
 */
package com.fenrenix.pogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks an 18-character resident ID number: 17 digits, a real birth date at characters 7-14,
 * and the check character (0-9 or X) of the ISO 7064 MOD 11-2 sum.
 */
public class IdCardValidator {
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CHARS = "10X98765432";

	/** "" when the number is valid, else what is wrong with it. */
	public static String validate(String idCard) {
		// Trimming and upper-casing let a lowercase x pass. A null argument throws.
		String id = idCard.trim().toUpperCase();
		if (!id.matches("\\d{17}[\\dX]")) {
			return "身份证号码应为18位";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects a month 13 or a day 32 instead of rolling them over.
		format.setLenient(false);
		try {
			format.parse(id.substring(6, 14));
		} catch (ParseException e) {
			return "身份证号码出生日期无效";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// The regex guarantees the first 17 characters are digits. The character at sum % 11 is
		// the expected check; for example, 2 gives X.
		if (CHECK_CHARS.charAt(sum % 11) != id.charAt(17)) {
			return "身份证号码校验位错误";
		}
		return "";
	}
}
