/*
 * Wrappers over android.util.Base64. decode takes the string's UTF-8 bytes with DEFAULT flags, and
 * encode uses NO_WRAP.
 */
package com.fenrenix.library.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 of the order values the server sends (pay confirm) and of the Alipay RSA key and
 * signature.
 */
public class Base64Util {

    public static byte[] decode(String str) throws UnsupportedEncodingException {
        // A null str throws NullPointerException from getBytes.
        return Base64.decode(str.getBytes("UTF-8"), Base64.DEFAULT);
    }

    /** Without line breaks, as a signature is sent in one line. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
