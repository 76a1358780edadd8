/*
 * Accepts 11 digits starting with 1, optionally prefixed by 86 or +86; phone must be non-null.
 */
package com.fenrenix.library.util;

public class PhoneUtils {

    /**
     * 判断手机号码合法性.
     */
    public static boolean isValidPhone(String phone) {
        return phone.matches("^1\\d{10}$")
                || phone.matches("^\\+861\\d{10}$")
                || phone.matches("^861\\d{10}$");
    }
}
