/*
 * Tests whether search occurs in target. An initial-consonant jamo in search matches any Hangul
 * syllable starting with that consonant, and other characters must be equal. Leading target
 * characters are skipped until the first search character matches; after that, characters must
 * match one after another.
 */
package com.fenrenix.pogo.util;

public class ChosungMatcher {

	private static final char CHOSUNG_CONSONANTS[] = { '\u3131', '\u3132', '\u3134', '\u3137', '\u3138', '\u3139',
			'\u3141', '\u3142', '\u3143', '\u3145', '\u3146', '\u3147', '\u3148', '\u3149', '\u314a', '\u314b', '\u314c',
			'\u314d', '\u314e' };

	public static boolean matchChosung(String target, String search) {
		
		boolean matchResult = false;
		
		if (target == null || search == null || search.length() > target.length()) {
			return matchResult;
		} 
		
		int searchIdx = 0;
		int targetIdx = 0;
		if (search.length() == 0) {
			return true;
		}
		do {
			// Once matching has started, any mismatch ends the scan. For example, target "xab"
			// with search "ab" skips x, matches a and b, and returns true.
			if (isHangulSyllable(target.charAt(targetIdx)) && isChosungChar(search.charAt(searchIdx))) {
				if (search.charAt(searchIdx) == toChosung(target.charAt(targetIdx))) {
					++targetIdx;
					++searchIdx;
				} else {
					if (searchIdx > 0) {
						break;
					}
					++targetIdx;
				}
			} else if (search.charAt(searchIdx) == target.charAt(targetIdx)) {
				++targetIdx;
				++searchIdx;
			} else {
				if (searchIdx > 0) {
					break;
				}
				++targetIdx;
			}
		} while (targetIdx < target.length() && searchIdx < search.length());
		if (searchIdx == search.length()) {
			matchResult = true;
		}
		return matchResult;
	}

	private static boolean isHangulSyllable(char c) {
		if (c >= 0xAC00 && c <= 0xD7A3) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isChosungChar(char c) {
		boolean chosungChar = false;
		for (char chosung : CHOSUNG_CONSONANTS) {
			if (c == chosung) {
				chosungChar = true;
				break;
			}
		}
		return chosungChar;
	}

	private static char toChosung(char c) {
		// Syllables are ordered by initial consonant in blocks of 21 * 28 = 588, so the block
		// number indexes the 19-entry table.
		return CHOSUNG_CONSONANTS[(c - 0xAC00) / (21 * 28)];
	}
}
