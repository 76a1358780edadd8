/*
 * Hashes the UTF-8 bytes of text with MessageDigest. MD5 and UTF-8 are always present on the
 * platform, so their checked exceptions are rethrown as IllegalStateException.
 */
package com.fenrenix.library.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class Md5Util {

    /**
     * UTF-8文本的MD5，32位小写十六进制
     */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0 to 255, so a byte of -1 prints as ff rather than ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
